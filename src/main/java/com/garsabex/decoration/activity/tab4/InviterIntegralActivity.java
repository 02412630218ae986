/*
 * Shows a paged, pull-to-refresh list of points the user earned by inviting people, along with the
 * user's total. onCreate binds the views, sets the header and registers the activity as the list's
 * data listener. The list then calls getData for each page. getData requests that page from the
 * server, writes the total into the header label and hands the page's entries back through the
 * page callback. onRenderView and getItemViewLayout fill each row from one ScoreEntity.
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

import java.util.List;

public class InviterIntegralActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ScoreEntity>{

    /**
     * The list drives paging itself and calls back into getData, onRenderView and
     * getItemViewLayout once this activity is set as its listener.
     */
    private BravivioSwipeRefreshRecyclerView<ScoreEntity> recyclerView;
    private TextView tvMyAllScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter_integral);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<ScoreEntity>)getView(R.id.recyclerView);
        tvMyAllScore = (TextView)getView(R.id.tvMyAllScore);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "邀请人赚积分", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int pageCount, PageDataCallBack<ScoreEntity> callBack) {
        // The page number from the list goes straight into the request. The second argument is
        // always 0.
        RequestServer.inviterPersonalIntegral(pageCount, 0, new SimpleHttpCallBack<AllScoreEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, AllScoreEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success){
                    // When a success arrives with a null entity or a null list, the page callback
                    // is not invoked at all. Only the failure branch calls loadDone.
                    if (entity != null){
                        // The total is rewritten on every page response, so the label shows the
                        // value from the most recent load.
                        tvMyAllScore.setText("我赚的总积分：" + entity.getAllScore());
                        List<ScoreEntity> list = entity.getList();
                        if (list != null){
                            callBack.loadData(pageCount, list);
                        }
                    }

                }else {
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(ScoreEntity data, int position, int itemType, BravivioViewHolder holder) {
        holder.displayImage(R.id.userHeadImg, data.getIconUrl(), R.mipmap.icon_headdefault_me);
        holder.setTextView(R.id.tvUserName, data.getName());
        holder.setTextView(R.id.tvphonenumber, data.getPhone());
        holder.setTextView(R.id.tvDateTime, data.getTime());
        // The score gets a plus sign in front, so a score of 20 shows as "+20".
        holder.setTextView(R.id.tvScore, "+" + data.getScore());
    }

    @Override
    public int getItemViewLayout(ScoreEntity data, int position, int itemType) {
        // Every row uses the same layout, whatever its position or item type.
        return R.layout.item_inviter_integral;
    }
}
