/*
 * Lets the user add a custom bill category under a parent type. The header title and parent type
 * id come from intent extras. The header's right-hand "add" button checks login, validates the
 * entered name and posts it through RequestServer. On success the screen closes and a
 * "refreshBilltype" string event goes out on the default EventBus so list screens can reload.
 */
package com.garsabex.decoration.activity.tab4;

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

public class AddbillTypeActivity extends BravivioBaseSlidingActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TYPEID = "type_id";
    private String title;
    private int typeId;
    private EditText et_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbill_type);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing extra defaults to 0, and that 0 is sent to the server as the parent type id.
        typeId = getIntent().getIntExtra(EXTRA_TYPEID,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_name = this.getView(R.id.et_name);
    }

    private void initData() {
        // The listener below reads the static HeadUntils.ll_right, so these header helpers must
        // run before initListener.
        HeadUntils.setTextRight(this, "添加", false);
        HeadUntils.setHeadAndBack(this, title, false);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goLogin returns false when the user must log in first, and the tap is dropped in
                // that case.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                String name = et_name.getText().toString();
                // isEmpty rejects only null or "", so a name made of spaces is still sent.
                if (StringUtils.isEmpty(name)) {
                    toast("请输入名称");
                    return;
                }
                addBilltype(name);
            }
        });
    }

    private void addBilltype(String billTypeName) {
        RequestServer.addUserBillType(typeId,billTypeName, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object jsonData) {
                super.onCallBack(isOk, message, jsonData);
                // The server message is toasted whether the request succeeded or failed.
                toast(message);
                if (isOk) {
                    // finish only schedules the close, so the event below is still posted from
                    // this callback.
                    finish();
                    //刷新列表数据
                    EventBus.getDefault().post("refreshBilltype");
                }
            }
        });
    }
}
