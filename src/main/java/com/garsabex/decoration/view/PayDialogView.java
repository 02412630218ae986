/*
 * Shows a payment popup with a close button and two payment rows, and each of them closes the
 * popup. The ll_alipay row then posts an Intent on the EventBus tagged payAction with payType 1,
 * and the ll_wxpay row posts the same with payType 2.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;

import org.greenrobot.eventbus.EventBus;

public class PayDialogView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private BravivioPopupMenu bravivioPopupMenu;

    public PayDialogView(Context context, BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        this.context = context;
        this.bravivioPopupMenu = bravivioPopupMenu;
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view, so the lookups search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_pay_view, this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        view.findViewById(R.id.ll_alipay).setOnClickListener(this);
        view.findViewById(R.id.ll_wxpay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                bravivioPopupMenu.close();
                break;
            case R.id.ll_alipay:
                // Here the popup closes before the event is posted, the reverse of the coupon
                // view's order.
                bravivioPopupMenu.close();
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "payAction");
                // payType is stored as an int extra, so a receiver reading it needs getIntExtra.
                intent.putExtra("payType", 1);
                EventBus.getDefault().post(intent);
                break;
            case R.id.ll_wxpay:
                bravivioPopupMenu.close();
                Intent intent1 = new Intent();
                intent1.putExtra("EXTRA_DO_ACTION", "payAction");
                intent1.putExtra("payType", 2);
                EventBus.getDefault().post(intent1);
                break;
        }
    }
}
