/*
 * Shows the tracking history of one order, identified by the order code passed in the launching
 * intent. The list reserves one fixed top row for the order summary. getData fetches the whole
 * logistics record in a single request, keeps it in logisticsDetailEntity and delivers its note
 * list as one page. getItemViewLayout and onRenderView then branch on item type. The top row reads
 * the stored record for the goods images and courier details. Each note row draws a timeline entry
 * whose connector lines, icon and colours depend on whether it is the first, the last or a middle
 * entry.
 */
package com.garsabex.decoration.activity.tab4;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.LogisticsDetailEntity;
import com.garsabex.decoration.entity.LogisticsNoteEntity;
import com.garsabex.decoration.entity.LogisticsResultEntity;
import com.garsabex.decoration.entity.logisticsEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 功能：物流详情
 */
public class LogisticsDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<LogisticsNoteEntity> {
    private BravivioRecyclerView<LogisticsNoteEntity> recyclerView;
    /**
     * Read from the intent without a check and passed as is to the request. It is null if the
     * caller did not set EXTRA_ORDER_CODE.
     */
    private String orderCode;
    /**
     * Holds the last successful response and is shared between getData and onRenderView. It stays
     * null until the first successful load.
     */
    private LogisticsDetailEntity logisticsDetailEntity;
    /**
     * Index of the last note in the most recent list. onRenderView compares row positions against
     * it to pick the style for the last entry.
     */
    private int lastIndex;

    /**
     * Intent extra key under which a caller must put the order code.
     */
    public static final String EXTRA_ORDER_CODE = "order_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_logistics);

        orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView<LogisticsNoteEntity>) getView(R.id.recyclerView);
        // Reserves one fixed row above the data rows. That row arrives at getItemViewLayout and
        // onRenderView with the FinalTopView item type.
        recyclerView.setTopFinalCount(1);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "物流详情", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int pageCount, PageDataCallBack<LogisticsNoteEntity> callBack) {
        // pageCount is not used, because the whole history comes back in one request.
        RequestServer.showLogisticsOrder(orderCode, new SimpleHttpCallBack<LogisticsDetailEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, LogisticsDetailEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success && entity != null){
                    logisticsDetailEntity = entity;
                    logisticsEntity entity1 = entity.getLogistics();
                    if (entity1 != null){
                        LogisticsResultEntity entity2 = entity1.getResult();
                        if (entity2 != null){
                            List<LogisticsNoteEntity> list = entity2.getList();
                            if (list != null && list.size() > 0){
                                // The loop only acts on its final pass, so lastIndex ends as size
                                // minus one: a list of 4 notes gives 3. An empty or null list
                                // leaves lastIndex at its previous value, which starts at 0.
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == list.size() - 1){
                                        lastIndex = list.size() - 1;
                                    }
                                }
                            }
                            // The list is always delivered as page 1 with true as the third
                            // argument. A null list is passed through as well.
                            callBack.loadData(1, list, true);
                        }
                    }
                }
                // loadDone runs on every path, success or failure, after any loadData call.
                callBack.loadDone();
            }
        });
    }

    @Override
    public int getItemViewLayout(LogisticsNoteEntity data, int position, int itemType) {
        // The item type is compared against the enum ordinal that marks the fixed top row.
        if ( itemType ==BravivioViewTypeEnum.FinalTopView.ordinal()){
            return R.layout.item_logistics_top;
        }
        return R.layout.item_logistics_view;
    }

    @Override
    public void onRenderView(LogisticsNoteEntity data, int position, int itemType, BravivioViewHolder holder) {
        if ( itemType ==BravivioViewTypeEnum.FinalTopView.ordinal()){
            // The top row can bind before the first response arrives. In that case it is left
            // unfilled.
            if (logisticsDetailEntity == null){
                return;
            }
            List<LogisticsDetailEntity.LogisticsImgEntity> list = logisticsDetailEntity.getOrderImgs();
            if (list != null && list.size() > 0){ // 物流订单图片
                // The number of image entries is shown as the item count, so three images give
                // "共3件". The first image's cover becomes the thumbnail, with the logo as the
                // fallback.
                holder.setTextView(R.id.tv_commodity_count, "共" + list.size() + "件");
                holder.displayImage(R.id.img_logistics, logisticsDetailEntity.getOrderImgs().get(0).getCommodityCoverUrl(), R.mipmap.logo);
            }

            logisticsEntity entity = logisticsDetailEntity.getLogistics();
            if (entity != null){
                holder.setTextView(R.id.tv_logistics_name, "物流公司：" + entity.getExpName());
                holder.setTextView(R.id.tv_logistics_code, "物流单号：" + entity.getNumber());
                holder.setTextView(R.id.tv_logistics_phone, "物流电话：" + entity.getExpPhone());
            }
        }else{
            TextView tvContent = (TextView)holder.getView(R.id.tv_logistics_content);
            TextView tvTime = (TextView)holder.getView(R.id.tv_logistics_time);
            ImageView imgNote = (ImageView) holder.getView(R.id.img_note);

            // Note rows re-read the list from the stored record rather than use only the data
            // item. If any level of the record is null, they return with the row's views left
            // unset.
            logisticsEntity entity = logisticsDetailEntity.getLogistics();
            if (entity == null){
                return;
            }

            LogisticsResultEntity result = entity.getResult();
            if (result == null){
                return;
            }

            List<LogisticsNoteEntity> list = result.getList();
            if (list == null){
                return;
            }

            // 第一条
            if (position == 0){
                holder.setVisibility(R.id.view_top, View.INVISIBLE);
                holder.setVisibility(R.id.view_bottom, View.VISIBLE);
                imgNote.setImageResource(R.mipmap.icon_check_note);
                tvContent.setTextColor(getResourceColor(R.color.caseDetail));
                tvTime.setTextColor(getResourceColor(R.color.caseDetail));
            }else {
                // 最后一条
                if (lastIndex == position){
                    holder.setVisibility(R.id.view_top, View.VISIBLE);
                    holder.setVisibility(R.id.view_bottom, View.INVISIBLE);
                    imgNote.setImageResource(R.mipmap.icon_uncheck_note);
                    tvContent.setTextColor(Color.GRAY);
                    tvTime.setTextColor(Color.GRAY);
                }else { // 中间
                    // Middle entries show both connectors, the unchecked icon and grey text.
                    holder.setVisibility(R.id.view_top, View.VISIBLE);
                    holder.setVisibility(R.id.view_bottom, View.VISIBLE);
                    imgNote.setImageResource(R.mipmap.icon_uncheck_note);
                    tvContent.setTextColor(Color.GRAY);
                    tvTime.setTextColor(Color.GRAY);
                }
            }

            // Status and time are set after the styling branch, on every path that gets past the
            // null checks above.
            tvContent.setText(data.getStatus());
            tvTime.setText(data.getTime());
        }
    }
}
