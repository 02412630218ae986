// Stand-in for the unserved Umeng share SDK: a share thumbnail, an image address or a resource id as text.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String image;

    public UMImage(Context context, String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
