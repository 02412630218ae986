/*
 * Lists message notices: getData requests notice type 4 for each page, onRenderView shows title,
 * content and a timestamp cut before its last colon in item_msg_notice, and tapping a card opens
 * ConstructionListDetailActivity for the notice's bound target.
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
import com.garsabex.decoration.activity.tab4.ConstructionListDetailActivity;
import com.garsabex.decoration.entity.NoticeEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/*
 * 消息通知
 */
public class MsgNoticeActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity>{

    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_notice);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Must be assigned before initListener registers this activity on it.
        recyclerView = getView(R.id.recyclerView);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "消息通知", false);

    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<NoticeEntity> callBack) {
        // Type 4 selects these notices; the received list goes back for the same page whether or
        // not the call succeeded.
        RequestServer.noticeList(page, 4, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean operationStatus, String message, List<NoticeEntity> noticeList) {
                super.onCallBackEntity(operationStatus, message, noticeList);
                callBack.loadData(page, noticeList);
            }
        });
    }

    @Override
    public void onRenderView(final NoticeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        String time = obj.getNoticeDateTime();
        // Keeps the text before the last colon, e.g. "08:05:59" becomes "08:05"; a null time, or
        // one with no colon, makes substring throw because lastIndexOf yields -1.
        time = time.substring(0, time.lastIndexOf(":"));
        holder.setTextView(R.id.tv_time, time);
        holder.setTextView(R.id.tv_title, obj.getNoticeTitle());
        holder.setTextView(R.id.tv_content, obj.getNoticeContent());
        holder.onClick(R.id.cardview_details, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind target code is passed as "construction_code"; obj is final, so the
                // handler reads this row's notice.
                getActivity(ConstructionListDetailActivity.class).putExtra("construction_code",obj.getBindTargetCode()).startActivity();
            }
        });
    }

    @Override
    public int getItemViewLayout(NoticeEntity obj, int position, int viewType) {
        // Same layout for every row, ignoring view type.
        return R.layout.item_msg_notice;
    }

}
