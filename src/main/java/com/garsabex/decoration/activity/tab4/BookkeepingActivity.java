/*
 * A form for recording one income or expense entry: amount, category, time, income or expense,
 * remark and an optional photo. On open it fetches the category tree and preselects the first
 * second-level category of the first first-level category. Picker dialogs, a popup menu and the
 * album screen each set a visible label and also a separate value that is sent to the server
 * (typeId, type, time, imgpath). The header's right button runs confirm. confirm checks the
 * visible labels, calls addBill, and on success posts "refreshBill" on the event bus and closes
 * the screen.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BillTypeEntity;
import com.garsabex.decoration.helper.listener.OnBillTypeSelectedListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.SoftkeyboardUtils;
import com.garsabex.decoration.view.CustomPickerView;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 记一笔页
 */
public class BookkeepingActivity extends BravivioBaseSlidingActivity {

    private EditText et_money;
    private TextView tv_bill_type;
    private TextView tv_time;
    /**
     * The time in the server's "yyyy-MM-dd HH:mm" format, kept apart from the display text in
     * tv_time. Only the time picker sets it.
     */
    private String time;
    private EditText et_remarks;
    private ImageView img_path;

    private TextView tv_classify_type;
    /**
     * The second-level category id sent to addBill. It stays at 0 until the default lookup or the
     * category picker sets it.
     */
    private int typeId;
    /**
     * 0 for income and 1 for expense, as set by the popup menu. confirm checks the menu's label,
     * not this field.
     */
    private int type;
    /**
     * Path of the picked photo. It is null until the album returns a result, and it is sent to
     * addBill as it is.
     */
    private String imgpath;
    private LinearLayout ll_camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookkeeping);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_money = (EditText) getView(R.id.et_money);
        et_remarks = (EditText) getView(R.id.et_remarks);
        img_path = (ImageView) getView(R.id.img_path);
        et_money = (EditText) getView(R.id.et_money);
        ll_camera = (LinearLayout) getView(R.id.ll_camera);
        tv_bill_type = (TextView) getView(R.id.tv_bill_type);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_classify_type = (TextView) getView(R.id.tv_classify_type);
    }

    private void initData() {
        HeadUntils.setTextRight(this, "完成", false);
        HeadUntils.setHeadAndBack(this, "记一笔", false);
        // The default is filled in asynchronously. If the request fails or the first category has
        // no children, the label stays empty and confirm asks for a category.
        showDefaultType();
    }

    /**
     * 默认类型
     */
    private void showDefaultType() {
        RequestServer.showUserBillType(new SimpleHttpCallBack<List<BillTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<BillTypeEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess) {
                    if (entity != null && entity.size() > 0) {
                        List<BillTypeEntity> billTypes = entity.get(0).getBillTypes();
                        if (billTypes != null && billTypes.size() > 0) {
                            // If the first category is "A" and its first child is "B", typeId
                            // becomes B's id and the label reads "AB", with no separator.
                            typeId = billTypes.get(0).getTypeId();
                            tv_classify_type.setText(entity.get(0).getTypeName() + billTypes.get(0).getTypeName());
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_classify).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_spend).setOnClickListener(this);
        findViewById(R.id.fl_add).setOnClickListener(this);
        // Both the camera placeholder and the chosen image open the album, so a picked photo can
        // be replaced.
        ll_camera.setOnClickListener(this);
        img_path.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_add:
                getActivity(BillTypeListActivity.class).startActivity();
                break;
            case R.id.img_path:
            case R.id.ll_camera:
                Bundle bundle = new Bundle();
                // "accountImg" is the key that onDefaultEvent matches when the album returns.
                // Selection is capped at one image.
                bundle.putString("EXTRA_DO_ACTION", "accountImg");
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, bundle);
                break;
            case R.id.ll_right:
                confirm();
                break;
            case R.id.ll_spend:
                // Each menu item sets the numeric type together with the label that confirm
                // checks.
                BravivioPopupMenu.newInstance(context)
                        .addItem("收入", new OnBravivioMenuClick() {
                            @Override
                            public void onClick(BravivioMenuItem menuItem, View mask) {
                                type = 0;
                                tv_bill_type.setText("收入");
                            }
                        })
                        .addItem("支出", new OnBravivioMenuClick() {
                            @Override
                            public void onClick(BravivioMenuItem menuItem, View mask) {
                                type = 1;
                                tv_bill_type.setText("支出");
                            }
                        })
                        .setItemTitleGravity(Gravity.CENTER)
                        .setLineColor(getResourceColor(R.color.colorLine))
                        .setLineMargin(DensityUtils.dip2px(1.0f))
                        .showFromBottomMask();
                break;
            case R.id.ll_classify:
                // The keyboard is closed first so that it does not stay over the picker.
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showBillType(context, new OnBillTypeSelectedListener() {
                    @Override
                    public void onSelected(String categoryName, int categoryId, String typeName, int typeId) {
                        // The picker returns both levels. The label joins the two names, but only
                        // the second-level id is kept.
                        tv_classify_type.setText(categoryName + typeName);
                        BookkeepingActivity.this.typeId = typeId;
                    }
                });
                break;

            case R.id.ll_time:
                SoftkeyboardUtils.closeKeyboard(this);
                CustomPickerView.getInstance().showTime(context, "", TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The same date is formatted twice: the server format is stored in time,
                        // and the display format goes to tv_time.
                        time = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm");
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy年MM月dd日 HH:mm"));
                    }
                });
                break;
        }
    }

    private void confirm() {
        // The checks run on the displayed texts, but the values sent come from the fields set by
        // the pickers.
        String money = et_money.getText().toString();
        String classifyType = tv_classify_type.getText().toString();
        String time = tv_time.getText().toString();
        String billType = tv_bill_type.getText().toString();
        String remarks = et_remarks.getText().toString();
        // The checks run in this order, and the first empty field shows its prompt and stops the
        // save.
        if (StringUtils.isEmpty(money)) {
            toast("请输入金额");
            return;
        } else if (StringUtils.isEmpty(classifyType)) {
            toast("请选择账单类型分类");
            return;
        } else if (StringUtils.isEmpty(time)) {
            toast("请选择时间");
            return;
        } else if (StringUtils.isEmpty(billType)) {
            toast("请选择收入还是支出");
            return;
        } else if (StringUtils.isEmpty(remarks)) {
            toast("请填写备注");
            return;
        }
        showProgress("保存中……");
        // The amount is sent as the raw typed string. this.time is needed because the local
        // variable time holds the display text, not the server-format value.
        RequestServer.addBill(money, typeId, type, imgpath, remarks, this.time, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    // Other screens listening for "refreshBill" can reload before this one closes.
                    // On failure the form stays open with its input.
                    EventBus.getDefault().post("refreshBill");
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String resultKey, Intent data) {
        super.onDefaultEvent(resultKey, data);
        // Only the key set when the album was opened is handled. The chosen image replaces the
        // camera placeholder.
        if ("accountImg".equals(resultKey)) {
            imgpath = data.getStringExtra(AConstant.BravivioAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            img_path.setVisibility(View.VISIBLE);
            displayImage(img_path, imgpath);
            ll_camera.setVisibility(View.GONE);
        }
    }
}
