/*
 * Builds the checkout screen from the purchase passed in the intent. The purchase is flattened
 * into a list of shop headers and product rows, plus one bottom summary row. A settlement request
 * then fills in the total with freight and the delivery address. The fields collected in initData
 * are reused by the settlement, coupon and order requests: cart codes, or the product code, count
 * and property values, depending on the data type. Address, coupon and payment choices come back
 * through onDefaultEvent. Paying creates an order and hands it to Alipay or WeChat Pay; after
 * Alipay, the server is asked to confirm before the screen closes.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.PhoneUtils;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.entity.SettlementEntity;
import com.garsabex.decoration.entity.ShopAddressEntity;
import com.garsabex.decoration.entity.ShopcarEntity;
import com.garsabex.decoration.entity.WXpayEntity;
import com.garsabex.decoration.helper.listener.OnPayListener;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PayUtils;
import com.garsabex.decoration.view.PayDetailCouponViwe;
import com.garsabex.decoration.view.PayDialogView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 支付详情
 */
public class PaymentDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {

    /**
     * Intent extras: a serializable List of BrandEntity, and an int that is 0 for a cart checkout
     * and any other value for a single product bought directly.
     */
    public static final String EXTRA_BUY_INFO = "buy_info";
    public static final String EXTRA_DATA_TYPE = "data_type";

    private BravivioRecyclerView<Object> recyclerView;

    private List<BrandEntity> payData;
    /**
     * Cart item codes, filled only when dataType is 0; they are joined with commas for the
     * settlement, coupon and order requests.
     */
    private List<String> codeList = new ArrayList<>();
    /**
     * tickerCode is the chosen coupon and stays null until userCouponAction arrives; addressCode
     * is the delivery address and must be non-empty before payment can start.
     */
    private String tickerCode,addressCode;
    private TextView tv_add_address,tv_name,tv_price,tv_address,tv_coupon,tv_coupon_price;
    private LinearLayout ll_address;
    private ImageView img_select;
    /**
     * Per-shop freight from the settlement, keyed by shop code; when it is null or empty, the
     * single freightFee is used instead.
     */
    private Map<String, Double> freight;
    /**
     * commodityPrice holds the settlement order price plus freight, before any coupon; the coupon
     * display subtracts from it without changing it.
     */
    private double commodityPrice,freightFee;

    /**
     * Rows for the list in display order: each BrandEntity followed by its products.
     */
    private List<Object> objectList = new ArrayList<>();

    /**
     * The three fields below dataType are filled and used only when dataType is not 0.
     */
    private int dataType;
    private String commodityCode;
    private int commodityCount;
    private String propertyValues;
    /**
     * Stays 0 until a settlement response returns at least one address.
     */
    private int isAddOrSelect;//0新增；1选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        payData = (List<BrandEntity>) getIntent().getSerializableExtra(EXTRA_BUY_INFO);
        dataType = getIntent().getIntExtra(EXTRA_DATA_TYPE,0);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView(){
        tv_add_address = getView(R.id.tv_add_address);
        tv_name = getView(R.id.tv_name);
        tv_address = getView(R.id.tv_address);
        tv_price = getView(R.id.tv_price);
        ll_address = getView(R.id.ll_address);
        img_select = getView(R.id.img_select);
        recyclerView = getView(R.id.recyclerView);
        // One extra row is appended after the data; it is rendered with the FinalBottomView type
        // as the price and coupon summary.
        recyclerView.setBottomFinalCount(1);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this,"支付详情",false);

