package com.bravivio.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.activity.image.BravivioAlbumActivity;
import com.bravivio.android.base.activity.image.BravivioCropImageActivity;
import com.bravivio.android.base.activity.image.BravivioShowImageActivity;

import java.io.Serializable;

/**
 * Starts screens. An instance is an Intent being built for one screen
 * ({@code getActivity(X.class).putExtra(k, v).startActivity()}); the static methods open the base
 * library's own screens and outside apps, and the do* methods act on the screen in front.
 */
public class AIntent {
    private final Context context;
    private final Intent intent;

    public AIntent(Context context, Class<?> cls) {
        this.context = context;
        this.intent = new Intent(context, cls);
    }

    public AIntent putExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public AIntent putExtra(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    public AIntent putExtra(String key, double value) {
        intent.putExtra(key, value);
        return this;
    }

    public AIntent putExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public AIntent putExtra(String key, String[] value) {
        intent.putExtra(key, value);
        return this;
    }

    public AIntent putExtra(String key, Serializable value) {
        intent.putExtra(key, value);
        return this;
    }

    public AIntent putExtras(Bundle extras) {
        intent.putExtras(extras);
        return this;
    }

    public void startActivity() {
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the album picker. The bundle carries "EXTRA_DO_ACTION" (the name of the result event)
     * and AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.
     */
    public static void startAlbum(Context context, Bundle bundle) {
        new AIntent(context, BravivioAlbumActivity.class).putExtras(bundle).startActivity();
    }

    /**
     * Opens the square crop screen on the image at imagePath; its result event is named after
     * BravivioCropImageActivity.
     */
    public static void startCropImage(Context context, String imagePath) {
        new AIntent(context, BravivioCropImageActivity.class)
                .putExtra(AConstant.BravivioCropImageActivity.EXTRA_IMAGE_PATH.name(), imagePath)
                .startActivity();
    }

    public static void startShowImage(Context context, String imagePath) {
        startShowImage(context, imagePath, new String[]{imagePath});
    }

    /**
     * Opens the image viewer on imagePath, paging through imagePaths.
     */
    public static void startShowImage(Context context, String imagePath, String[] imagePaths) {
        new AIntent(context, BravivioShowImageActivity.class)
                .putExtra(AConstant.BravivioShowImageActivity.EXTRA_IMAGE_PATH.name(), imagePath)
                .putExtra(AConstant.BravivioShowImageActivity.EXTRA_IMAGE_PATHS.name(), imagePaths)
                .startActivity();
    }

    /**
     * Opens url in the browser.
     */
    public static void startBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the place in a map app; tells the user when no app can show it.
     */
    public static void startLocationInMap(Context context, double latitude, double longitude, String address) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(address == null ? "" : address) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未找到可用的地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        start(context, intent);
    }

    /**
     * Shows msg in a dialog on the screen in front.
     */
    public static void doAlert(String msg) {
        BravivioBaseActivity activity = BravivioBaseActivity.getFrontActivity();
        if (activity != null) {
            activity.alert(msg);
        }
    }

    /**
     * Shows the progress dialog with msg on the screen in front.
     */
    public static void doShowProgress(String msg) {
        BravivioBaseActivity activity = BravivioBaseActivity.getFrontActivity();
        if (activity != null) {
            activity.showProgress(msg);
        }
    }

    /**
     * Hides the progress dialog of the screen in front.
     */
    public static void doHideProgress() {
        BravivioBaseActivity activity = BravivioBaseActivity.getFrontActivity();
        if (activity != null) {
            activity.hideProgress();
        }
    }
}
