/*
 * A paged list of points earned by clicking advertisements, with the user's total points shown in
 * a text above it. Each page request also returns the current total, and every successful page
 * load writes it to that text.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.AllScoreEntity;
import com.garsabex.decoration.entity.ScoreEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

/**
 * 点广告赚积分
 */
public class ClickAdvertActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ScoreEntity> {

    private BravivioSwipeRefreshRecyclerView<ScoreEntity> recyclerView;
    private TextView tvMyAllScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_advert);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
        tvMyAllScore = (TextView) getView(R.id.tvMyAllScore);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "点广告赚积分", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int index, final PageDataCallBack<ScoreEntity> callBack) {
        // The index is passed to the server and back to loadData, so each result is placed on the
        // page that was requested.
        RequestServer.clickAdvertIntegral(index, new SimpleHttpCallBack<AllScoreEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, AllScoreEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // A failed request or a null entity ends loading with loadDone.
                if(isSuccess){
                    if(entity != null){
                        // The total comes with every page, so it is refreshed each time a page
                        // loads.
                        tvMyAllScore.setText("我赚的总积分:  " + entity.getAllScore());
                        if(entity.getList() != null){
                            callBack.loadData(index,entity.getList());
                        }
                    }else{
                        callBack.loadDone();
                    }
                }else{
                    callBack.loadDone();
                }

            }
        });
    }

    @Override
    public void onRenderView(ScoreEntity obj, int position, int itemViewType, BravivioViewHolder holder) {
        // Shows the default head icon resource as the image for this row when the logo cannot be
        // shown.
        holder.displayImage(R.id.userHeadImg,obj.getLogoUrl(),R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tvUserName,obj.getName());
        holder.setTextView(R.id.tvphonenumber,"广告词：" + obj.getSlogan());
        holder.setTextView(R.id.tvDateTime,obj.getTime());
        // Scores are shown as gains: a score of 5 appears as "+5".
        holder.setTextView(R.id.tvScore,"+" + obj.getScore());

    }

    @Override
    public int getItemViewLayout(ScoreEntity obj, int position, int itemViewType) {
        // Every row, whatever its type, uses the same advert layout.
        return R.layout.item_click_advert;
    }
}
