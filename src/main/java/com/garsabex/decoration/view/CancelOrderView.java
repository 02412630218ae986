/*
 * Shows five cancel reasons as a single-choice list inside a popup menu, and handles the choice in
 * one of two modes set by orderCode. With an empty code, the submit button and tip are hidden, and
 * tapping a reason at once posts that reason on the default EventBus and closes the popup. With a
 * code, tapping only records and marks the reason. Submit then sends the reason with the code to
 * the cancel request and, on success, closes the popup and posts a refresh event.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CancelOrderView extends FrameLayout implements View.OnClickListener {
    /**
     * Reason text of the last tapped row. It is null until a row is tapped, and both the posted
     * event and the cancel request send it as it is.
     */
    private String searson;

    private ImageView img_reason1, img_reason2, img_reason3, img_reason4, img_reason5;

    /**
     * Holds the icons in the same order as the five reason rows, so changeReasonIscheck can reset
     * every icon before marking one.
     */
    private List<ImageView> imageViewList = new ArrayList<>();

    private String orderCode;

    private BravivioPopupMenu bravivioPopupMenu;

    public CancelOrderView(Context context, String orderCode, BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        this.orderCode = orderCode;
        this.bravivioPopupMenu = bravivioPopupMenu;

        View view = LayoutInflater.from(context).inflate(R.layout.item_cancel_order_view, this);
        view.findViewById(R.id.ll_reason1).setOnClickListener(this);
        view.findViewById(R.id.ll_reason2).setOnClickListener(this);
        view.findViewById(R.id.ll_reason3).setOnClickListener(this);
        view.findViewById(R.id.ll_reason4).setOnClickListener(this);
        view.findViewById(R.id.ll_reason5).setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);

        img_reason1 = view.findViewById(R.id.img_reason1);
        img_reason2 = view.findViewById(R.id.img_reason2);
        img_reason3 = view.findViewById(R.id.img_reason3);
        img_reason4 = view.findViewById(R.id.img_reason4);
        img_reason5 = view.findViewById(R.id.img_reason5);

        imageViewList.add(img_reason1);
        imageViewList.add(img_reason2);
        imageViewList.add(img_reason3);
        imageViewList.add(img_reason4);
        imageViewList.add(img_reason5);

        // An empty or null code switches to pick-only mode: nothing can be submitted, so the
        // submit button and the tip are removed from the layout.
        if (StringUtils.isEmpty(orderCode)) {
            view.findViewById(R.id.tv_submit).setVisibility(View.GONE);
            view.findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reason1:
                // Each case sets the reason before marking the row, because in pick-only mode the
                // marking step posts searson straight away.
                searson = "我不想买了";
                changeReasonIscheck(img_reason1);
                break;
            case R.id.ll_reason2:
                searson = "信息填写错误，重新拍";
                changeReasonIscheck(img_reason2);
                break;
            case R.id.ll_reason3:
                searson = "卖家缺货";
                changeReasonIscheck(img_reason3);
                break;
            case R.id.ll_reason4:
                searson = "无法正常支付";
                changeReasonIscheck(img_reason4);
                break;
            case R.id.ll_reason5:
                searson = "其他原因";
                changeReasonIscheck(img_reason5);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Keeps exactly one row marked: all five icons become unchecked, then the tapped one becomes
     * checked. In pick-only mode it also returns the reason through an Intent carrying action
     * reasonAction and extra reason, then closes the popup.
     */
    private void changeReasonIscheck(ImageView imageView) {
        for (ImageView imgView : imageViewList) {
            imgView.setImageResource(R.mipmap.icon_uncheck);
        }
        imageView.setImageResource(R.mipmap.icon_check);

        if (StringUtils.isEmpty(orderCode)){
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DO_ACTION", "reasonAction");
            intent.putExtra("reason", searson);
            EventBus.getDefault().post(intent);
            bravivioPopupMenu.close();
        }
    }

    private void submit() {
        // The progress shown here is hidden in the callback on both success and failure, and the
        // server message is toasted either way.
        AIntent.doShowProgress("取消订单……");
        RequestServer.cancelOrder(orderCode, searson, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object result) {
                super.onCallBack(isSuccess, msg, result);
                AIntent.doHideProgress();
                ToastUtils.showToastLong(getContext(), msg);
                if (isSuccess) {

                    // Only a successful cancel closes the popup and posts the plain string
                    // refreshOrderList on the default EventBus.
                    bravivioPopupMenu.close();
                    EventBus.getDefault().post("refreshOrderList");
                }
            }
        });
    }

}
