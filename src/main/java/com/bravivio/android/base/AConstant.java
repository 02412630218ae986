package com.bravivio.android.base;

/**
 * Keys shared between the base library's screens and their callers. Each enum constant's name()
 * is the extra's key, so the key cannot drift from its declaration.
 */
public class AConstant {

    /**
     * Name of the string extra that tells which event an Intent posted on EventBus is; the base
     * screens hand it to onDefaultEvent as the action.
     */
    public static final String EXTRA_DO_ACTION = "EXTRA_DO_ACTION";

    /**
     * Extras of the album picker. EXTRA_MAX_SELECT (int) limits how many images may be picked; the
     * result event carries RESULT_IMAGES_PATH (String[]) and RESULT_SINGLE_IMAGES_PATH (the first
     * picked path).
     */
    public enum BravivioAlbumActivity {
        EXTRA_MAX_SELECT, RESULT_IMAGES_PATH, RESULT_SINGLE_IMAGES_PATH
    }

    /**
     * Extras of the crop screen: EXTRA_IMAGE_PATH is the source image on the way in and the
     * cropped file on the way out.
     */
    public enum BravivioCropImageActivity {
        EXTRA_IMAGE_PATH
    }

    /**
     * Optional functions of the base library that an application can switch off through
     * BaseApplication.removeBaseFunction.
     */
    public enum BaseFunctionEnum {
        相册识别二维码
    }

    /**
     * Extras of the image viewer: the image shown first and the whole set to page through.
     */
    public enum BravivioShowImageActivity {
        EXTRA_IMAGE_PATH, EXTRA_IMAGE_PATHS
    }
}
