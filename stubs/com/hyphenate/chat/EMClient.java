// Stand-in for the unserved Hyphenate chat SDK: a local chat client; login succeeds on the device, as there is no chat server to reach.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user is remembered across restarts (init restores it and its conversations),
 * until logout.
 */
public class EMClient {
    private static final String PREFS = "hyphenate_client";
    private static final String KEY_CURRENT_USER = "current_user";
    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager(this);
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private SharedPreferences prefs;
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * options are ignored, unlike the SDK, which takes its settings from them.
     */
    public void init(Context context, EMOptions options) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        chatManager.init(context);
        currentUser = prefs.getString(KEY_CURRENT_USER, null);
        chatManager.loadAllConversations();
    }

    /** The logged-in user's id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** Fails only without a user name; the password is not checked. Connection listeners hear onConnected. */
    public void login(String userName, String password, EMCallBack callBack) {
        if (TextUtils.isEmpty(userName)) {
            callBack.onError(EMError.INVALID_USER_NAME, "user name is empty");
            return;
        }
        currentUser = userName;
        if (prefs != null) {
            prefs.edit().putString(KEY_CURRENT_USER, userName).apply();
        }
        chatManager.loadAllConversations();
        for (EMConnectionListener listener : new ArrayList<>(connectionListeners)) {
            listener.onConnected();
        }
        // Called on the caller's thread before login returns. The SDK calls it later on its own
        // thread.
        callBack.onSuccess();
    }

    /** Forgets the user; its conversations stay saved for its next login. */
    public void logout(boolean unbindToken) {
        // unbindToken is ignored, since there is no push token here.
        currentUser = null;
        if (prefs != null) {
            prefs.edit().remove(KEY_CURRENT_USER).apply();
        }
        chatManager.clear();
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        callBack.onSuccess();
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }
}
