/*
 * Builds the settings menu: five rows route through onClick, three of them open other screens, and
 * the privacy and user agreement rows reuse RechargeAgreementActivity with their own title and
 * type.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.garsabex.decoration.R;
import com.garsabex.decoration.util.HeadUntils;

/*
 * 设置
 */
public class SetActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        initData();
        initListener();
    }

    private void initView() {
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设置", false);
    }

    private void initListener() {
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_privacy).setOnClickListener(this);
        findViewById(R.id.rl_xieyi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 清除缓存
            case R.id.rl_clear_cache:
                toast("清除缓存");
                break;

            // 反馈信息
            case R.id.rl_feedback:
                getActivity(FeedbackActivity.class).startActivity();
                break;

            // 关于我们
            case R.id.rl_about:
                getActivity(AboutActivity.class).startActivity();
                break;

            // 隐私政策
            case R.id.rl_privacy:
                // Type 27 is sent as the keyOrdinal of the agreement page, and the title extra
                // replaces that screen's default header.
                getActivity(RechargeAgreementActivity.class).putExtra(RechargeAgreementActivity.EXTRA_PAGE_TITLE,"隐私政策").putExtra(RechargeAgreementActivity.EXTRA_XIEYI_TYPE,27).startActivity();
                break;

            // 用户协议
            case R.id.rl_xieyi:
                // Type 0 is sent explicitly; it equals the default RechargeAgreementActivity uses
                // when the extra is missing.
                getActivity(RechargeAgreementActivity.class).putExtra(RechargeAgreementActivity.EXTRA_PAGE_TITLE,"用户协议").putExtra(RechargeAgreementActivity.EXTRA_XIEYI_TYPE,0).startActivity();
                break;
        }
    }
}
