/*
 * Sends the user's answer to one product question and signals the question page to reload. The
 * question code comes from an intent extra keyed by ShopQuestionDetailActivity's constant. The
 * release button runs confirm, which requires login and non-blank text before sending. On success
 * it posts the "answerQuestionAction" string on the default EventBus and closes; on failure the
 * page stays open with the text kept.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 商品问答 —— 回答问题: answers the question named by the question code and tells the question
 * page to reload.
 */
public class AnswerQuestionActivity extends BravivioBaseSlidingActivity {

    private EditText et_answer;

    private String questionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question);
        // The key is ShopQuestionDetailActivity's constant, so the starting page must use it; if
        // the extra is absent, questionCode is null and is passed to the request as null.
        questionCode = getIntent().getStringExtra(ShopQuestionDetailActivity.EXTRA_QUESTION_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_answer = getView(R.id.et_answer);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "回答问题", false);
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
        if (!AppUserInfo.goLogin(context)) {
            return;
        }
        // The raw text is sent as typed, including any leading or trailing spaces.
        String answer = et_answer.getText().toString();
        // isBlank also rejects whitespace-only input, so "   " shows the toast and sends nothing.
        if (StringUtils.isBlank(answer)) {
            toast("请填写回答内容");
            return;
        }
        showProgress("发布中……");
        // A direct answer to the question: no comment is replied to, so commentId is 0 and the
        // reply name is empty.
        RequestServer.answerQuestion(questionCode, 0, answer, "", new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    // Posted only on success and before finish, so String subscribers on the
                    // default bus learn of the new answer.
                    EventBus.getDefault().post("answerQuestionAction");
                    finish();
                }
            }
        });
    }
}
