/*
 * Shows a full-screen pager of images on a black background, one page per entry of the path array,
 * with an "n/total" label centred near the bottom. onCreate reads the single path and the array
 * from the Intent. If the array is missing or empty, it builds a one-entry array from the single
 * path, and it opens the pager on that path's position. The adapter and the label both read the
 * shared paths field, which is why it is filled before the adapter is set. Tapping any page closes
 * the screen.
 */
package com.bravivio.android.base.activity.image;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.bravivio.android.base.utils.ImageUtils;

import java.util.Arrays;

/**
 * Full-screen image viewer: pages through EXTRA_IMAGE_PATHS (addresses or file paths) starting at
 * EXTRA_IMAGE_PATH, shows "n/total", and closes on a tap.
 */
public class BravivioShowImageActivity extends BravivioBaseActivity {
    private String[] paths;
    private TextView tv_indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(AConstant.BravivioShowImageActivity.EXTRA_IMAGE_PATH.name());
        paths = getIntent().getStringArrayExtra(AConstant.BravivioShowImageActivity.EXTRA_IMAGE_PATHS.name());
        if (paths == null || paths.length == 0) {
            // With no array extra the single path becomes the only page; if that extra is absent
            // too, the array holds one null entry and still gives one page.
            paths = new String[]{path};
        }
        // indexOf gives -1 when the path is not in the array, and max turns that into page 0; e.g.
        // paths {a, b, c} with path c starts at 2.
        int start = Math.max(0, Arrays.asList(paths).indexOf(path));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new ImagePagerAdapter());
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_indicator = new TextView(this);
        tv_indicator.setTextColor(Color.WHITE);
        tv_indicator.setTextSize(16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp turned into pixels with the display density, e.g. 72 px at density 3.0.
        indicatorParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(tv_indicator, indicatorParams);
        setContentView(root);

        // setCurrentItem does not report a page that is already current (start 0), so the label is
        // also set by the direct call after it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        viewPager.setCurrentItem(start, false);
        showIndicator(start);
    }

    private void showIndicator(int position) {
        // Positions count from 0, so the label adds one: position 0 of 5 shows "1/5".
        tv_indicator.setText((position + 1) + "/" + paths.length);
    }

    /**
     * Builds one ImageView per page on demand and returns it as the page's key, so
     * isViewFromObject compares the view itself.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on any page finishes the whole viewer, not just that page.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageUtils.displayImage(imageView, paths[position]);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so it is removed directly.
            container.removeView((View) object);
        }
    }
}
