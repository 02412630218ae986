/*
 * Wraps an auto-playing image banner inflated from bravivio_my_viewpage. Its three constructors
 * configure the banner the same way except for its height and the image scale mode. Each one sizes
 * the banner through its LinearLayout parent params, hands it the image path list and a
 * GlideImageLoader, and sets the accordion transition and a 3000 ms auto-play delay. Each calls
 * start last. The loader's type decides scaling: 0 crops to fill, and any other value stretches.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class MyAdvertView extends FrameLayout {

    private Banner banner;

    /**
     * When the field is null this returns a fresh Banner that is not attached to this view; once a
     * constructor has found the inflated banner, that one is returned.
     */
    public Banner getBanner() {
        if (banner != null) {
            return banner;
        } else {
            return new Banner(getContext());
        }
    }

    public MyAdvertView(Context context, List<String> list, int heightDp, int type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bravivio_my_viewpage, this);
        banner = findViewById(R.id.banner);

        // The cast assumes the banner's parent in bravivio_my_viewpage is a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams laayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Only this constructor takes an explicit height, converted from dp to pixels; the other
        // two use -1.
        laayoutParams.height = DensityUtils.dip2px(heightDp);
        banner.setLayoutParams(laayoutParams);

        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader(type));
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    public MyAdvertView(Context context, List<String> list) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bravivio_my_viewpage, this);
        banner = findViewById(R.id.banner);

        LinearLayout.LayoutParams laayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // -1 is LayoutParams.MATCH_PARENT, so the banner fills its parent's height.
        laayoutParams.height = -1;
        banner.setLayoutParams(laayoutParams);

        banner.setBannerStyle(1);
        // Type 0 selects CENTER_CROP in GlideImageLoader, so this constructor always crops.
        banner.setImageLoader(new GlideImageLoader(0));
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    public MyAdvertView(Context context, List<String> list, int type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bravivio_my_viewpage, this);
        banner = findViewById(R.id.banner);

        LinearLayout.LayoutParams laayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        laayoutParams.height = -1;
        banner.setLayoutParams(laayoutParams);

        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader(type));
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * MyAdvertView.
     */
    public class GlideImageLoader extends ImageLoader {

        private int type;

        public GlideImageLoader(int type) {
            this.type = type;
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Type 0 gives CENTER_CROP and any other value, e.g. 1, gives FIT_XY. path is cast to
            // String, which holds because every constructor passes a List<String>.
            imageView.setScaleType(type == 0 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
            ImageUtils.displayImage(imageView, (String) path, R.mipmap.logo);
        }

    }
}
