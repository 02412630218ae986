/*
 * Shows a paged list of discount activities: the swipe-refresh recycler uses this activity as its
 * data listener, getData fetches notice type 2 page by page from RequestServer, and onRenderView
 * binds each NoticeEntity into item_discount. Views are looked up in initView before initListener
 * registers the listener.
 */
package com.garsabex.decoration.activity.tab3;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ActDetailActivity;
import com.garsabex.decoration.entity.NoticeEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/*
 *  优惠活动
 */
public class DiscountActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity>{

    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        recyclerView=getView(R.id.recyclerView);

    }

    private void initData(){
        HeadUntils.setHeadAndBack(this,"优惠活动",false);

    }

    private void initListener(){
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<NoticeEntity> callBack) {
        // Type 2 selects the discount notices; page and callBack are final so the anonymous
        // callback can capture them.
        RequestServer.noticeList(page,2, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean operationStatus, String message, List<NoticeEntity> noticeList) {
                super.onCallBackEntity(operationStatus, message, noticeList);
                // loadData runs whatever the operation status, handing back the list received for
                // the requested page number.
                callBack.loadData(page, noticeList);
            }
        });
    }

    @Override
    public void onRenderView(final NoticeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_logo,obj.getActivityImgUrl(),R.mipmap.logo);
        holder.setTextView(R.id.tv_describe,obj.getNoticeContent());
        // The title line joins the begin and end times with a hyphen, e.g. begin A and end B give
        // "活动日期：A-B".
        holder.setTextView(R.id.tv_title,"活动日期："+obj.getActivityBeginTime()+"-"+obj.getActivityEndTime());
        holder.setTextView(R.id.tv_time,obj.getFormatNoticeDateTime());
        holder.onClick(R.id.tv_look_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obj is final, so the click handler opens the detail screen for the notice bound
                // to this row, keyed by its commodity activity code.
                getActivity(ActDetailActivity.class).putExtra("activity_code",obj.getCommodityActivityCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(NoticeEntity obj, int position, int viewType) {
        // Every row uses the same layout regardless of position or view type.
        return R.layout.item_discount;
    }
}
