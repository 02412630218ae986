/*
 * Lists logistics notices, each with the goods of its order: getData requests notice type 3 page
 * by page, and onRenderView fills item_logistics_msg with the status text and a trimmed timestamp,
 * then rebuilds the row's goods container through showCommodityData. Each goods entry is inflated
 * from item_order_commodity and opens LogisticsDetailActivity for its order when tapped.
 */
package com.garsabex.decoration.activity.tab3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab4.LogisticsDetailActivity;
import com.garsabex.decoration.entity.NoticeEntity;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/*
 * 物流消息
 */
public class LogisticsMsgActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity>{

    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_msg);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        recyclerView=getView(R.id.recyclerView);

    }

    private void initData(){
        HeadUntils.setHeadAndBack(this,"物流消息",false);


    }

    private void initListener(){
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<NoticeEntity> callBack) {
        // Type 3 selects logistics notices; the list is handed on for the requested page
        // regardless of operationStatus.
        RequestServer.noticeList(page,3, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean operationStatus, String message, List<NoticeEntity> noticeList) {
                super.onCallBackEntity(operationStatus, message, noticeList);
                callBack.loadData(page, noticeList);
            }
        });
    }

    @Override
    public void onRenderView(NoticeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_order_state,obj.getNoticeContent());
        String time=obj.getNoticeDateTime();
        // Drops everything from the last colon on, so "10:15:30" becomes "10:15"; the time must be
        // non-null and contain a colon, since lastIndexOf returns -1 otherwise and substring(0,
        // -1) throws.
        time=time.substring(0,time.lastIndexOf(":"));
        holder.setTextView(R.id.tv_order_time,time);
        LinearLayout ll_commodity_container=holder.getView(R.id.ll_commodity_container);
        showCommodityData(ll_commodity_container,obj.getOrderCommodity());

    }

    private void showCommodityData(LinearLayout ll_commodity_container, List<OrderCommodityEntity> orderCommodity) {
        // Cleared first because a view holder can be rebound to another notice, and its earlier
        // goods views would otherwise stay beside the new ones.
        ll_commodity_container.removeAllViews();
        // A null or empty list leaves the container empty.
        if (orderCommodity!=null&&orderCommodity.size()>0){
            for(final OrderCommodityEntity entity:orderCommodity){
                // Inflated without a parent, so the item root's layout_* attributes are not
                // applied; addView below gives it the container's default layout params.
                View view= LayoutInflater.from(context).inflate(R.layout.item_order_commodity,null);
                ImageView img_shop=view.findViewById(R.id.img_shop);
                TextView tv_commodity_name=view.findViewById(R.id.tv_commodity_name);
                TextView tv_spec=view.findViewById(R.id.tv_spec);
                TextView tv_price=view.findViewById(R.id.tv_price);
                TextView tv_count=view.findViewById(R.id.tv_count);
                LinearLayout ll_commodity_detail=view.findViewById(R.id.ll_commodity_detail);

                ImageUtils.displayImage(img_shop,entity.getCommodityCoverUrl(),R.mipmap.logo);
                tv_commodity_name.setText(entity.getCommodityTitle());
                tv_spec.setText(entity.getPropertyValue());
                // The sale price is parsed to a Double and formatted with pattern "#.##" after a
                // yuan sign.
                tv_price.setText(String.valueOf("\u00a5" + NumberUtils.numberFormat(Double.valueOf(entity.getSalePrice()),"#.##")));
                // The quantity gets an X prefix, e.g. a count of 3 shows "X3".
                tv_count.setText(String.valueOf("X"+entity.getCommodityCount()));

                ll_commodity_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // entity is final, so each tapped goods entry opens the detail screen for
                        // its own order code.
                        getActivity(LogisticsDetailActivity.class).putExtra("order_code",entity.getOrderCode()).startActivity();
                    }
                });


                ll_commodity_container.addView(view);
            }

        }

    }

    @Override
    public int getItemViewLayout(NoticeEntity obj, int position, int viewType) {
        return R.layout.item_logistics_msg;
    }

}
