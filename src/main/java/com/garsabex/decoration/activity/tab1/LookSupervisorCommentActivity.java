/*
 * Screen for viewing an evaluation: onCreate sets its layout and a header titled 查看评价 with a back
 * control, and because initView and initListener are empty, nothing else is loaded or bound.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.garsabex.decoration.R;
import com.garsabex.decoration.util.HeadUntils;

public class LookSupervisorCommentActivity extends BravivioBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_supervisor_comment);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this,"查看评价",false);
    }

    /**
     * 初始化事件
     */
    private void initListener() {

    }
}
