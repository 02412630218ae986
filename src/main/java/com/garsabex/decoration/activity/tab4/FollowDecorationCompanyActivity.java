/*
 * Shows a paged, pull-to-refresh list of the decoration companies the user follows. The activity
 * is its own data listener for the recycler view. The list calls getData for each page, which
 * sends RequestServer.showMyFocusOn with the fixed argument 2 and returns the parsed
 * DecorationCompanyEntity list through the PageDataCallBack. For each row, getItemViewLayout
 * supplies the layout and onRenderView binds the logo, texts, up to three preview images and a tap
 * that opens the company detail screen.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;
import com.garsabex.decoration.entity.DecorationCompanyEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 关注的装修公司
 */
public class FollowDecorationCompanyActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<DecorationCompanyEntity> {
    /**
     * Assigned in initView and read by initListener, so it is null until onCreate has run
     * initView.
     */
    private BravivioSwipeRefreshRecyclerView<DecorationCompanyEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before initView looks up the recycler view in
        // it, and initListener needs the field that initView fills.
        setContentView(R.layout.activity_follow_decoration_company);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        recyclerView= getView(R.id.recyclerView);
    }

    /**
     * 初始化资源
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"关注的装修公司",false);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DecorationCompanyEntity> callBack) {
        RequestServer.showMyFocusOn(page, 2, -1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String strMsg, Object data) {
                super.onCallBack(isSuccess, strMsg, data);
                if (isSuccess) {
                    // On success, fastjson reads the string form of data as a JSON array and maps
                    // each element to a DecorationCompanyEntity.
                    List<DecorationCompanyEntity> list = JSON.parseArray(data.toString(), DecorationCompanyEntity.class);
                    callBack.loadData(page, list);
                } else {
                    // On failure no list is passed on, and loadDone is called instead of loadData.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(DecorationCompanyEntity decorationCompanyEntity, int position, int viewType) {
        return R.layout.item_decoration_company;
    }

    @Override
    public void onRenderView(final DecorationCompanyEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, entity.getCompanyLogoUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_company_name, entity.getCompanyName());
        holder.setTextView(R.id.tv_company_describe, entity.getCompanyDescribe());
        holder.setTextView(R.id.tv_distance, entity.getDistanceStr());
        showImages(holder, entity.getCompanyImgsList());
        // The whole ll_item row is the tap target, and the captured entity supplies the code that
        // DecorationCompanyDetailActivity receives under company_code.
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(DecorationCompanyDetailActivity.class)
                        .putExtra("company_code",entity.getCompanyCode())
                        .startActivity();
            }
        });
    }

    /**
     * 设置图片
     */
    private void showImages(BravivioViewHolder holder, List<String>imgsList){
        // A null list and an empty list are handled alike by hiding the whole gl_img group.
        // Otherwise the group is shown and each branch sets all three slots explicitly, so
        // whatever a slot showed before this bind is replaced. For example, 2 URLs fill img_path1
        // and img_path2 and hide img_path3, while 5 URLs fill only the first three and the rest
        // are ignored.
        if (imgsList!=null&&imgsList.size()>0){
            holder.setVisibility(R.id.gl_img,View.VISIBLE);
            if (imgsList.size()>=3){
                // Each preview gets 3 dp corners, converted to pixels by DensityUtils.dip2px. The
                // same logo resource is passed for every slot.
                holder.displayCornerImgage(R.id.img_path1, imgsList.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path2, imgsList.get(1), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path3, imgsList.get(2), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.VISIBLE);
                holder.setVisibility(R.id.img_path3, View.VISIBLE);
            }else if (imgsList.size()==2){
                holder.displayCornerImgage(R.id.img_path1, imgsList.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path2, imgsList.get(1), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.VISIBLE);
                holder.setVisibility(R.id.img_path3, View.GONE);
            }else if (imgsList.size()==1){
                holder.displayCornerImgage(R.id.img_path1, imgsList.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.GONE);
                holder.setVisibility(R.id.img_path3, View.GONE);
            }
        }else {
            holder.setVisibility(R.id.gl_img,View.GONE);
        }
    }
}
