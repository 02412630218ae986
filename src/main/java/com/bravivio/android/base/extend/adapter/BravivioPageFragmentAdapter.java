/*
 * Backs a ViewPager with a list of fragments and a list of titles matched by index. Each call to
 * setFragments bumps a generation counter that is folded into the item ids. As a result,
 * FragmentPagerAdapter, which looks up its fragments by id, treats the new list's fragments as new
 * pages rather than reusing old ones.
 */
package com.bravivio.android.base.extend.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of fragments with their titles (matched by index).
 */
public class BravivioPageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Starts at -1 so the first setFragments call gives generation 0.
     */
    private int generation = -1;

    public BravivioPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        generation++;
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Generation in the high 32 bits, position in the low: generation 1, position 2 gives
        // 4294967298.
        return ((long) generation << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list keeps or moves to its index there; one no longer present
        // yields POSITION_NONE so the pager drops it.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than fragments the extra pages get a null title.
        return position < titles.size() ? titles.get(position) : null;
    }
}
