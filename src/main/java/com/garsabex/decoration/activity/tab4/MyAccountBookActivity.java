/*
 * Shows one month's bills of one kind, income or expense, as a refreshable list in which each
 * day's header row is followed by that day's entries. Two fields drive every request: selectTime,
 * a "yyyy-MM" month, and billType, 0 for income and 1 for expense. The date picker and the type
 * menu change one of them and reload page 1, and a "refreshBill" event reloads page 1 with both
 * unchanged. getData fetches the whole month, shows its total, and flattens the days and their
 * entries into one mixed list. getItemViewLayout and onRenderView then draw each element by its
 * class, signing and colouring amounts by billType.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioMenuClick;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BillEntity;
import com.garsabex.decoration.entity.BillMoneyEntity;
import com.garsabex.decoration.entity.UserDayBillBean;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.CustomPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyAccountBookActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {
    private BravivioSwipeRefreshRecyclerView<Object> recyclerView;
    private TextView tv_current_year, tv_current_month, tv_all_spend, tv_bill_name;
    /**
     * Starts at 0, so until the menu is used every request, total and row is treated as income
     * (green, "+"); render code reads it live rather than from the data.
     */
    private int billType; //收入	0	支出 1
    /**
     * Always four-digit year, dash, two-digit month, whether set from the clock in showCurrentDate
     * or from the picker.
     */
    private String selectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_book);
        isEvent = true;
        // initData runs before initListener, so selectTime is already set when the list is given
        // this activity as its data source.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_current_year = getView(R.id.tv_current_year);
        tv_current_month = getView(R.id.tv_current_month);
        tv_all_spend = getView(R.id.tv_all_spend);
        tv_bill_name = getView(R.id.tv_bill_name);

        recyclerView = getView(R.id.recyclerView);

    }

    private void initData() {
        HeadUntils.setTextRight(this, "账单", false);
        HeadUntils.setHeadAndBack(this, "我的记账本", false);
        showCurrentDate();
    }

    /**
     * 获取并显示当前日期
     */
    private void showCurrentDate() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);//获取年份
        tv_current_year.setText(String.valueOf(year + "年"));
        // "MM" pads the month to two digits, so March shows as "03", the same form the picker path
        // writes.
        SimpleDateFormat myFmt = new SimpleDateFormat("MM");
        Date curDate = new Date();
        String mouth = myFmt.format(curDate);//获取月份
        tv_current_month.setText(mouth);

        //初始化选择的时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // Uses the same Date as the month label, so the request month matches what is displayed.
        selectTime = dateFormat.format(curDate);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.ll_date).setOnClickListener(this);
        findViewById(R.id.ll_bill_type).setOnClickListener(this);

        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the four ids registered in initListener are
        // handled below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right: //账单
                // The bill list opens on the kind currently shown here.
                getActivity(BillListActivity.class).putExtra("bill_type", billType).startActivity();
                break;
            case R.id.btn_record: //记一笔
                getActivity(BookkeepingActivity.class).startActivity();
                break;
            case R.id.ll_bill_type:
                BravivioPopupMenu.newInstance(context)
                        .addItem("收入", new OnBravivioMenuClick() {
                            @Override
                            public void onClick(BravivioMenuItem menu, View view) {
                                billType = 0;
                                tv_bill_name.setText("总收入(元)");
                                // Reloading from page 1 makes the total and rows follow the new
                                // type; without it only the label would change.
                                recyclerView.loadData(1);
                            }
                        })
                        .addItem("支出", new OnBravivioMenuClick() {
                            @Override
                            public void onClick(BravivioMenuItem menu, View view) {
                                billType = 1;
                                tv_bill_name.setText("总支出(元)");
                                recyclerView.loadData(1);
                            }
                        }).setItemTitleGravity(Gravity.CENTER)
                        .setLineColor(getResourceColor(R.color.colorLine))
                        .setLineMargin(DensityUtils.dip2px(1)).showFromBottomMask();
                break;
            case R.id.ll_date: //选择时间
                // The picker offers only year and month; the chosen date is split with "yyyy" and
                // "MM" and joined with a dash so selectTime keeps its "yyyy-MM" shape.
                CustomPickerView.getInstance().showTime(context, "", TimePickerView.Type.YEAR_MONTH, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String year = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy");
                        String month = SelfDateTimeUtils.formatMillisecond(date.getTime(), "MM");
                        tv_current_year.setText(year + "年");
                        tv_current_month.setText(month);
                        selectTime = year + "-" + month;
                        recyclerView.loadData(1);
                    }
                });
                break;
        }

    }

    @Subscribe
    public void onEvent(String action) {
        // The constant is on the left, so a null action is simply ignored.
        if ("refreshBill".equals(action)) { //刷新界面
            recyclerView.loadData(1);
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<Object> callBack) {
        // The page argument is not sent: the server is asked for the full month of the selected
        // type.
        RequestServer.showUserDayBill(selectTime, billType, new SimpleHttpCallBack<BillEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, BillEntity billEntity) {
                super.onCallBackEntity(success, message, billEntity);
                if (success) {
                    if (billEntity != null) {
                        //金额显示
                        if (billType == 0) { //收入
                            tv_all_spend.setTextColor(getResourceColor(R.color.singGreen));
                            // The sign is added as text before the amount, so an amount of 120.5
                            // shows as "+120.5" in green.
                            tv_all_spend.setText(String.valueOf("+" + billEntity.getMonthBillAmount()));
                        } else {
                            tv_all_spend.setTextColor(getResourceColor(R.color.logout));
                            tv_all_spend.setText(String.valueOf("-" + billEntity.getMonthBillAmount()));
                        }

                        //加载不同天的账单
                        List<Object> allList = new ArrayList<>();
                        List<BillMoneyEntity> billList = billEntity.getDayBillAmount();
                        if (billList != null && billList.size() > 0) {
                            for (BillMoneyEntity dayBillEntity : billList) {
                                allList.add(dayBillEntity);
                                List<UserDayBillBean> dayList = dayBillEntity.getUserDayBill();
                                if (dayList != null && dayList.size() > 0) {
                                    for (UserDayBillBean userDayBillBean : dayList) {
                                        allList.add(userDayBillBean);
                                    }
                                }
                            }
                        }

                        // The whole month is handed back as page 1, whatever page was requested.
                        callBack.loadData(1, allList, true);
                    }

                } else {
                    // On failure the list is only told loading ended; the total and rows shown
                    // stay as they were.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object obj, int position, int viewType) {
        if (obj instanceof BillMoneyEntity) {
            return R.layout.item_top_title;
        } else if (obj instanceof UserDayBillBean) {
            return R.layout.item_bill_view;
        }
        // getData adds only these two classes, so -1 is not reached for its data.
        return -1;
    }

    @Override
    public void onRenderView(Object obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj != null) {
            if (obj instanceof BillMoneyEntity) {
                BillMoneyEntity billMoneyEntity = (BillMoneyEntity) obj;
                // Header reads day, "日-", then the week value.
                holder.setTextView(R.id.tv_time, billMoneyEntity.getFormatDateTime() + "日-" + billMoneyEntity.getWeek());
                TextView moneyView = (TextView) holder.getView(R.id.tv_money);
                if (billType == 0) {
                    // Only the signed amount sits inside the font tag, so the label and "元" keep
                    // the default colour.
                    moneyView.setText(Html.fromHtml("总收入：<font color='" + getResourceColor(R.color.singGreen) + "'>+" + billMoneyEntity.getMoney() + "</font>元"));
                } else {
                    moneyView.setText(Html.fromHtml("总支出：<font color='" + getResourceColor(R.color.logout) + "'>-" + billMoneyEntity.getMoney() + "</font>元"));
                }
            } else if (obj instanceof UserDayBillBean) {
                final UserDayBillBean userDayBillBean = (UserDayBillBean) obj;
                // The logo is shown when the bill image cannot be displayed.
                holder.displayImage(R.id.img_bill, userDayBillBean.getBillImgUrl(), R.mipmap.logo);
                holder.setTextView(R.id.tv_bill_title, userDayBillBean.getTypeCodeName());
                holder.setTextView(R.id.tv_bill_remark, userDayBillBean.getBillContent());
                TextView moneyView = (TextView) holder.getView(R.id.tv_money);
                // Sign and colour come from the current billType, not from the entry itself.
                if (billType == 0) {
                    moneyView.setTextColor(getResourceColor(R.color.singGreen));
                    moneyView.setText(String.valueOf("+" + userDayBillBean.getBillMoney()));
                } else {
                    moneyView.setTextColor(getResourceColor(R.color.logout));
                    moneyView.setText(String.valueOf("-" + userDayBillBean.getBillMoney()));
                }
            }
        }
    }
}
