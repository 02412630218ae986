// Stand-in for the unserved com.youth.banner library: page-change animations for Banner.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Only Accordion exists here, as an instance; the library's fields are transformer classes.
 */
public final class Transformer {

    /** Pages fold like an accordion: each one shrinks horizontally towards its outer edge. */
    public static final ViewPager.PageTransformer Accordion = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setScaleX(position < 0 ? 1f + position : 1f - position);
        }
    };

    private Transformer() {
    }
}
