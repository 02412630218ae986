// Stand-in for the unserved Hyphenate chat SDK: the messages between the current user and one other user.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    private final EMChatManager chatManager;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId, EMChatManager chatManager) {
        this.conversationId = conversationId;
        this.chatManager = chatManager;
    }

    /** The other user's id. */
    public String conversationId() {
        return conversationId;
    }

    /** Oldest first. */
    public List<EMMessage> getAllMessages() {
        return Collections.unmodifiableList(messages);
    }

    /** The newest message, or null when there is none. */
    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
        chatManager.save();
    }
}
