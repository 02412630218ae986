/*
 * Lets the user write a question about one commodity and submit it to the server. onCreate reads
 * the commodity code from the launching intent, binds the input box and header, and registers the
 * release button. A click runs confirm, which checks the length, shows a progress dialog and sends
 * the request. On success it broadcasts an event and closes the screen.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品问答 ——  发布问题
 */

public class ReleaseShopQuestionActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent extra key that callers use to pass the code of the commodity being asked about.
     */
    public static final String EXTRA_COMMODITY_CODE = "commodity_code";

    private EditText et_question;                           //提问输入框

    private String commodityCode;                           //商品code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_shop_question);

        // Read once at creation. If the caller left out the extra, this stays null and is passed
        // to saveQuestion as it is.
        commodityCode = getIntent().getStringExtra(EXTRA_COMMODITY_CODE);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_question = getView(R.id.et_question);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "发布问题", false);
    }

    private void initListener() {
        findViewById(R.id.tv_release).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.tv_release) {
            confirm();
        }
    }

    private void confirm() {
        String question = et_question.getText().toString();
        // Length counts UTF-16 chars, so a three-character question such as 好吗？ is rejected here,
        // before any request is made.
        if (question.length() < 4) {
            toast("提问字数不能少于4个字哦");
            return;
        }

        showProgress("发布中……");
        RequestServer.saveQuestion(commodityCode, question, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                // Runs for success and failure alike, so the dialog is dismissed and the server's
                // message is shown either way. Only success posts the plain string event that
                // other screens can subscribe to, and then closes this one.
                hideProgress();
                toast(message);
                if (isSuccess) {
                    EventBus.getDefault().post("releaseSuccessAction");
                    finish();
                }
            }
        });
    }
}
