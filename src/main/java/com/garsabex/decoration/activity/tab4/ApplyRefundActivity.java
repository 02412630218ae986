/*
 * Builds a refund request form for one order item. onCreate loads the item list through
 * RequestServer.refund and shows the first item's paid price as the refund amount. It then lays
 * out a photo-picker tile. The reason arrives as a "reasonAction" event and chosen photos arrive
 * as an "upload_image_action" event, both handled in onDefaultEvent. The album is asked for at
 * most three photos in total. confirm checks the reason, turns the stored photo paths into File
 * objects and submits them with the explanation through applyRefund.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.entity.OrderEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.view.CancelOrderView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ApplyRefundActivity extends BravivioBaseSlidingActivity {

    /**
     * Callers pass the order code under this key, and onCreate reads the same literal
     * "order_code".
     */
    public static final String EXTRA_ORDER_CODE = "order_code";
    public static final String EXTRA_ORDER_INFO_ID = "order_info_id";
    private LinearLayout ll_commodity_container;
    private TextView tv_refund_reason;
    private TextView tv_refund_price;
    private EditText et_refund_explain;
    private FlexboxLayout flexbox_img;

    private String orderCode;
    private int orderInfoId;
    /**
     * Passed to the album as the EXTRA_DO_ACTION value. onDefaultEvent matches the same string to
     * pick up the chosen paths.
     */
    public static final String EXTRA_UPLOAD_IMAGE_ACTION = "upload_image_action";
    /**
     * Local file paths of the chosen photos, in display order. Each delete button removes an entry
     * by its index in this list.
     */
    private List<String> imgPathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        isEvent=true;
        orderCode = getIntent().getStringExtra("order_code");
        // Without the extra the id is 0, and confirm submits it unchanged.
        orderInfoId = getIntent().getIntExtra(EXTRA_ORDER_INFO_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_commodity_container = this.getView(R.id.ll_commodity_container);
        tv_refund_reason = this.getView(R.id.tv_refund_reason);
        tv_refund_price = this.getView(R.id.tv_refund_price);
        et_refund_explain = this.getView(R.id.et_refund_explain);
        flexbox_img = this.getView(R.id.flexbox_img);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "申请退款", false);
        showCommodityList();
        showDefaultImg();
    }

    private void showCommodityList() {
        RequestServer.refund(orderCode, orderInfoId, new SimpleHttpCallBack<OrderEntity>() {
            @Override
            public void onCallBackEntity(boolean isOk, String message, OrderEntity entity) {
                super.onCallBackEntity(isOk, message, entity);
                // A failed request or a null body leaves the item list and the refund price unset.
                if (isOk && entity != null) {
                    List<OrderCommodityEntity> orderCommodityList = entity.getOrderCommodityList();
                    if (orderCommodityList != null && orderCommodityList.size() > 0) {
                        // Only the first item's payPrice is shown, formatted with the pattern
                        // "#.##" (at most two decimals).
                        tv_refund_price.setText("¥" + NumberUtils.numberFormat(orderCommodityList.get(0).getPayPrice(), "#.##"));
                    }
                    showCommodity(entity.getOrderCommodityList());
                }

            }
        });
    }

    private void showCommodity(List<OrderCommodityEntity> orderCommList) {
        // Cleared first so a repeated load does not append duplicate rows.
        ll_commodity_container.removeAllViews();
        if (orderCommList != null && orderCommList.size() > 0) {
            for (OrderCommodityEntity order : orderCommList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_commodity, null);
                ImageView img_shop = view.findViewById(R.id.img_shop);
                TextView tv_commodity_name = view.findViewById(R.id.tv_commodity_name);
                TextView tv_spec = view.findViewById(R.id.tv_spec);
                TextView tv_price = view.findViewById(R.id.tv_price);
                TextView tv_count = view.findViewById(R.id.tv_count);
                LinearLayout ll_commodity_detail = view.findViewById(R.id.ll_commodity_detail);
                View fl_refound = view.findViewById(R.id.fl_refound);
                // The per-item refund control is hidden because this screen is already the refund
                // form.
                fl_refound.setVisibility(View.GONE);
                ImageUtils.displayImage(img_shop, order.getCommodityCoverUrl(), R.mipmap.logo);
                tv_commodity_name.setText(order.getCommodityTitle());
                tv_spec.setText(order.getPropertyValue());
                int commodityCount = order.getCommodityCount();
                tv_price.setText("¥" + NumberUtils.numberFormat(order.getSalePrice(), "#.##"));
                tv_count.setText("X" + commodityCount);
                int padding = DensityUtils.dip2px(10);
                // Container padding is set on every pass through the loop, but the value is always
                // 10 dp.
                ll_commodity_container.setPadding(padding, padding, padding, padding);
                ll_commodity_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                ll_commodity_container.addView(view);
            }
        }
    }

    private void showDefaultImg() {
        // Inflates the "add photo" tile. Callers add it after any photo tiles so it sits last.
        View view = LayoutInflater.from(context).inflate(R.layout.item_uploda_img, null);
        view.findViewById(R.id.img_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_DO_ACTION", EXTRA_UPLOAD_IMAGE_ACTION);
                // Asks the album only for the remaining slots. With one photo already chosen, at
                // most 3 - 1 = 2 more can be picked.
                bundle.putInt(AConstant.BravivioAlbumActivity.EXTRA_MAX_SELECT.name(), 3-imgPathList.size());
                AIntent.startAlbum(context,bundle);
            }
        });
        flexbox_img.addView(view);
    }


    private void initListener() {
        this.findViewById(R.id.btn_confirm).setOnClickListener(this);
        this.findViewById(R.id.ll_refund_reason).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.ll_refund_reason:
                BravivioPopupMenu bravivioPopupMenu = BravivioPopupMenu.newInstance(context);
                // Shows the reason choices as a popup from the bottom over a mask.
                bravivioPopupMenu.addItem(new CancelOrderView(context,"",bravivioPopupMenu)).showFromBottomMask();
                break;

        }
    }

    private void confirm() {
        String reason=tv_refund_reason.getText().toString();
        String reasonExplain=et_refund_explain.getText().toString();
        // The reason must be non-empty, but the explanation is optional and may be sent as an
        // empty string.
        if (StringUtils.isEmpty(reason)) {
            toast("请选择退款原因");
            return;
        }
        // Stays null when no photos were picked, so applyRefund receives null rather than an empty
        // array.
        File[] imgFiles=null;
        if (imgPathList!=null && imgPathList.size()>0) {
            imgFiles=new File[imgPathList.size()];
            for (int i = 0; i < imgPathList.size(); i++) {
                imgFiles[i]=new File(imgPathList.get(i));
            }
        }
        // The progress shown here is hidden in the callback whether the request succeeds or fails.
        showProgress("申请退款……");
        RequestServer.applyRefund(orderInfoId, reason, reasonExplain, imgFiles, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object jsonData) {
                super.onCallBack(isOk, message, jsonData);
                hideProgress();
                toast(message);
                // On failure the form stays open with its input, so the user can try again.
                if (isOk) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String event, Intent intentData) {
        super.onDefaultEvent(event, intentData);
        if (EXTRA_UPLOAD_IMAGE_ACTION.equals(event)) {
            // Paths arrive as a String array under the album's result key. They are appended, so
            // earlier picks are kept.
            String[] pathArray = intentData.getStringArrayExtra(AConstant.BravivioAlbumActivity.RESULT_IMAGES_PATH.name());
            List<String> pathList = Arrays.asList(pathArray);
            imgPathList.addAll(pathList);
            showImgList();
        }else if("reasonAction".equals(event)){
            // The chosen reason replaces any earlier one, and confirm reads it back from this
            // TextView.
            String reason=intentData.getStringExtra("reason");
            tv_refund_reason.setText(reason);
        }
    }

    private void showImgList() {
        // Rebuilt from scratch on every change, with photo tiles first and the add tile last.
        flexbox_img.removeAllViews();
       if (imgPathList.size()>0){
           for (int i=0;i<imgPathList.size();i++){
               View view = LayoutInflater.from(context).inflate(R.layout.item_show_image, null);
               ImageView img_path=view.findViewById(R.id.img_path);
               ImageView img_delete=view.findViewById(R.id.img_delete);
               ImageUtils.displayImage(img_path,imgPathList.get(i),R.mipmap.ic_launcher);
               // Captures this row's index for its delete listener. After a removal the whole list
               // is redrawn, so the remaining buttons get fresh indices.
               int finalI = i;
               img_delete.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       imgPathList.remove(finalI);
                       showImgList();
                   }
               });
               flexbox_img.addView(view);
           }
       }
       // The add tile shows until exactly three photos are chosen. For example, with 2 paths there
       // are 2 photo tiles plus the add tile.
       if (imgPathList.size()!=3) {
           showDefaultImg();
       }
    }
}
