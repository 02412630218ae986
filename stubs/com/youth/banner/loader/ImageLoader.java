// Stand-in for the unserved com.youth.banner library: draws one banner image into its page.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts the image at {@code path} (whatever the caller passed to Banner.setImages) into a page.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
