/*
 * Collects return shipping details for a refund: the user picks a courier on
 * ExpressCompanyActivity, whose choice returns as a "get_express_action" event carrying an
 * ExpressEntity, then types the tracking number. Submitting sends refund code, courier name,
 * courier code and tracking number to the server. On success the screen closes and posts
 * "refreshRefundAction" on the EventBus.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ExpressEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/*
 * 填写退货单
 */
public class ReturnGoodsActivity extends BravivioBaseSlidingActivity {

    public static final String EXTRA_REFUND_CODE = "refund_code";

    private TextView tv_express_company;
    private EditText et_code;

    private String refundCode;
    /**
     * Set only together with the courier name in onDefaultEvent, so it stays null until a courier
     * is picked; submit() blocks that case by checking the shown name.
     */
    private String expressCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        refundCode = getIntent().getStringExtra(EXTRA_REFUND_CODE);
        // Sets the base-class isEvent flag so the courier choice can arrive through
        // onDefaultEvent.
        isEvent =true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_express_company = getView(R.id.tv_express_company);
        et_code = getView(R.id.et_code);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "填退货单", false);
    }

    private void initListener() {
        findViewById(R.id.ll_express_company).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_express_company:
                getActivity(ExpressCompanyActivity.class).startActivity();
                break;

            case R.id.btn_submit:
                submit();
                break;
        }
    }

    // 提交单号
    private void submit() {
        // The courier counts as chosen once onDefaultEvent has written a name into this TextView.
        String et_company= tv_express_company.getText().toString();
        String code=et_code.getText().toString();
        if (StringUtils.isEmpty(et_company)){
            toast("请选择快递公司");
            return;
        }
        // An empty tracking number is rejected; whitespace-only text passes because
        // StringUtils.isEmpty does not trim.
        if (StringUtils.isEmpty(code)){
            toast("请填写您的快递单号");
            return;
        }
        RequestServer.setCourier(refundCode, et_company, expressCode, code, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object model) {
                super.onCallBack(isSuccess, msg, model);
                // Only success closes the screen; on failure it stays open with the entered
                // values.
                if (isSuccess){
                    finish();
                    // Posted after finish() in the same call, so listeners of this string still
                    // receive it.
                    EventBus.getDefault().post("refreshRefundAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("get_express_action".equals(action)) {
            // key is the shown courier name and value the code later sent with setCourier.
            ExpressEntity expressEntity = (ExpressEntity) intent.getSerializableExtra("data");
            if (expressEntity!=null){
                tv_express_company.setText(expressEntity.getKey());
                expressCode=expressEntity.getValue();
            }
        }
    }
}
