/*
 * Pages through a fixed list of prebuilt views, such as welcome screens. Each page's key object is
 * the view itself, so pages are added to and removed from the container directly.
 */
package com.garsabex.decoration.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页Pager适配器
 */
public class WelcomePagerAdapter extends PagerAdapter {

    /**
     * Must not be null, since getCount calls size() on it.
     */
    private List<View> list;

    public WelcomePagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Removes the same view that instantiateItem added for this position.
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        // Returning the view as the page key lets isViewFromObject match pages by identity.
        return list.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
