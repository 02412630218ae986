// Stand-in for the unserved EaseUI library: how chat avatars are drawn.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    /** 0 the image as it is, 1 round, 2 rounded rectangle; not kept, as the chat draws no avatars of its own. */
    public void setAvatarShape(int avatarShape) {
    }
}
