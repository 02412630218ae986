/*
 * Shows a swipeable advert carousel with a page counter and, when there are several titles, a
 * segmented tab bar kept in step with the pages. Callers use a fluent chain: setImages and
 * setTitles store the data, then start() builds one inflated page per advert plus a copy of the
 * last advert in front and of the first at the end. Scrolling onto either copy makes the pager
 * jump, without animation, to the real page it mirrors, so swiping loops. Each page's tag holds
 * its advert type; the page-change and tab-select callbacks match tags against tab indices. Clicks
 * report the advert index through toRealPosition.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AdvertEntity;
import com.garsabex.decoration.helper.listener.OnAdvertListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义广告视图
 */
public class CustomerMultipleAdvertView extends FrameLayout implements ViewPager.OnPageChangeListener, OnTabSelectListener {

    private ViewPager viewPager;
    private SegmentTabLayout tabLayout;
    private TextView tv_indicator;
    /**
     * Advert count captured by setImages; the page layouts, the loop bounds and toRealPosition all
     * depend on it.
     */
    private int count = 0;
    /**
     * Title count captured by setTitles: 1 hides the tab bar and leaves pages untagged; 2 or more
     * tags pages for tab syncing.
     */
    private int titleCount = 0;
    private Context context;
    private List<AdvertEntity> list;
    private MyPagerAdapter adapter;
    /**
     * Pages as the adapter serves them, including the two wrap-around copies when there are any.
     */
    private List<View> viewList;
    private List<String> titlesList;
    private OnAdvertListener listener;

