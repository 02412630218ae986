/*
 * Displays one refund: it reads the refund code from the intent, requests the refund detail from
 * the server and, on success, fills the shop, receiving address and payment, the refunded product,
 * order totals, and refund reason, explanation and photos. The product section also records the
 * commodity code that the product row click passes on to CommodityDetailActivity. All sections are
 * filled from that single response.
 */
package com.garsabex.decoration.activity.tab4;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.adapter.NineGridImageViewAdapter;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.entity.OrderEntity;
import com.garsabex.decoration.entity.ShopAddressEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.List;

/*
 * 退款详情
 */
public class RefundDetailsActivity extends BravivioBaseSlidingActivity {
    public static final String EXTRA_REFUND_CODE = "refund_code";
    /**
     * commodityCode is filled by showCommdity when the response carries a product and is read by
     * the product row click.
     */
    private String refundCode,commodityCode;
    private TextView tv_user_name,tv_user_address,tv_shop_name,tv_commodity_price,
            tv_freight,tv_coupon_price,tv_order_price,tv_order_code,tv_order_time,tv_pay_type,tv_pay_time,
            tv_refound_season,tv_refound_explain,tv_commodity_name,tv_spec,
            tv_price,tv_old_price,tv_count;
    private ImageView img_shop;
    private NineGridImageView gridImageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_details);
        // Passed to orderRefundDetail as read; it is null if the caller left out the extra.
        refundCode=getIntent().getStringExtra(EXTRA_REFUND_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_user_name=getView(R.id.tv_user_name);
        tv_user_address=getView(R.id.tv_user_address);
        tv_shop_name=getView(R.id.tv_shop_name);
        tv_commodity_price=getView(R.id.tv_commodity_price);
        tv_freight=getView(R.id.tv_freight);
        tv_coupon_price=getView(R.id.tv_coupon_price);
        tv_order_price=getView(R.id.tv_order_price);
        tv_order_code=getView(R.id.tv_order_code);
        tv_order_time=getView(R.id.tv_order_time);
        tv_pay_type=getView(R.id.tv_pay_type);
        tv_pay_time=getView(R.id.tv_pay_time);
        tv_refound_season=getView(R.id.tv_refound_season);
        tv_refound_explain=getView(R.id.tv_refound_explain);
        tv_commodity_name=getView(R.id.tv_commodity_name);
        tv_spec=getView(R.id.tv_spec);
        tv_price=getView(R.id.tv_price);
        tv_old_price=getView(R.id.tv_old_price);
        tv_count=getView(R.id.tv_count);
        img_shop=getView(R.id.img_shop);
        gridImageview=getView(R.id.gridImageview);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "退款详情", false);
        showDetails();
    }

    private void initListener() {
        findViewById(R.id.ll_commodity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // 进入商品详情
            case R.id.ll_commodity:
                // The commodity code goes under the "commodity_code" key.
                getActivity(CommodityDetailActivity.class).putExtra("commodity_code",commodityCode).startActivity();
                break;
        }
    }

    // 退款详情
    private void showDetails() {
        RequestServer.orderRefundDetail(refundCode, new SimpleHttpCallBack<OrderEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, OrderEntity model) {
                super.onCallBackEntity(isSuccess, msg, model);
                // Nothing is shown on failure or a null model; each helper null-checks its own
                // section except showRefundInfo, which relies on this model check.
                if (isSuccess && model!=null){
                    tv_shop_name.setText(model.getShopName());// 店铺信息
                    // Payment type and time are read from the summary entity along with the
                    // address, not from the order.
                    showAddress(model.getSummary());// 收货地址
                    showCommdity(model.getOrderInfo());// 商品信息
                    showOrderInfo(model.getOrder());// 订单信息
                    showRefundInfo(model);// 退款信息
                }
            }
        });
    }

    // 地址信息
    private void showAddress(ShopAddressEntity address){
        if (address!=null){
            // Tab characters separate receiver name and phone on one line; area and street address
            // are joined with no separator.
            tv_user_name.setText(address.getReceivingUser()+"\t\t\t"+address.getReceivingPhone());
            tv_user_address.setText(address.getReceivingArea()+address.getReceivingAddress());
            tv_pay_type.setText(address.getPayTypeStr());
            tv_pay_time.setText(address.getPayTime());
        }
    }

    // 订单信息
    private void showOrderInfo(OrderEntity order){
        if (order!=null){
            // Each amount gets a ¥ prefix and the "#.##" pattern, e.g. 99.5 gives ¥99.5 and 100.0
            // gives ¥100.
            tv_commodity_price.setText("¥"+ NumberUtils.numberFormat(order.getOrderPrice(), "#.##"));
            tv_freight.setText("¥"+ NumberUtils.numberFormat(order.getFreightPrice(), "#.##"));
            tv_coupon_price.setText("¥"+ NumberUtils.numberFormat(order.getCheapPrice(), "#.##"));
            tv_order_price.setText("¥"+ NumberUtils.numberFormat(order.getRealPayPrice(), "#.##"));
            tv_order_code.setText(order.getOrderCode());
            tv_order_time.setText(order.getCreatOrderTime());
        }
    }

    // 商品信息
    private void showCommdity(OrderCommodityEntity commodity){
        if (commodity!=null){
            commodityCode=commodity.getCommodityCode();
            ImageUtils.displayImage(img_shop,commodity.getCommodityCoverUrl(),R.mipmap.logo);
            tv_commodity_name.setText(commodity.getCommodityTitle());
            tv_spec.setText(commodity.getCommoditySpec());
            tv_count.setText("X"+commodity.getCommodityCount());
            double salePrice= commodity.getSalePrice(),payPrice=commodity.getPayPrice();
            // When the sale price exceeds the paid price both show, e.g. 120 and 99 give ¥120
            // crossed out and ¥99; otherwise the old-price view is hidden and only the sale price
            // is shown.
            if (salePrice>payPrice){
                tv_old_price.setText("¥"+NumberUtils.numberFormat(salePrice,"#.##"));
                // setFlags replaces the paint flags with strike-through alone.
                tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price.setText("¥"+NumberUtils.numberFormat(payPrice,"#.##"));
            }else{
                tv_old_price.setVisibility(View.GONE);
                tv_price.setText("¥"+NumberUtils.numberFormat(salePrice,"#.##"));
            }
        }
    }

    // 退款信息
    private void showRefundInfo(OrderEntity order){
        // 退款原因
        tv_refound_season.setText("原因："+order.getRefundReason());
        // 说明
        tv_refound_explain.setText("说明："+order.getRefundExplain());
        // 退款照片
        List<FileEntity> images= order.getImagesList();
        // A new adapter is set before the image list so the grid has one to bind the refund photos
        // with.
        NineGridImageViewAdapter adapter=new NineGridImageViewAdapter();
        gridImageview.setAdapter(adapter);
        gridImageview.setImagesData(images);
    }
}
