// Stand-in for the unserved Hyphenate chat SDK: the current user's conversations, kept on the device in SharedPreferences.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * There is no chat server: a sent message is stored in its conversation at once and reaches no
 * one else. Each user's messages are saved under that user's id, so they come back at the next
 * login of the same user.
 */
public class EMChatManager {
    private static final String PREFS = "hyphenate_chat";

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private SharedPreferences prefs;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    void init(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Replaces what is in memory with the current user's saved conversations. */
    public void loadAllConversations() {
        conversations.clear();
        String user = client.getCurrentUser();
        if (prefs == null || user == null) {
            return;
        }
        List<EMMessage> saved = new Gson().fromJson(prefs.getString(user, "[]"), new TypeToken<List<EMMessage>>() {
        }.getType());
        for (EMMessage message : saved) {
            getConversation(message.conversationId(), true).messages.add(message);
        }
    }

    /** Keyed by the other user's id; the conversation with the newest message first. */
    public Map<String, EMConversation> getAllConversations() {
        List<EMConversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(lastTime(b), lastTime(a));
            }
        });
        Map<String, EMConversation> map = new LinkedHashMap<>();
        for (EMConversation conversation : list) {
            map.put(conversation.conversationId(), conversation);
        }
        return map;
    }

    /** The conversation with userId, or null when there is none yet. */
    public EMConversation getConversation(String userId) {
        return conversations.get(userId);
    }

    /** The conversation with userId; when createIfNotExists, an empty one is made if there is none. */
    public EMConversation getConversation(String userId, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(userId);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(userId, this);
            conversations.put(userId, conversation);
        }
        return conversation;
    }

    /** Adds the message (see EMMessage.createTxtSendMessage) to its conversation and saves it. */
    public void sendMessage(EMMessage message) {
        getConversation(message.conversationId(), true).messages.add(message);
        save();
    }

    /** Unread messages over all conversations. */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    void clear() {
        conversations.clear();
    }

    void save() {
        String user = client.getCurrentUser();
        if (prefs == null || user == null) {
            return;
        }
        List<EMMessage> all = new ArrayList<>();
        for (EMConversation conversation : conversations.values()) {
            all.addAll(conversation.messages);
        }
        prefs.edit().putString(user, new Gson().toJson(all)).apply();
    }

    private static long lastTime(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }
}
