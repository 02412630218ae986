/*
 * Builds the message tab: a ViewPager with two child pages, ChatMsgFragment and NoticeFragment,
 * and a sliding tab strip tied to it. onActivityCreated first binds the two views. Then initData
 * fills the page and title lists, wraps them in an adapter and attaches the strip.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.extend.adapter.BravivioPageFragmentAdapter;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.garsabex.decoration.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 消息
 */
public class Tab3Fragment extends BravivioBaseFragment {
    /**
     * 定义属性
     */
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The two lists are filled in matching order: the chat page goes with the first title and the
     * notice page with the second.
     */
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> titles;

    /**
     * 初始化属性
     */
    public Tab3Fragment() {
        // The lists are created once per instance, and initData clears them before refilling
        // them.
        fragmentList = new ArrayList<>();
        titles = new ArrayList<>();
    }

    /**
     * 初始化布局
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab3, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        tabLayout = (SlidingTabLayout) getView(R.id.tabLayout);
        viewPager = (ViewPager) getView(R.id.viewPager);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        fragmentList.clear();
        titles.clear();
        //添加fragment
        fragmentList.add(new ChatMsgFragment());
        fragmentList.add(new NoticeFragment());

        //设置标题
        titles.add("消息");
        titles.add("通知");

        // getChildFragmentManager nests the pages under this fragment, so they follow its
        // lifecycle rather than the host activity's.
        BravivioPageFragmentAdapter adapter = new BravivioPageFragmentAdapter(getChildFragmentManager());
        adapter.setTitles(titles);
        adapter.setFragments(fragmentList);
        viewPager.setAdapter(adapter);

        // The strip builds its tabs from the pager and its adapter, so this call comes after
        // setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    private void initListener() {
    }

}
