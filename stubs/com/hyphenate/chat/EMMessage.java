// Stand-in for the unserved Hyphenate chat SDK: a text message between the current user and one other user.
package com.hyphenate.chat;

public class EMMessage {
    public enum Direct {
        /** Sent by the current user. */
        SEND,
        /** Sent to the current user. */
        RECEIVE
    }

    private String from;
    private String to;
    private String text;
    private long msgTime;
    private Direct direct;
    private boolean unread;

    /** A message from the current user to userId, not yet sent (see EMChatManager.sendMessage). */
    public static EMMessage createTxtSendMessage(String content, String userId) {
        EMMessage message = new EMMessage();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = userId;
        message.text = content;
        message.msgTime = System.currentTimeMillis();
        message.direct = Direct.SEND;
        return message;
    }

    public String getFrom() {
        return from;
    }

    /**
     * Not in the SDK, where the text sits in an EMTextMessageBody.
     */
    public String getText() {
        return text;
    }

    /** When the message was created, in milliseconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    /** The other user's id, which is also the id of the conversation the message belongs to. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }
}
