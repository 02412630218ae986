/*
 * Collects user feedback, made of a problem category, a contact phone and a problem text, and
 * submits it to the server. The header's right-hand "submit" button and the category label both
 * route through onClick. The category popup stores its choice in the type field, which the submit
 * step sends.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class FeedbackActivity extends BravivioBaseSlidingActivity {


    private TextView tvProblemType;
    private EditText etPhone;
    private EditText etProblem;

    /**
     * Problem category sent with the feedback: 0 function experience, 1 user experience, 2 other.
     * It starts at 0, so feedback submitted without opening the popup is sent as category 0.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
        initData();
        initListener();
    }

    private void initView() {

        tvProblemType = getView(R.id.tvProblemType);

        etPhone = getView(R.id.etPhone);
        etProblem = getView(R.id.etProblem);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "意见反馈",false);
        HeadUntils.setTextRight(this, "提交",false);
    }

    private void initListener() {
        // HeadUntils.ll_right is read statically, so setTextRight must run first; initData runs
        // before initListener.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.tvProblemType).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // When AppUserInfo.goLogin returns false, nothing is submitted.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                String phone = etPhone.getText().toString();
                String problem = etProblem.getText().toString();
                // The problem text is checked before the phone, so when both are empty only the
                // problem-text prompt shows.
                if (StringUtils.isEmpty(problem)) {
                    toast("请填写要反馈的内容");
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    toast("请填写联系方式");
                    return;
                }
                RequestServer.comfirmFeedback(phone, type, problem, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean b, String s, Object o) {
                        super.onCallBack(b, s, o);
                        // The server message is shown either way; the screen closes only on
                        // success, so the user can retry after a failure.
                        toast(s);
                        if (b) {
                            finish();
                        }
                    }
                });
                break;
            case R.id.tvProblemType:
                // The popup opens anchored above the tapped label. Each item both sets type and
                // updates the label text, so the two stay in step.
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                bravivioPopupMenu.addItem("功能体验", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem item, View view) {
                        type = 0;
                        tvProblemType.setText("功能体验");
                    }
                }).addItem("用户体验", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem item, View view) {
                        type = 1;
                        tvProblemType.setText("用户体验");
                    }
                }).addItem("其他问题", new OnBravivioMenuClick() {
                    @Override
                    public void onClick(BravivioMenuItem item, View view) {
                        type = 2;
                        tvProblemType.setText("其他问题");
                    }
                }).showAnchorTop(v);
                break;

        }
    }

}
