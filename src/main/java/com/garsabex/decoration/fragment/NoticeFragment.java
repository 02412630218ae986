/*
 * Builds a notice summary page with five categories, each row showing the latest notice text and
 * its formatted time, and opens that category's screen when tapped. onActivityCreated binds the
 * views, issues one showNewNotice request, and registers the fragment itself as click listener for
 * the five rows; onClick dispatches on view id. Rows are filled asynchronously, so they show their
 * layout defaults until the response arrives and keep them if it fails.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab3.DiscountActivity;
import com.garsabex.decoration.activity.tab3.InforActivity;
import com.garsabex.decoration.activity.tab3.LogisticsMsgActivity;
import com.garsabex.decoration.activity.tab3.MsgNoticeActivity;
import com.garsabex.decoration.activity.tab3.SystemMsgActivity;
import com.garsabex.decoration.entity.ParentLevelEntity;
import com.garsabex.decoration.server.RequestServer;

public class NoticeFragment extends BravivioBaseFragment {

    private TextView tv_system_msg;

    private TextView tv_system_time;

    private TextView tv_zixun;

    private TextView tv_zixun_time;

    private TextView tv_coupon_msg;

    private TextView tv_soupon_time;

    private TextView tv_wuliu_msg;

    private TextView tv_wuliu_time;

    private TextView tv_msg;

    private TextView tv_msg_time;

    private View view_system_unread_msg;

    private View view_message_unread_msg;

    private View view_zixun_unread_msg;

    private View view_soupon_unread_msg;

    private View view_wuliu_unread_msg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs first so the text fields are set before the response callback writes into
        // them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_system_msg = (TextView) getView(R.id.tv_system_msg);
        tv_system_time = (TextView) getView(R.id.tv_system_time);
        tv_zixun = (TextView) getView(R.id.tv_zixun);
        tv_zixun_time = (TextView) getView(R.id.tv_zixun_time);
        tv_coupon_msg = (TextView) getView(R.id.tv_coupon_msg);
        tv_soupon_time = (TextView) getView(R.id.tv_soupon_time);
        tv_wuliu_msg = (TextView) getView(R.id.tv_wuliu_msg);
        tv_wuliu_time = (TextView) getView(R.id.tv_wuliu_time);
        tv_msg = (TextView) getView(R.id.tv_msg);
        tv_msg_time = (TextView) getView(R.id.tv_msg_time);
        view_system_unread_msg=(View) getView(R.id.view_system_unread_msg);
        view_message_unread_msg=(View) getView(R.id.view_message_unread_msg);
        view_zixun_unread_msg=(View) getView(R.id.view_zixun_unread_msg);
        view_soupon_unread_msg=(View) getView(R.id.view_soupon_unread_msg);
        view_wuliu_unread_msg=(View) getView(R.id.view_wuliu_unread_msg);

    }

    private void initData() {
        RequestServer.showNewNotice(new SimpleHttpCallBack<ParentLevelEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, ParentLevelEntity entity) {
                super.onCallBackEntity(success, msg, entity);
                // Failure or a null body leaves every row untouched.
                if (success && entity != null) {
                   // Response names differ from view names: news fills the tv_msg row, information
                   // the tv_zixun row, activity the coupon row with tv_soupon_time, and express
                   // the wuliu row.
                   ParentLevelEntity.ChildLevelEntity system=entity.getSystem();
                    ParentLevelEntity.ChildLevelEntity news=entity.getNews();
                    ParentLevelEntity.ChildLevelEntity information=entity.getInformation();
                    ParentLevelEntity.ChildLevelEntity activity=entity.getActivity();
                    ParentLevelEntity.ChildLevelEntity express=entity.getExpress();
                    // Each category is checked on its own, so a missing one leaves only its own
                    // row at the layout default while the others update.
                    if(system!=null){
                        tv_system_time.setText(system.getFormatNoticeDateTime());
                        tv_system_msg.setText(system.getNoticeContent());
                    }
                    if(news!=null){
                        tv_msg_time.setText(news.getFormatNoticeDateTime());
                        tv_msg.setText(news.getNoticeContent());
                    }
                    if(information!=null){
                        tv_zixun_time.setText(information.getFormatNoticeDateTime());
                        tv_zixun.setText(information.getNoticeContent());
                    }
                    if(activity!=null){
                        tv_soupon_time.setText(activity.getFormatNoticeDateTime());
                        tv_coupon_msg.setText(activity.getNoticeContent());
                    }
                    if(express!=null){
                        tv_wuliu_time.setText(express.getFormatNoticeDateTime());
                        tv_wuliu_msg.setText(express.getNoticeContent());
                    }
                }
            }
        });

    }



    private void initListener() {
        // Passing this works because the base fragment provides onClick(View), which is overridden
        // below.
        findViewById(R.id.ll_system).setOnClickListener(this);
        findViewById(R.id.ll_msg_notice).setOnClickListener(this);
        findViewById(R.id.ll_zixun).setOnClickListener(this);
        findViewById(R.id.ll_coupon).setOnClickListener(this);
        findViewById(R.id.ll_wuliu).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; the id then picks the target screen, and ids outside the
        // switch do nothing further here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_system:
                getActivity(SystemMsgActivity.class).startActivity();
                break;
            // This row is the one filled from the news category in initData.
            case R.id.ll_msg_notice:
                getActivity(MsgNoticeActivity.class).startActivity();
                break;
            case R.id.ll_zixun:
                getActivity(InforActivity.class).startActivity();
                break;
            // The coupon row corresponds to the activity category filled in initData.
            case R.id.ll_coupon:
                getActivity(DiscountActivity.class).startActivity();
                break;
            case R.id.ll_wuliu:
                getActivity(LogisticsMsgActivity.class).startActivity();
                break;
        }
    }
}