        // With no purchase data the list stays empty and no settlement is requested, so no address
        // is set and payment is refused.
        if (payData != null && payData.size() > 0) {
            for (BrandEntity brandEntity : payData) {
                objectList.add(brandEntity);
                List<ShopcarEntity> commoditys = brandEntity.getCommodityList();
                if (commoditys != null && commoditys.size() > 0) {
                    for (int i = 0; i < commoditys.size(); i++) {
                        ShopcarEntity commodity = commoditys.get(i);
                        // The last product of each shop gets type 1, which onRenderView uses to
                        // draw the rounded bottom background and show that shop's freight row;
                        // three products get 0, 0, 1.
                        commodity.setType(i == (commoditys.size() - 1) ? 1 : 0);
                        objectList.add(commodity);
                        // For a cart, every product's cart code is kept. For a direct purchase
                        // these fields are overwritten for each product, so the last one visited
                        // is what gets requested.
                        if(dataType == 0){
                            codeList.add(commodity.getCarCode());
                        }else {
                            commodityCode = commodity.getCommodityCode();
                            commodityCount = commodity.getCommodityCount();
                            propertyValues = commodity.getPropertyValues();
                        }

                    }
                }
            }
            forDefaultAddress();
        }
    }

    private void forDefaultAddress() {
        // Shared callback for both settlement requests; it also runs again after an address is
        // added, through the addoredite0 event.
        SimpleHttpCallBack<SettlementEntity> httpCallBack = new SimpleHttpCallBack<SettlementEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, SettlementEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess && entity != null){
                    freight = entity.getFreightMap();
                    freightFee = entity.getFreightFee();
                    commodityPrice = entity.getOrderPrice();
                    // Freight is added once: either the sum of the per-shop map or, if the map is
                    // null or empty, the single fee. An order price of 100 with the map {A: 5, B:
                    // 8} gives 113; with no map and a fee of 10 it gives 110.
                    if(freight == null || freight.size() <= 0){
                        commodityPrice += freightFee;
                    }else {
                        for ( Double value : freight.values()) {
                            commodityPrice += value;
                        }
                    }
                    // The top label shows the absolute value, while the bottom row formats
                    // commodityPrice as it is.
                    tv_price.setText("¥" +  NumberUtils.numberFormat(Math.abs(commodityPrice),"#.##"));
                    // Rerenders the rows so the bottom total and the freight labels pick up the
                    // new values.
                    recyclerView.notifyDataChanged();
                    List<ShopAddressEntity> addressList = entity.getAddressList();
                    if (addressList != null && addressList.size() > 0){
                        // From here on, the address row opens the address list instead of the
                        // add-address screen.
                        isAddOrSelect = 1;
                        // Non-default entries show the first address in the list; the first default
                        // entry replaces it and ends the loop.
                        for (ShopAddressEntity shopAddressEntity:addressList) {
                            if (shopAddressEntity.getIsDefault() != 0){
                                ShopAddressEntity headAddress = addressList.get(0);
                                tv_add_address.setVisibility(View.GONE);
                                img_select.setVisibility(View.GONE);
                                ll_address.setVisibility(View.VISIBLE);
                                addressCode = headAddress.getAddressCode();
                                tv_name.setText(headAddress.getName() + "\t\t\t" + headAddress.getPhone());
                                tv_address.setText(headAddress.getArea() + "\t\t" + headAddress.getAddress());
                            }else {
                                ShopAddressEntity currentAddress = shopAddressEntity;
                                tv_add_address.setVisibility(View.GONE);
                                img_select.setVisibility(View.GONE);
                                ll_address.setVisibility(View.VISIBLE);
                                addressCode = currentAddress.getAddressCode();
                                tv_name.setText(currentAddress.getName() + "\t\t\t" + currentAddress.getPhone());
                                tv_address.setText(currentAddress.getArea() + "\t\t" + currentAddress.getAddress());
                                return;
                            }
                        }
                    }
                }
            }
        };

        // dataType 0 settles the comma-joined cart codes; otherwise the single product is settled
        // with its property values and count.
        if(dataType == 0){
            RequestServer.settlement(StringUtils.join(codeList,","),httpCallBack);
        }else{
            RequestServer.commoditySettlement(commodityCode,
                    propertyValues,commodityCount, httpCallBack);
        }
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.ll_select_address).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_select_address:
                // When settlement returned no address, the user is sent to add one with isType 0;
                // otherwise they pick from the list.
                if (isAddOrSelect == 0){
                    getActivity(AddAddressActivity.class).putExtra("isType",0).startActivity();
                }else {
                    getActivity(AddressListActivity.class).startActivity();
                }
                break;
            // This id is wired in onRenderView on the bottom row, not in initListener. The coupon
            // picker receives the same cart or product parameters as settlement.
            case R.id.ll_select_coupon:
                BravivioPopupMenu couponPopupMenu = BravivioPopupMenu.newInstance(context);
                couponPopupMenu.addItem(new PayDetailCouponViwe(context,couponPopupMenu,StringUtils.join(codeList,","),dataType,commodityCode,
                        commodityCount,propertyValues)).showFromBottomMask();
                break;
            case R.id.tv_pay:
                // Payment needs an address code, which is set by settlement or by
                // selectAddressAction.
                if (StringUtils.isEmpty(addressCode)){
                    toast("请选择地址");
                    return;
                }
                BravivioPopupMenu payPopupMenu = BravivioPopupMenu.newInstance(context);
                // The payment type chosen in this dialog comes back through payAction in
                // onDefaultEvent.
                payPopupMenu.addItem(new PayDialogView(context, payPopupMenu)).showFromBottomMask();
                break;

        }
    }

    @Override
    public void getData(int pageIndex, PageDataCallBack<Object> callBack) {
        // The whole list built in initData is delivered as a single page; pageIndex is not used.
        callBack.loadData(1,objectList,true);
    }

    @Override
    public int getItemViewLayout(Object itemEntity, int position, int viewType) {
        // The footer row is matched by view type first, then shop headers by class; every other
        // item is treated as a product row.
        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()){
            return R.layout.item_payment_bottom_view;
        }else if(itemEntity instanceof BrandEntity){
            return R.layout.item_shop_car_top_view;
        }
        return R.layout.item_payment_view;
    }

    @Override
    public void onRenderView(Object obj, int position, int viewType, BravivioViewHolder holder) {
        if(viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()){
            // Kept so that userCouponAction can update the coupon labels later; those updates need
            // this row to have been rendered first.
            tv_coupon = holder.getView(R.id.tv_coupon);
            tv_coupon_price = holder.getView(R.id.tv_coupon_price);
            holder.setTextView(R.id.tv_all_price,"¥" +  NumberUtils.numberFormat(commodityPrice,"#.##"));
            holder.onClick(R.id.ll_select_coupon,this);
        }else if(obj instanceof BrandEntity){
            holder.setVisibility(R.id.img_shop_check, View.GONE);
            holder.setTextView(R.id.tv_shop_name, ((BrandEntity) obj).getShopName());
            holder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(ShopDetailActivity.class)
                            .putExtra("shop_code", ((BrandEntity) obj).getShopCode())
                            .startActivity();
                }
            });
        }else {
            LinearLayout ll_commodity_detail = (LinearLayout) holder.getView(R.id.ll_commodity_detail);
            ShopcarEntity commodityEntity = (ShopcarEntity) obj;
            if (commodityEntity.getType() == 1){
                ll_commodity_detail.setBackground(getDrawable(R.drawable.white_bottom_coner_bg));
                holder.setVisibility(R.id.fl_freight,View.VISIBLE);
            }else {
                ll_commodity_detail.setBackgroundColor(getResourceColor(R.color.white));
                holder.setVisibility(R.id.fl_freight,View.GONE);
            }
            holder.displayImage(R.id.img_commodity, commodityEntity.getCommodityCoverUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_shop_name, commodityEntity.getCommodityTitle());
            holder.setTextView(R.id.tv_spec, commodityEntity.getSpec());
            holder.setTextView(R.id.tv_price,
                    "¥" + NumberUtils.numberFormat(commodityEntity.getSalePrice(), "#.##"));
            holder.setTextView(R.id.tv_count, "X" + commodityEntity.getCommodityCount());
            // With a freight map, shows the map value for this product's shop code as it is;
            // otherwise shows the formatted single freight fee.
            holder.setTextView(R.id.tv_freight, "¥" + (freight != null? freight.get(commodityEntity.getShopCode()) : NumberUtils.numberFormat(freightFee, "#.##")));
            holder.onClick(R.id.ll_commodity_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(CommodityDetailActivity.class)
                            .putExtra("commodity_code", ((ShopcarEntity) obj).getCommodityCode())
                            .startActivity();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(String action){
        // addoredite0 reloads the settlement so a newly added address and fresh prices appear;
        // WXPaySuccessAction closes the screen.
        if ("addoredite0".equals(action)){
            forDefaultAddress();
        }else if ("WXPaySuccessAction".equals(action)){
            finish();
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("selectAddressAction".equals(action)){
            String nameAndPhone = intent.getStringExtra("nameAndPhone");
            String address = intent.getStringExtra("address");
            // Replaces the settlement's address code with the chosen one, which is what the order
            // request sends.
            addressCode = intent.getStringExtra("addressCode");
            tv_name.setText(nameAndPhone);
            tv_address.setText(address);
            return;
        }else if ("userCouponAction".equals(action)){
            // userCouponStr and userCouponPrice fill the two numbers of the 满X减Y label; only
            // userCouponPrice is subtracted from the total.
            double reduce = intent.getDoubleExtra("userCouponStr", 0.0);
            double reducePrice = intent.getDoubleExtra("userCouponPrice", 0.0);
            tickerCode = intent.getStringExtra("tickerCode");
            tv_coupon.setText("满" + NumberUtils.numberFormat(reduce, "#.##") + "减" + NumberUtils.numberFormat(reducePrice, "#.##"));
            tv_coupon_price.setText(String.valueOf("¥" + reducePrice));
            // The payable total is recomputed from commodityPrice each time, so a new coupon
            // replaces the old one rather than stacking, and it floors at zero: 113 minus 20 shows
            // ¥93, and 113 minus 150 shows ¥0.
            if( (commodityPrice - reducePrice) <= 0){
                tv_price.setText("¥" + 0);
            }else {
                tv_price.setText(String.valueOf("¥" + NumberUtils.numberFormat(commodityPrice - reducePrice, "#.##")));
            }
        }else if ("payAction".equals(action)){
           // payType defaults to 1, the Alipay branch in pay, when the extra is missing.
           pay(intent.getIntExtra("payType",1));
        }
    }

    //创建订单
    private void pay(int payType){
        // The progress dialog is hidden when the order request returns, whatever the result.
        showProgress("支付订单……");
        SimpleHttpCallBack callBack = new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                hideProgress();
                if (isSuccess){
                    // A PaySuccess message starts no third-party payment; instead a dialog offers
                    // to view the order and posts seeOrderAction on confirm.
                    if (msg.equals("PaySuccess")){
                        DialogUtils.alert(context, "温馨提示", "支付成功", "查看订单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post("seeOrderAction");
                            }
                        });
                        return;
                    }
                    // For payType 1, the response object's string is handed to Alipay. The result
                    // is switched to the UI thread before the toast and, on success, before
                    // confirming with the server.
                    if (payType == 1){
                        PayUtils.getInstance().alipay(context, object.toString(), new OnPayListener() {
                            @Override
                            public void onPay(final boolean isSuc, final String message,final String orderNo) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        toast(message);
                                        if(isSuc){
                                            confirmOrderPaySuccess(orderNo);
                                        }
                                    }
                                });
                            }
                        });
                        return;
                    }else {
                        // Any other type parses the response as WeChat Pay parameters and stores
                        // pay-<no> under orderCode before launching WeChat Pay. Completion is then
                        // seen only through WXPaySuccessAction.
                        WXpayEntity wXpayEntity = JSON.parseObject(object.toString(), WXpayEntity.class);
                        SharedPrefenUtils.saveStringPreferences(context, "orderCode", "pay-" + wXpayEntity.getNo());
                        PayUtils.getInstance().wxPay(context, wXpayEntity,null);
                    }
                }
            }
        };
        // The device Android ID is sent with either order request.
        PhoneUtils phoneUtils = new PhoneUtils(context);
        // Cart orders send the joined cart codes; direct purchases send the product code, property
        // values and count. Both also send the address, coupon code and pay type.
        if(dataType == 0){
            RequestServer.createOrder(StringUtils.join(codeList,","),
                    addressCode,tickerCode,payType,phoneUtils.getAndroidId(), callBack);
        }else {
            RequestServer.creatCommodityOrder(commodityCode,propertyValues,commodityCount,addressCode,tickerCode,payType,phoneUtils.getAndroidId(), callBack);
        }

    }

    /**
     * 支付成功,发给后台校验,再次确认支付是否成功
     * @param orderNo
     */
    private void confirmOrderPaySuccess(String orderNo) {
        // Only a successful confirmation closes the screen and posts PaySuccessAction; on failure
        // the screen stays open and no message is shown.
        RequestServer.payCommoditySuccess(orderNo, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                if(isSuccess){
                    finish();
                    EventBus.getDefault().post("PaySuccessAction");
                }
            }
        });
    }
}
