/*
 * Loads the server's existing evaluation for one case, shows it, and lets the user submit a new
 * evaluation or revise the earlier one with text and a star rating. onCreate reads the case code
 * from the intent, binds the views, requests the detail and then attaches listeners. The detail
 * response fills caseCommentId, datediff and satisfaction. The rating bar and the submit click
 * then read those fields. evaluate() edits an earlier comment when caseCommentId is set and
 * otherwise adds a new one.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.EvaluateDetailEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的施工（施工评价）
 */
public class ConstructionEvaluateActivity extends BravivioBaseSlidingActivity{

    /**
     * Intent extra key for the case code; ConstructionListDetailActivity sets it when the order
     * status is 4.
     */
    public static final String EXTRA_INFO_CODE = "info";
    /**
     * Filled only from a successful detail response; a non-empty value makes evaluate() edit that
     * comment instead of adding one.
     */
    private String caseCommentId;
    /**
     * Day count parsed from the server; it stays 0 when the field is empty, and any value above 30
     * blocks submitting, e.g. "31" becomes 31, so the button is disabled and a click only alerts.
     */
    private int   datediff;
    /**
     * Rating sent with the evaluation: 0 until the server score or a user change sets it.
     */
    private int   satisfaction;
    private String  caseCode;
    private TextView tv_company;
    private TextView tv_user_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_evaluate;
    private TextView tv_remarks;
    private EditText et_content;
    private AppCompatRatingBar ratingbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_speed);
        isEvent=true;
        // Must be read before initData, because showDetail sends this code in its request.
        caseCode=getIntent().getStringExtra(EXTRA_INFO_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_company=getView(R.id.tv_company);
        tv_user_name=getView(R.id.tv_user_name);
        tv_start_time=getView(R.id.tv_start_time);
        tv_end_time=getView(R.id.tv_end_time);
        et_content=getView(R.id.et_content);
        ratingbar=getView(R.id.ratingbar);
        tv_remarks=getView(R.id.tv_remarks);
        tv_evaluate=getView(R.id.tv_evaluate);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"施工评价",false);
        showDetail();
    }

    private void showDetail() {
        // Asynchronous; if the call fails or returns no entity, the fields stay empty and
        // caseCommentId stays null, so a later submit adds a new comment.
        RequestServer.showCaseWorkerEvaluation(caseCode, new SimpleHttpCallBack<EvaluateDetailEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, EvaluateDetailEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess&& entity!=null){
                    tv_company.setText(entity.getVillageName()+"\t\t\t("+entity.getWorkName()+")");
                    tv_user_name.setText(entity.getWorkerName());
                    tv_start_time.setText("施工开始时间："+entity.getBeginTime());
                    tv_end_time.setText("施工结束时间："+entity.getComplateTime());
                    et_content.setText(entity.getComment());
                    caseCommentId=entity.getCaseCommentId();
                    String caseScore=entity.getCaseScore();
                    if (StringUtils.isNotEmpty(entity.getDatediff())){
                        // Integer.valueOf throws NumberFormatException on a non-numeric string.
                        datediff=Integer.valueOf(entity.getDatediff());
                    }
                    // Only disables the button; onClick repeats the same check.
                    if (datediff>30){
                        tv_evaluate.setEnabled(false);
                    }
                    if (StringUtils.isNotEmpty(caseScore)){
                        // For example, caseScore "4" gives satisfaction 4, four filled stars, the
                        // remarks line shown and the button relabelled as a re-evaluation.
                        satisfaction=Integer.valueOf(caseScore);
                        ratingbar.setRating(Integer.valueOf(caseScore));
                        tv_remarks.setVisibility(View.VISIBLE);
                        tv_evaluate.setText("重新评价");
                    }
                }
            }
        });
    }

    private void initListener() {
        tv_evaluate.setOnClickListener(this);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates partial stars, e.g. 3.5 becomes 3.
                satisfaction=(int)rating;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId()==R.id.tv_evaluate){
            if (datediff>30){
                alert("评价时间已过，不能再重新评价");
                return;
            }
            evaluate();
        }
    }

    private void evaluate() {
        // Empty text shows a toast and sends nothing.
        String  content=et_content.getText().toString();
        if (StringUtils.isEmpty(content)){
            toast("请输入施工评价");
            return;
        }
        showProgress("施工评价……");
        // Hides the progress shown above, shows the server message, and closes the screen only on
        // success, so a failed submit can be retried.
        SimpleHttpCallBack callBack=new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                hideProgress();
                toast(message);
                if (isSuccess){
                    finish();
                }
            }
        };
        if (StringUtils.isNotEmpty(caseCommentId)){//重新评价  该用户已经评价过
            RequestServer.editCaseEvaluation(caseCommentId,content,satisfaction, callBack);
        }else {//施工评价
            // Sends the case code with the fixed arguments 1, 0 and null, plus the text and
            // rating.
            RequestServer.addCaseWorkComment(caseCode,1,0,null,content,satisfaction,callBack);
        }
    }
}
