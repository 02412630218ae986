/*
 * Builds in code a vertical layout: a white tab row over a pager of the fragments added through
 * addItem, each titled by its matching title. The colour and tab-mode setters store their value
 * and apply it at once if the tab row exists; otherwise onCreateView applies the stored value when
 * it builds the row. Pages come from the child fragment manager through a
 * BravivioPageFragmentAdapter. The tab row is tied to the pager so selecting one selects the
 * other, and page selections go to the optional scroll listener.
 */
package com.bravivio.android.base.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravivio.android.base.extend.adapter.BravivioPageFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titled tabs over a ViewPager of fragments. Fill it with addItem and the set* calls
 * before it is added to a container; the views are built in code.
 */
public class BravivioHeadTabFragment extends BravivioBaseFragment {
    /**
     * Colour of unselected tab text; the selected colour is kept separately.
     */
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    /**
     * Both lists grow together in addItem, so index i of one matches index i of the other.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private int textSelectColor = Color.BLACK;
    private int indicatorColor = Color.BLACK;
    private boolean tabSpaceEqual;
    private OnPageScrollListener onPageScrollListener;

    /**
     * Both views stay null until onCreateView runs, which is why the setters check tabLayout.
     */
    private HeadTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Told the position of the page the pager moves to.
     */
    public interface OnPageScrollListener {
        void onPageScrolled(int position);
    }

    /**
     * Returns this so calls can be chained.
     */
    public BravivioHeadTabFragment addItem(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
        return this;
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        if (tabLayout != null) {
            tabLayout.setTabTextColors(TEXT_COLOR, textSelectColor);
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        if (tabLayout != null) {
            tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        }
    }

    /**
     * true: the tabs share the width equally; false (default): they keep their own width and scroll.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        if (tabLayout != null) {
            applyTabMode();
        }
    }

    public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
        this.onPageScrollListener = onPageScrollListener;
    }

    /**
     * The tab row; exists once the fragment's view is built.
     */
    public HeadTabLayout getSlidingTabLayout() {
        return tabLayout;
    }

    public ViewPager getBravivioViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        tabLayout = new HeadTabLayout(context);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setTabTextColors(TEXT_COLOR, textSelectColor);
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
        applyTabMode();
        root.addView(tabLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        viewPager = new WrapViewPager(context);
        // FragmentPagerAdapter adds each page fragment into the pager by the pager's id, so the
        // pager needs one.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height left below the tab row.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        BravivioPageFragmentAdapter adapter = new BravivioPageFragmentAdapter(getChildFragmentManager());
        // The adapter receives this fragment's own list object, not a copy.
        adapter.setFragments(fragments);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        // Replaces the tabs with one per page, titled from the adapter's getPageTitle, and keeps
        // tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
        // Only page selections are forwarded; scroll offsets during a swipe are not.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onPageScrollListener != null) {
                    onPageScrollListener.onPageScrolled(position);
                }
            }
        });
        return root;
    }

    private void applyTabMode() {
        // Fixed mode with fill gravity splits the row's width equally among the tabs; scrollable
        // mode keeps each tab's own width and lets the row scroll.
        if (tabSpaceEqual) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * The tab row, with the current tab read and set by position.
     */
    public static class HeadTabLayout extends TabLayout {

        public HeadTabLayout(Context context) {
            super(context);
        }

        public int getCurrentTab() {
            return getSelectedTabPosition();
        }

        public void setCurrentTab(int position) {
            // getTabAt returns null for a position outside the tabs, so such a position is
            // ignored.
            Tab tab = getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }

    /**
     * A ViewPager that, when its height is not fixed (inside a scrolling parent, say), takes the
     * height of its tallest page.
     */
    private static class WrapViewPager extends ViewPager {

        WrapViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is computed from the pages only when the parent leaves it open (AT_MOST
            // or UNSPECIFIED); an exact height is used as given.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                int height = 0;
                // Only pages currently attached as children are measured, so the height follows
                // the pages the pager has created.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Each page is measured at the pager's width with no height limit to get its
                    // natural height.
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                    // Under AT_MOST the tallest height is capped by the parent's limit, e.g. 800
                    // px against a 600 px limit gives 600.
                    height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
                }
                // The chosen height is passed on as exact so ViewPager lays out at that size.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
