package com.bravivio.android.base.extend.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; glide's annotation processor generates GlideApp in this package from it.
 */
@GlideModule
public final class BravivioGlideModule extends AppGlideModule {

    /**
     * Glide modules declared in the manifest are not read; only this annotated module configures
     * Glide.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
