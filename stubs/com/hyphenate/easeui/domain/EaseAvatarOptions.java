// Stand-in for the unserved EaseUI library: how chat avatars are drawn.
package com.hyphenate.easeui.domain;

public class EaseAvatarOptions {
    /** 0 the image as it is, 1 round, 2 rounded rectangle. */
    private int avatarShape;

    public int getAvatarShape() {
        return avatarShape;
    }

    public void setAvatarShape(int avatarShape) {
        this.avatarShape = avatarShape;
    }
}
