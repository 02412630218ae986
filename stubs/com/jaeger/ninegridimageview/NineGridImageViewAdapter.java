// Stand-in for the unserved com.jaeger.ninegridimageview library: draws and handles the grid's images.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Tells a {@link NineGridImageView} how to show one item and what a tap on an image does.
 */
public abstract class NineGridImageViewAdapter<T> {

    /** Loads {@code t} into one cell of the grid. */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /** A tap on the image at {@code index} of {@code list}; nothing happens by default. */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
