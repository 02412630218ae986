// Stand-in for the unserved EaseUI library: a chat user's name, nickname and avatar.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private String nickname;
    private String avatar;

    /**
     * The username is dropped here, unlike EaseUI, whose EaseUser keeps it.
     */
    public EaseUser(String username) {
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The avatar image address. */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
