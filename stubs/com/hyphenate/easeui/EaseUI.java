// Stand-in for the unserved EaseUI library: starts the chat client and holds the app's chat settings and user profiles.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static EaseUI instance;

    private EaseUserProfileProvider userProfileProvider;

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /** Starts the chat client (see EMClient.init). */
    public void init(Context context, EMOptions options) {
        EMClient.getInstance().init(context.getApplicationContext() != null ? context.getApplicationContext() : context, options);
    }

    /** The chat draws no avatars of its own, so the options are not kept. */
    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
    }

    /** Nothing arrives from outside to notify of, so the provider is not kept. */
    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
    }

    /** Null until the app sets one. */
    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    /** Whether a new message may notify, ring or vibrate, and whether voice plays on the speaker. */
    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    /** The nickname and avatar to show for a chat user id. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