    public CustomerMultipleAdvertView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_customer_multiple_advert_view, this);

        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tl_2);
        tv_indicator = view.findViewById(R.id.tv_indicator);

        list = new ArrayList<>();
        viewList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference and fixes count at this moment, so later edits to the list
     * do not change count.
     */
    public CustomerMultipleAdvertView setImages(List<AdvertEntity> advertEntityList) {
        this.list = advertEntityList;
        count = list.size();
        return this;
    }

    public CustomerMultipleAdvertView setTitles(List<String> titles) {
        this.titlesList = titles;
        titleCount = titles.size();
        return this;
    }


    /**
     * setImages and setTitles must run first, because page building reads titleCount and setData
     * reads titlesList.
     */
    public CustomerMultipleAdvertView start() {
        setImageList(list);
        setData();

        return this;
    }

    private void setImageList(List<AdvertEntity> advertEntities) {
        // Cleared first, so an empty list leaves no pages from an earlier start().
        viewList.clear();
        if (advertEntities == null || advertEntities.size() <= 0) {
            Log.e("TAG", "Please set the images data.");
            return;
        }

        // With a single title, one advert type string, taken from the first advert, decides the
        // video button on every page.
        if (titleCount == 1) {
            tabLayout.setVisibility(GONE);

            String advertTitleType = advertEntities.get(0).getTypeStr();
            if (count > 1) {
                // Builds count + 2 pages; for 3 adverts A, B, C the pages are C, A, B, C, A.
                for (int i = 0; i <= count + 1; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.item_multiple_advert_view, null);
                    ImageView img_advert = view.findViewById(R.id.img_advert);
                    ImageView img_video_button = view.findViewById(R.id.img_video_button);
                    if (i == 0) {
                        ImageUtils.displayImage(img_advert, advertEntities.get(count - 1).getAdvertImage(), R.mipmap.logo);
                    } else if (i == count + 1) {
                        ImageUtils.displayImage(img_advert, advertEntities.get(0).getAdvertImage(), R.mipmap.logo);
                    } else {
                        ImageUtils.displayImage(img_advert, advertEntities.get(i - 1).getAdvertImage(), R.mipmap.logo);
                    }

                    if ("视频".equals(advertTitleType)) {
                        img_video_button.setVisibility(VISIBLE);
                    } else {
                        img_video_button.setVisibility(GONE);
                    }

                    viewList.add(view);
                }
            } else {
                // One advert gets a single page with no wrap-around copies.
                View view = LayoutInflater.from(context).inflate(R.layout.item_multiple_advert_view, null);
                ImageView img_advert = view.findViewById(R.id.img_advert);
                ImageView img_video_button = view.findViewById(R.id.img_video_button);
                ImageUtils.displayImage(img_advert, advertEntities.get(0).getAdvertImage(), R.mipmap.logo);
                if ("视频".equals(advertTitleType)) {
                    img_video_button.setVisibility(VISIBLE);
                } else {
                    img_video_button.setVisibility(GONE);
                }

                viewList.add(view);
            }
        } else if (titleCount >= 2) {
            // Unlike the single-title branch, this loop always adds the two copies, so 1 advert
            // gives 3 pages.
            for (int i = 0; i <= count + 1; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_multiple_advert_view, null);
                ImageView img_advert = view.findViewById(R.id.img_advert);
                ImageView img_video_button = view.findViewById(R.id.img_video_button);

                String advertTitleType = "";
                if (i == 0) {
                    // The advert type becomes the page tag; onPageSelected and onTabSelect read it
                    // back as an int tab index.
                    view.setTag(advertEntities.get(count - 1).getType());
                    advertTitleType = advertEntities.get(count - 1).getTypeStr();
                    ImageUtils.displayImage(img_advert, advertEntities.get(count - 1).getAdvertImage(), R.mipmap.logo);
                } else if (i == count + 1) {
                    view.setTag(advertEntities.get(0).getType());
                    advertTitleType = advertEntities.get(0).getTypeStr();
                    ImageUtils.displayImage(img_advert, advertEntities.get(0).getAdvertImage(), R.mipmap.logo);
                } else {
                    view.setTag(advertEntities.get(i - 1).getType());
                    advertTitleType = advertEntities.get(i - 1).getTypeStr();
                    ImageUtils.displayImage(img_advert, advertEntities.get(i - 1).getAdvertImage(), R.mipmap.logo);
                }

                if ("视频".equals(advertTitleType)) {
                    img_video_button.setVisibility(VISIBLE);
                } else {
                    img_video_button.setVisibility(GONE);
                }

                viewList.add(view);

            }
        }
    }

    private void setData() {
        // Creating the adapter and registering listeners only once keeps repeated start() calls
        // from stacking duplicate listeners.
        if (adapter == null) {
            adapter = new MyPagerAdapter();
            viewPager.addOnPageChangeListener(this);
            tabLayout.setOnTabSelectListener(this);
        }
        tabLayout.setTabData(titlesList.toArray(new String[titlesList.size()]));
        viewPager.setAdapter(adapter);
        // Page 1 is the first real advert, since page 0 is the copy of the last.
        viewPager.setCurrentItem(1);
        tv_indicator.setText("1/" + list.size());
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        int index = 1;// 左右切点占位用

        if (titleCount > 1) {
            // Tabs follow the advert type of the selected page, so several adverts of one type
            // share a tab.
            int type = (int) viewList.get(position).getTag();
            tabLayout.setCurrentTab(type);
        }

        if (position == 0) {
            position = count;
        }

        if (position > count) {
            position = index;
        }

        tv_indicator.setText(position + "/" + list.size());
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        int index = viewPager.getCurrentItem();

        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (index == 0) {
                    // With 3 adverts, settling on page 0 jumps to page 3 and settling on page 4
                    // jumps to page 1.
                    viewPager.setCurrentItem(list.size(), false);
                } else if (index == list.size() + 1) {
                    viewPager.setCurrentItem(1, false);
                }

                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (index == list.size() + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (index == 0) {
                    viewPager.setCurrentItem(list.size(), false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        for (int i = 1; i < viewList.size() - 1; i++) {
            int type = (int) viewList.get(i).getTag();
            if (position == type) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onTabReselect(int i) {

    }

    public CustomerMultipleAdvertView setOnAdvertListener(OnAdvertListener listener) {
        this.listener = listener;
        return this;
    }

    /*
     * 将页面位置换算为数据下标：
     * 页面前后各有1个占位页
     * */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % count;//位置-左占位
        if (realPosition < 0) {
            realPosition += count;
        }
        return realPosition;
    }

    /**
     * Serves the prebuilt views in viewList; nothing is inflated or recycled here.
     */
    public class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view removed here stays in viewList, so a later instantiateItem adds the same
            // object again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            container.addView(viewList.get(position));

            View view = viewList.get(position);

            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured pager position is turned into the advert index, so both
                        // wrap-around copies report the advert they show.
                        listener.onAdvertClick(toRealPosition(position));
                    }
                });
            }

            return view;
        }
    }
}
