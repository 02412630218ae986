package com.bravivio.android.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading over Glide.
 */
public class ImageUtils {

    public static void displayImage(ImageView imageView, String url) {
        // Glide.with(imageView) ties the load to the view's lifecycle, and a later load into the
        // same view replaces this one.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Loads the url, showing the placeholder while loading and when it fails or is empty.
     */
    public static void displayImage(ImageView imageView, String url, int placeholder) {
        // placeholder shows while loading, error shows on failure, and fallback shows when url is
        // null.
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    /**
     * Like displayImage, cropped to the view and drawn with rounded corners of the given radius.
     */
    public static void glideCornerImage(ImageView imageView, String url, int radiusPx, int placeholder) {
        // CenterCrop runs first so the corners are rounded on the cropped edges rather than cut
        // off by the crop.
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radiusPx))
                        .placeholder(placeholder).error(placeholder).fallback(placeholder))
                .into(imageView);
    }

    /**
     * Decodes base64 image data, with or without a "data:image/...;base64," prefix.
     */
    public static Bitmap base64toBitmap(String base64) {
        // Without a comma, indexOf gives -1 and substring(0) keeps the whole string. With one,
        // "data:image/png;base64,abc" leaves "abc". Invalid base64 makes decode throw, and bytes
        // that are not an image make decodeByteArray return null.
        String data = base64.substring(base64.indexOf(',') + 1);
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
