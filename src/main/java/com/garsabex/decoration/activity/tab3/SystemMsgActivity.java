/*
 * Lists system messages: the recycler uses this activity as its data listener, getData requests
 * notice type 0 for each page from RequestServer, and onRenderView shows each notice's content and
 * formatted time in item_system_msg. Rows have no click handling.
 */
package com.garsabex.decoration.activity.tab3;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.NoticeEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/*
 * 系统消息
 */
public class SystemMsgActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<NoticeEntity>{

    private BravivioSwipeRefreshRecyclerView<NoticeEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        // getView runs before initListener uses recyclerView.
        recyclerView=getView(R.id.recyclerView);

    }

    private void initData(){
        HeadUntils.setHeadAndBack(this,"系统消息",false);

    }

    private void initListener(){
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<NoticeEntity> callBack) {
        // Type 0 selects system notices; page and callBack are final for capture by the anonymous
        // callback.
        RequestServer.noticeList(page,0, new SimpleHttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onCallBackEntity(boolean operationStatus, String message, List<NoticeEntity> noticeList) {
                super.onCallBackEntity(operationStatus, message, noticeList);
                // The list is handed back for the requested page in both success and failure
                // cases.
                callBack.loadData(page, noticeList);
            }
        });
    }

    @Override
    public void onRenderView(NoticeEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_content,obj.getNoticeContent());
        // Uses the preformatted time instead of trimming the raw one as the logistics and notice
        // lists do.
        holder.setTextView(R.id.tv_time,obj.getFormatNoticeDateTime());
    }

    @Override
    public int getItemViewLayout(NoticeEntity obj, int position, int viewType) {
        // One layout for every row.
        return R.layout.item_system_msg;
    }

}
