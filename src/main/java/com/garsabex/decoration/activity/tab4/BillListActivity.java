/*
 * Shows a monthly bill summary for either income (billType 0) or expense (any other value). The
 * chosen month is kept as a "yyyy-MM" string. Picking a month updates it and reloads the recycler
 * view, whose data comes from getData. getData fetches that month's total and per-category amounts
 * in one request. onRenderView draws each category with its daily entries in a container that
 * opens and closes when the row is tapped. Sign and colour follow billType: "+" and singGreen for
 * income, "-" and the logout colour for expense.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.SelfDateTimeUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BillEntity;
import com.garsabex.decoration.entity.BillMoneyEntity;
import com.garsabex.decoration.entity.UserDayBillBean;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.CustomPickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BillListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BillMoneyEntity> {

    private BravivioSwipeRefreshRecyclerView<BillMoneyEntity> recyclerView;
    private TextView tv_time;
    public static final String EXTRA_BILL_TYPE = "bill_type";
    /**
     * Read once from the intent. 0 means income, and any other value is treated as expense.
     */
    private int billType;//0 收入,1 支出
    /**
     * Month sent to showUserTypeBill in "yyyy-MM" form. It starts at the current month and is
     * replaced when the user picks another.
     */
    private String selectTime;
    private TextView tv_type;
    private TextView tv_all_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list);
        billType = getIntent().getIntExtra(EXTRA_BILL_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = this.getView(R.id.recyclerView);
        tv_time = this.getView(R.id.tv_time);
        tv_type = this.getView(R.id.tv_type);
        tv_all_money = this.getView(R.id.tv_money);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "账单", false);
        // The label uses the year/month pattern with Chinese characters, while selectTime uses the
        // numeric one. Both come from the current date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月");
        tv_time.setText(dateFormat.format(new Date()));
        selectTime = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The header caption and total colour are fixed here once, because billType never changes
        // after onCreate.
        if (billType == 0) {
            tv_type.setText("总收入(元)");
            tv_all_money.setTextColor(this.getResourceColor(R.color.singGreen));
        } else {
            tv_type.setText("总支出(元)");
            tv_all_money.setTextColor(this.getResourceColor(R.color.logout));
        }
    }

    private void initListener() {
        this.findViewById(R.id.ll_date).setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_date) {
            // A year-and-month picker, so any day or time part of the chosen date is dropped when
            // formatting.
            CustomPickerView.getInstance().showTime(context, "", TimePickerView.Type.YEAR_MONTH, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy年MM月"));
                    selectTime = SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM");
                    // Reloads from page 1 so the list shows the newly chosen month.
                    recyclerView.loadData(1);
                }
            });
        }
    }

    @Override
    public void getData(int pageNo, final PageDataCallBack<BillMoneyEntity> pageDataCallBack) {
        // The whole month comes back in one response, so pageNo is not sent and the result is
        // always passed on as page 1.
        RequestServer.showUserTypeBill(selectTime, billType, new SimpleHttpCallBack<BillEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, BillEntity models) {
                super.onCallBackEntity(isOk, message, models);
                if (isOk) {
                    if (models != null) {
                        if (billType == 0) {
                            // The header total takes the same sign as the rows. For example, an
                            // income total of 120.5 shows as "+120.5".
                            tv_all_money.setText(String.valueOf("+" + models.getMonthBillAmount()));
                        } else {
                            tv_all_money.setText(String.valueOf("-" + models.getMonthBillAmount()));
                        }
                        List<BillMoneyEntity> list = models.getTypeBillAmount();
                        pageDataCallBack.loadData(1, list, true);
                    }
                } else {
                    // On failure loadDone ends the refresh without new data.
                    pageDataCallBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(BillMoneyEntity data, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_bill_name, data.getTypeCodeName());
        TextView tv_money = holder.getView(R.id.tv_money);
        // Colour and sign are chosen per row from billType, matching the header total.
        tv_money.setTextColor(getResourceColor(billType == 0 ? R.color.singGreen : R.color.logout));
        tv_money.setText(String.valueOf((billType == 0 ? "+" : "-") + data.getMoney()));
        LinearLayout ll_bill_container = holder.getView(R.id.ll_bill_container);
        // Each bind rebuilds the daily entries from the bound data, because a recycled holder may
        // still hold another category's views.
        showBillType(ll_bill_container, data.getUserDayBill());
        ImageView img_next = holder.getView(R.id.img_next);
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before it changes, so the arrow turns to 90 degrees when the
                // list opens and back to 0 when it closes.
                img_next.setRotation(ll_bill_container.getVisibility() == View.GONE ? 90 : 0);
                ll_bill_container.setVisibility(ll_bill_container.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showBillType(LinearLayout ll_bill_container, List<UserDayBillBean> dayBillBeanList) {
        // Cleared first so binding again does not append to the old entries.
        ll_bill_container.removeAllViews();
        if (dayBillBeanList != null && dayBillBeanList.size() > 0) {
            for (UserDayBillBean dayBill : dayBillBeanList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_three_bill, null);
                TextView tv_type_name = view.findViewById(R.id.tv_type_name);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_money = view.findViewById(R.id.tv_money);
                ImageView img_bill = view.findViewById(R.id.img_bill);
                tv_type_name.setText(dayBill.getTypeCodeName());
                tv_time.setText(dayBill.getFormatBillDateTime());
                ImageUtils.displayImage(img_bill, dayBill.getBillImgUrl(), R.mipmap.logo);
                // Daily entries use the same sign and colour rule as their category row.
                if (billType == 0) {
                    tv_money.setTextColor(getResourceColor(R.color.singGreen));
                    tv_money.setText(String.valueOf("+" + dayBill.getBillMoney()));
                } else {
                    tv_money.setTextColor(getResourceColor(R.color.logout));
                    tv_money.setText(String.valueOf("-" + dayBill.getBillMoney()));
                }
                ll_bill_container.addView(view);
            }
        }
    }

    @Override
    public int getItemViewLayout(BillMoneyEntity data, int position, int viewType) {
        // Every row uses the same layout, whatever its position or view type.
        return R.layout.item_list_view;
    }
}
