/*
 * Shows a product's spec picker inside a popup menu: it loads the product's property groups and
 * stock map from the server, draws up to three groups as rows of chips, and lets the user pick one
 * value per group and a quantity. The three picked value ids, with 0 meaning not picked, are the
 * shared state. Each chip click stores its id, redraws all three rows so chips with no stock next
 * to the other picks turn disabled, refreshes price and image, and posts the picked names on
 * EventBus. Confirming checks that every present group has a pick and finds the stock entry whose
 * comma-joined ids match. It then either posts the order details on EventBus right away or first
 * adds the item to the server cart, and in both cases closes the popup.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CheckSpecEntity;
import com.garsabex.decoration.entity.CommoditySpecEntity;
import com.garsabex.decoration.entity.SpecEntity;
import com.garsabex.decoration.entity.StockEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * A FrameLayout that inflates its own layout and is the click listener for the quantity and action
 * buttons.
 */
public class CommoditySpecView extends FrameLayout implements View.OnClickListener {
    private Context context;
    /**
     * Mode from the constructor. The value 2 makes both the confirm button and the cart button buy
     * at once, and any other value adds to the cart. Any value of 1 or more also swaps the two
     * bottom buttons for the single confirm button.
     */
    private int type;
    private String commodityCode;
    /**
     * First, second and third property groups from the server, in that order. A group is null when
     * the product has fewer groups, and a null group is skipped by both the pick checks and the
     * drawing.
     */
    private CommoditySpecEntity colorSpecEntity;
    private CommoditySpecEntity packSpecEntity;
    private CommoditySpecEntity caizhiSpecEntity;
    /**
     * Image shown at start. buyNow replaces it with the matched stock entry's image URL before
     * sending, and setPrice falls back to it when an entry has no image.
     */
    private String img;
    /**
     * Stock entries keyed by property value ids joined with commas, for example "3,7,9". It stays
     * null until showData's request returns.
     */
    private Map<String, StockEntity> skuResult;
    /**
     * Picked value id for each group. 0 means nothing is picked yet, which is why every check
     * compares against 0 or > 0.
     */
    private int speccolorId;
    private int specPackId;
    private int specCaizhiId;
    /**
     * Display text of each picked value. Each starts empty, is sent as the level extras and is
     * joined in sendEventBus.
     */
    private String colorTypeStr = "";
    private String packTypeStr = "";
    private String caizhiTypeStr = "";
    /**
     * Unit price sent with an order or cart request, taken from the first price of the matched
     * stock entry. It keeps its earlier value, null at first, when no entry is found.
     */
    private Double singPrice;
    /**
     * Popup that hosts this view; sendBuyInfo closes it after posting.
     */
    private BravivioPopupMenu bravivioPopupMenu;

    private FlexboxLayout flexbox_color;
    private FlexboxLayout flexbox_pack;
    private TextView tv_count;
    private TextView tv_confirm;
    private TextView tv_type1;
    private TextView tv_type2;
    private ImageView img_shop_logo;
    private TextView tv_shop_name;
    private TextView tv_shop_price;
    private TextView tv_type3;
    private FlexboxLayout flexbox_caizhi;
    private LinearLayout ll_type3;
    /**
     * type:1,加入购物车
     * type:2,立即购买
     * type 其他
     */
    public CommoditySpecView(Context context, int type,String commodityCode,String img,String shopName,String shopPrice,BravivioPopupMenu bravivioPopupMenu) {
        super(context);
        this.context = context;
        this.type = type;
        this.commodityCode = commodityCode;
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.img = img;
        // Inflating with this view as the root attaches the layout to this FrameLayout, so the
        // findViewById calls below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_commodity_spec, this);
        flexbox_color = view.findViewById(R.id.flexbox_color);
        flexbox_pack = view.findViewById(R.id.flexbox_pack);
        tv_count = view.findViewById(R.id.tv_count);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_type1 = view.findViewById(R.id.tv_type1);
        tv_type2 = view.findViewById(R.id.tv_type2);
        img_shop_logo = view.findViewById(R.id.img_shop_logo);
        tv_shop_name = view.findViewById(R.id.tv_shop_name);
        tv_shop_price = view.findViewById(R.id.tv_shop_price);
        tv_type3 = view.findViewById(R.id.tv_type3);
        flexbox_caizhi = view.findViewById(R.id.flexbox_caizhi);
        ll_type3 = view.findViewById(R.id.ll_type3);
        ImageUtils.displayImage(img_shop_logo,img,R.mipmap.logo);
        tv_shop_name.setText(shopName);
        tv_shop_price.setText(shopPrice);
        // A type of 1 or more shows only the confirm button. Zero or a negative type keeps the
        // separate cart and buy buttons visible.
        if (type >= 1){
            view.findViewById(R.id.fl_add_shopcar).setVisibility(View.GONE);
            view.findViewById(R.id.fl_buy).setVisibility(View.GONE);
            tv_confirm.setVisibility(View.VISIBLE);
        }
        // Starts the spec request, which runs asynchronously. Until it returns all groups are
        // null, so the pick checks in buyNow and addShopCar pass with no groups.
        showData();

        tv_confirm.setOnClickListener(this);

        view.findViewById(R.id.tv_add).setOnClickListener(this);
        view.findViewById(R.id.tv_reduce).setOnClickListener(this);
        view.findViewById(R.id.fl_add_shopcar).setOnClickListener(this);
        view.findViewById(R.id.fl_buy).setOnClickListener(this);
        
    }

    /**
     * 确认
     */
    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Confirm and the cart button both follow type, the buy button
        // always buys now, and plus and minus change the quantity text.
        switch (v.getId()){
            case R.id.tv_confirm:
                // 立即购买
                if (type == 2) {
                    buyNow();
                }else {
                    // 加入购物车
                    addShopCar();
                }
                break;
            // 加
            case R.id.tv_add:
                // Plus compares the next quantity with the stock of the picked combination and
                // stops when it would exceed that stock. getCommodityCount gives 0, with a toast,
                // when a group is unpicked or no entry matches. For example, quantity 1 with stock
                // 0 gives 2 > 0, so plus does nothing.
                String countStr = tv_count.getText().toString();
                int count = getCommodityCount();
               boolean max =  (Integer.valueOf(countStr) + 1) > count;
                if (max) {
                    return;
                }
                // This line is reached only when max is false, so it writes count + 1; for example
                // "2" becomes "3".
                tv_count.setText(String.valueOf(max ? countStr : (Integer.valueOf(countStr) + 1)));
                break;
            // 减
            case R.id.tv_reduce:
                String count1 = tv_count.getText().toString();
                // The quantity never drops below 1. At "1" it only toasts; otherwise it writes
                // count - 1.
                if (count1.equals("1")) {
                    ToastUtils.showToastLong(context,"已经是最低购买数量了");
                    return;
                }
                tv_count.setText(String.valueOf(Integer.valueOf(count1) - 1));
                break;
            // 加入购物车
            case R.id.fl_add_shopcar:
                if (type == 2) {
                    buyNow();
                }else {
                    addShopCar();
                }
                break;
            // 立即购买
            case R.id.fl_buy:
                buyNow();
                break;
        }
    }

    /**
     * Stops when AppUserInfo.goLogin returns false. It then requires a pick in every present
     * group, checked in the order color, pack, material, and stops at the first one missing with a
     * toast naming that group.
     */
    private void buyNow() {
        if (!AppUserInfo.goLogin(context)){ return; }
        // 颜色
        if (colorSpecEntity != null && speccolorId == 0) {
            ToastUtils.showToastLong(context,"请选择"+colorSpecEntity.getName());
            return;
        }
        // 规格型号
        if (packSpecEntity != null && specPackId == 0) {
            ToastUtils.showToastLong(context,"请选择"+packSpecEntity.getName());
            return;
        }
        // 材质
        if (caizhiSpecEntity != null && specCaizhiId == 0) {
            ToastUtils.showToastLong(context,"请选择"+caizhiSpecEntity.getName());
            return;
        }
        // Unpicked ids go in as "0", and getSpecKey matches only on the picked ones.
        String value = getSpecKey(String.valueOf(speccolorId), String.valueOf(specPackId), String.valueOf(specCaizhiId));
        String count = tv_count.getText().toString();
        // When the lookup finds an entry, its image URL and first price replace img and singPrice.
        // Otherwise both keep their earlier values.
        if (skuResult != null && skuResult.size() > 0) {
            StockEntity stockEntity = skuResult.get(value);
            if (stockEntity != null) {
                img = stockEntity.getImgUrl();
                List<Double> price = stockEntity.getPrice();
                if (price != null && price.size() > 0) {
                    singPrice = price.get(0);
                }
            }
        }
        // Posts at once without a server call, marked by the action extra "nowBuyAction".
        sendBuyInfo(value, count, img, "nowBuyAction");
    }

    /**
     * Puts the picked names, price, quantity text, image and stock key into an Intent, with ext as
     * the action extra. The Intent is posted as an EventBus event rather than started as an
     * activity, and then the popup is closed.
     */
    private void sendBuyInfo(String value, String count, String img, String ext) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_DO_ACTION",ext);
        intent.putExtra("oneLevel",colorTypeStr);
        intent.putExtra("twoLevel",packTypeStr);
        intent.putExtra("threeLevel",caizhiTypeStr);
        intent.putExtra("price",singPrice);
        intent.putExtra("count",count);
        intent.putExtra("img",img);
        intent.putExtra("propertyValue",value);
        EventBus.getDefault().post(intent);
        bravivioPopupMenu.close();
    }

    /**
     * 加入购物车
     */
    private void addShopCar() {
        if (!AppUserInfo.goLogin(context)){ return; }
        // 颜色
        if (colorSpecEntity != null && speccolorId == 0) {
            ToastUtils.showToastLong(context,"请选择"+colorSpecEntity.getName());
            return;
        }
        // 规格型号
        if (packSpecEntity != null && specPackId == 0) {
            ToastUtils.showToastLong(context,"请选择"+packSpecEntity.getName());
            return;
        }
        // 材质
        if (caizhiSpecEntity != null && specCaizhiId == 0) {
            ToastUtils.showToastLong(context,"请选择"+caizhiSpecEntity.getName());
            return;
        }
        // Same key and price lookup as buyNow, except that img is left unchanged here.
        String value = getSpecKey(String.valueOf(speccolorId), String.valueOf(specPackId), String.valueOf(specCaizhiId));
        String count = tv_count.getText().toString();
        if (skuResult != null && skuResult.size() > 0) {
            StockEntity stockEntity = skuResult.get(value);
            if (stockEntity != null) {
                List<Double> price = stockEntity.getPrice();
                if (price != null && price.size() > 0) {
                    singPrice = price.get(0);
                }
            }
        }
        // Shows a progress indicator, which the callback hides on success and on failure. Then it
        // sends the cart request with the product code, stock key, price and quantity text.
        AIntent.doShowProgress("加入购物车……");
        RequestServer.addShopCar(commodityCode, value, singPrice, count, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object o) {
                super.onCallBack(success, msg, o);
                AIntent.doHideProgress();
                // The server message is shown as a toast in both outcomes.
                ToastUtils.showToastLong(CommoditySpecView.this.context,msg);
                // Only after the server accepts are the details posted, with action "specAction"
                // and an empty image, which also closes the popup. On failure the popup stays
                // open.
                if (success) {
                   sendBuyInfo(value, count, "", "specAction");
                }
            }
        });
    }

    /**
     * Returns the stock of the picked combination for the plus button. It returns 0 when a present
     * group is unpicked (with the same toast as the actions), when skuResult is null or empty, or
     * when no entry matches the key.
     */
    private int getCommodityCount() {
        // 颜色
        if (colorSpecEntity != null && speccolorId == 0) {
            ToastUtils.showToastLong(context,"请选择"+colorSpecEntity.getName());
            return 0;
        }
        // 规格型号
        if (packSpecEntity != null && specPackId == 0) {
            ToastUtils.showToastLong(context,"请选择"+packSpecEntity.getName());
            return 0;
        }
        // 材质
        if (caizhiSpecEntity != null && specCaizhiId == 0) {
            ToastUtils.showToastLong(context,"请选择"+caizhiSpecEntity.getName());
            return 0;
        }
        String value = getSpecKey(String.valueOf(speccolorId), String.valueOf(specPackId), String.valueOf(specCaizhiId));
        if (skuResult != null && skuResult.size() > 0) {
            StockEntity stockEntity = skuResult.get(value);
            if (stockEntity != null) {
                return stockEntity.getStock();
            }
        }
        return 0;
    }

    /**
     * 加载数据
     */
    private void  showData() {
        // Requests the product's spec data; all drawing happens in the callback.
        RequestServer.showCommoditySpec(commodityCode, new SimpleHttpCallBack<SpecEntity>(){
            @Override
            public void onCallBackEntity(boolean success, String msg, SpecEntity specEntity) {
                super.onCallBackEntity(success, msg, specEntity);
                if (success && specEntity != null) {
                    // Stored before the group check, so the stock map is kept even when no groups
                    // come back.
                    skuResult = specEntity.getSKUResult();
                    List<CommoditySpecEntity> commoditySpecEntities = specEntity.getPropertyResult();
                    if (commoditySpecEntities != null && commoditySpecEntities.size() > 0) {
                        // Assigns groups by position: index 0 to color, 1 to pack and 2 to
                        // material. Any groups after the third are ignored.
                        for (int i = 0; i < commoditySpecEntities.size(); i++) {
                            if (i == 0) {
                                colorSpecEntity = commoditySpecEntities.get(0);
                            }
                            if (i == 1) {
                                packSpecEntity =  commoditySpecEntities.get(1);
                            }
                            if (i == 2) {
                                caizhiSpecEntity =  commoditySpecEntities.get(2);
                            }
                        }
                        if (colorSpecEntity != null) {
                            tv_type1.setText(colorSpecEntity.getName());
                        }
                        if (packSpecEntity != null) {
                            tv_type2.setText(packSpecEntity.getName());
                        }
                        // Only the third row is hidden when its group is absent; the first two
                        // rows keep their visibility.
                        ll_type3.setVisibility(caizhiSpecEntity == null ? GONE : VISIBLE);

                        if (caizhiSpecEntity != null) {
                            tv_type3.setText(caizhiSpecEntity.getName());
                        }

                        // First draw, with nothing picked. Each chip's state therefore comes from
                        // compareKey with the other two ids at 0, which looks up the key equal to
                        // that chip's id alone.
                        showColorType();
                        showPack();
                        showCaizhi();
                    }
                }
            }
        });
    }

    /**
     * 判断
     * 1、packId,caizhiId不能动，判断颜色是否有库存
     *
     */
    private void showColorType() {
        if (colorSpecEntity != null) {
            List<CheckSpecEntity> list = colorSpecEntity.getList();
            // Cleared before rebuilding, since every chip click calls this method again.
            flexbox_color.removeAllViews();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    CheckSpecEntity checkSpecEntity = list.get(i);
                    View checkTypeView = LayoutInflater.from(context).inflate(R.layout.item_spec_color_type, null);
                    TextView tv_spec = checkTypeView.findViewById(R.id.tv_spec);
                    LinearLayout ll_spec = checkTypeView.findViewById(R.id.ll_spec);
                    tv_spec.setText(checkSpecEntity.getPropertyValue());
                    // A color chip is enabled when the entry matching this color plus the current
                    // pack and material picks has stock. The chip's own id stands in for the color
                    // pick.
                    boolean result = compareKey(checkSpecEntity.getPropertyValueId(), specPackId, specCaizhiId);
                    if (result) {
                        ll_spec.setEnabled(true);
                        // Highlighted only when the chip is the current pick; the > 0 test keeps
                        // the unpicked state from matching.
                        if (speccolorId > 0 && speccolorId == checkSpecEntity.getPropertyValueId()) {
                            // 选中
                            tv_spec.setTextColor(getResources().getColor(R.color.colorPrimary));
                            ll_spec.setBackground(getResources().getDrawable(R.drawable.commodity_color_type_bg));
                        }else {
                            // 未选中
                            tv_spec.setTextColor(getResources().getColor(R.color.textColor6));
                            ll_spec.setBackground(getResources().getDrawable(R.drawable.location_city_search_gray_bg));
                        }
                    }else {
                        // A disabled view does not fire its click listener, so chips that are out
                        // of stock cannot be picked even though a listener is set below.
                        ll_spec.setEnabled(false);
                        // 不能选择
                        tv_spec.setTextColor(getResources().getColor(R.color.textColor6));
                        ll_spec.setBackground(getResources().getDrawable(R.drawable.commodity_color_no_click_bg));
                    }

                    ll_spec.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Picking a color redraws all three rows, because pack and material
                            // availability depend on it. It then refreshes price and image and
                            // posts the new names. Clicking an already picked chip just picks it
                            // again.
                            speccolorId = checkSpecEntity.getPropertyValueId();
                            colorTypeStr = checkSpecEntity.getPropertyValue();
                            showColorType();
                            showPack();
                            showCaizhi();
                            setPrice(speccolorId,specPackId,specCaizhiId);
                            sendEventBus();
                        }
                    });
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    // 8dp top and right margins space the chips as the flexbox wraps them.
                    layoutParams.setMargins(0, DensityUtils.dip2px(8), DensityUtils.dip2px(8), 0);
                    checkTypeView.setLayoutParams(layoutParams);
                    flexbox_color.addView(checkTypeView);
                }
            }
        }
    }

    /**
     * 判断：
     * 1、caizhi和colorId不能动，判断pack是否有库存
     */
    private void showPack() {
        // Same drawing as showColorType, but each pack chip is tested with its own id in the pack
        // slot and the current color and material picks.
        if (packSpecEntity != null) {
            List<CheckSpecEntity> list = packSpecEntity.getList();
            if (list != null && list.size() > 0) {
                // Unlike the color row, this row is cleared only when the group has values.
                flexbox_pack.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    CheckSpecEntity checkSpecEntity = list.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_spec_color_type, null);
                    TextView tv_spec = view.findViewById(R.id.tv_spec);
                    LinearLayout ll_spec = view.findViewById(R.id.ll_spec);
                    tv_spec.setText(checkSpecEntity.getPropertyValue());
                    // Availability is computed for this pack value combined with the current color
                    // and material picks.
                    boolean result = compareKey(speccolorId, checkSpecEntity.getPropertyValueId(), specCaizhiId);

                    if (result) {
                        ll_spec.setEnabled(true);
                        if (specPackId > 0 && specPackId == checkSpecEntity.getPropertyValueId()) {
                            // 选中
                            tv_spec.setTextColor(getResources().getColor(R.color.colorPrimary));
                            ll_spec.setBackground(getResources().getDrawable(R.drawable.commodity_color_type_bg));
                        }else {
                            // 未选中
                            tv_spec.setTextColor(getResources().getColor(R.color.textColor6));
                            ll_spec.setBackground(getResources().getDrawable(R.drawable.location_city_search_gray_bg));
                        }
                    }else {
                        ll_spec.setEnabled(false);
                        // 不能选择
                        tv_spec.setTextColor(getResources().getColor(R.color.textColor6));
                        ll_spec.setBackground(getResources().getDrawable(R.drawable.commodity_color_no_click_bg));
                    }


                    ll_spec.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stores the pack pick and redraws all rows, since color and material
                            // availability depend on it.
                            specPackId = checkSpecEntity.getPropertyValueId();
                            packTypeStr = checkSpecEntity.getPropertyValue();
                            showPack();
                            showColorType();
                            showCaizhi();
                            setPrice(speccolorId,specPackId,specCaizhiId);
                            sendEventBus();
                        }
                    });
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, DensityUtils.dip2px(8), DensityUtils.dip2px(8), 0);
                    view.setLayoutParams(layoutParams);
                    flexbox_pack.addView(view);
                }
            }
        }
    }

    /**
     * 1、判断pack 和 color不能动，只能判断材质是否有效
     */
    private void showCaizhi() {
        // Same drawing as showColorType, but each material chip is tested with its own id in the
        // third slot and the current color and pack picks.
        if (caizhiSpecEntity != null) {
            List<CheckSpecEntity> list = caizhiSpecEntity.getList();
            if (list != null && list.size() > 0) {
                flexbox_caizhi.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    CheckSpecEntity checkSpecEntity = list.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_spec_color_type, null);
                    TextView tv_spec = view.findViewById(R.id.tv_spec);
                    LinearLayout ll_spec = view.findViewById(R.id.ll_spec);
                    tv_spec.setText(checkSpecEntity.getPropertyValue());
                    // Availability is computed for this material value combined with the current
                    // color and pack picks.
                    boolean result = compareKey(speccolorId, specPackId, checkSpecEntity.getPropertyValueId());
                    if (result) {
                        ll_spec.setEnabled(true);
                        if (specCaizhiId > 0 &&  specCaizhiId == checkSpecEntity.getPropertyValueId()) {
                            // 选中
                            tv_spec.setTextColor(getResources().getColor(R.color.colorPrimary));
                            ll_spec.setBackground(getResources().getDrawable(R.drawable.commodity_color_type_bg));
                        }else {
                            // 未选中
                            tv_spec.setTextColor(getResources().getColor(R.color.textColor6));
                            ll_spec.setBackground(getResources().getDrawable(R.drawable.location_city_search_gray_bg));
                        }
                    }else {
                        ll_spec.setEnabled(false);
                        // 不能选择
                        tv_spec.setTextColor(getResources().getColor(R.color.textColor6));
                        ll_spec.setBackground(getResources().getDrawable(R.drawable.commodity_color_no_click_bg));
                    }

                    ll_spec.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stores the material pick, redraws all rows, then refreshes price and
                            // image and posts the names.
                            specCaizhiId = checkSpecEntity.getPropertyValueId();
                            caizhiTypeStr = checkSpecEntity.getPropertyValue();
                            showCaizhi();
                            showColorType();
                            showPack();
                            setPrice(speccolorId,specPackId,specCaizhiId);
                            sendEventBus();
                        }
                    });
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, DensityUtils.dip2px(8), DensityUtils.dip2px(8), 0);
                    view.setLayoutParams(layoutParams);
                    flexbox_caizhi.addView(view);
                }
            }
        }
    }

    /**
     * Posts the three picked names as one String event, joined with no separator. For example,
     * picks "Red" and "L" with no material give "RedL".
     */
    private void sendEventBus() {
       EventBus.getDefault().post(colorTypeStr + packTypeStr + caizhiTypeStr);
    }

    /**
     * true 还有库存
     * false 库存不足
     */
    private boolean compareKey(int typeId1, int typeId2, int typeId3) {
        if (typeId1 > 0 && typeId2 > 0 && typeId3 > 0) {
            String key = getKeyList(String.valueOf(typeId1), String.valueOf(typeId2), String.valueOf(typeId3));
            Boolean flag = getOrSetParams(key);
            // getOrSetParams returns a non-null value on every path, so each branch returns its
            // result. The final false is reached only when no id is positive.
            if (flag != null) {
                return flag.booleanValue();
            }
        }else if (typeId1 > 0 && typeId2 > 0) {
            String key = getKeyList(String.valueOf(typeId1), String.valueOf(typeId2), String.valueOf(typeId3));
            Boolean typeFlag1 = getOrSetParams(key);
            if (typeFlag1 != null) {
                return typeFlag1.booleanValue();
            }
        }
        else if (typeId1 > 0 && typeId3 > 0) {
            String key = getKeyList(String.valueOf(typeId1), String.valueOf(typeId2), String.valueOf(typeId3));
            Boolean typeFlag2 = getOrSetParams(key);
            if (typeFlag2 != null) {
                return typeFlag2.booleanValue();
            }
        }
        else if (typeId2 > 0 && typeId3 > 0) {
            String key = getKeyList(String.valueOf(typeId1), String.valueOf(typeId2), String.valueOf(typeId3));
            Boolean typeFlag3 = getOrSetParams(key);
            if (typeFlag3 != null) {
                return typeFlag3.booleanValue();
            }
        }else if (typeId1 > 0) {

            Boolean typeFlag4 = getOrSetParams(String.valueOf(typeId1));
            if (typeFlag4 != null) {
                return typeFlag4.booleanValue();
            }

        }else if (typeId2 > 0) {
            Boolean typeFlag5 = getOrSetParams(String.valueOf(typeId2));
            if (typeFlag5 != null) {
                return typeFlag5.booleanValue();
            }
        }else if (typeId3 > 0) {
            Boolean typeFlag6 = getOrSetParams(String.valueOf(typeId3));
            if (typeFlag6 != null) {
                return typeFlag6.booleanValue();
            }
        }
        return false;
    }

    /**
     * Scans keys in the map's iteration order, splits each on commas and matches ids as whole
     * tokens, so "3" does not match "13". If any id is "0", it returns the first key holding both
     * ids of any pair among the three; otherwise the key must hold all three. For example,
     * ("3","7","0") with keys "3,8,9" then "3,7,9" returns "3,7,9". It returns an empty string
     * when nothing matches.
     */
    private String getKeyList(String colorId, String packId, String caizhiId) {
        if (skuResult != null && skuResult.size() > 0) {
            Set<String> keys = skuResult.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    // Empty keys are skipped before splitting.
                    if (StringUtils.isNotEmpty(key)) {
                        String[] ids = key.split(",");
                        List<String> keyList = new ArrayList<>();
                        if (ids != null && ids.length > 0) {
                            keyList.addAll(Arrays.asList(ids));
                            if ("0".equals(colorId) || "0".equals(packId) || "0".equals(caizhiId)) {
                                if (keyList.contains(colorId) && keyList.contains(packId)) {
                                    return key;
                                }
                                if (keyList.contains(colorId) && keyList.contains(caizhiId)) {
                                    return key;
                                }
                                if (keyList.contains(packId) && keyList.contains(caizhiId)) {
                                    return key;
                                }
                                continue;
                            }else {
                                if (keyList.contains(colorId) && keyList.contains(packId) && keyList.contains(caizhiId)) {
                                    return key;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns true only when the key has an entry with stock above 0; a missing entry or stock of
     * 0 or less gives false. It reads skuResult without a null check, so it depends on showData
     * having stored a non-null map.
     */
    private Boolean getOrSetParams(String key) {
        StockEntity stockEntity = skuResult.get(key);
        boolean flag = false;
        if (stockEntity != null) {
            if (stockEntity.getStock() > 0) {
                flag = true;
                return flag;
            }else {
                return false;
            }
        }
        return false;
    }

    /**
     * The parameters shadow the fields of the same name, and callers pass those fields.
     */
    private void setPrice(int speccolorId,int specPackId,int specCaizhiId){
        StockEntity stockEntity = null;
        // With two or three picks, the entry comes from the first key that getKeyList finds
        // holding them. With one pick, it comes from the key equal to that id alone. With none,
        // nothing changes.
        if (speccolorId> 0 && specPackId > 0 && specCaizhiId > 0) {
             stockEntity = skuResult.get(getKeyList(String.valueOf(speccolorId),String.valueOf(specPackId), String.valueOf(specCaizhiId)));
        }else if (speccolorId> 0 && specPackId > 0) {
             stockEntity = skuResult.get(getKeyList(String.valueOf(speccolorId),String.valueOf(specPackId), String.valueOf(specCaizhiId)));
        }else if (speccolorId> 0 && specCaizhiId > 0) {
             stockEntity = skuResult.get(getKeyList(String.valueOf(speccolorId),String.valueOf(specPackId), String.valueOf(specCaizhiId)));
        }else if (specPackId> 0 && specCaizhiId > 0) {
             stockEntity = skuResult.get(getKeyList(String.valueOf(speccolorId),String.valueOf(specPackId), String.valueOf(specCaizhiId)));
        }else if (speccolorId > 0) {
             stockEntity = skuResult.get(String.valueOf(speccolorId));
        }else if (specPackId > 0) {
             stockEntity = skuResult.get(String.valueOf(specPackId));
        }else if (specCaizhiId > 0) {
             stockEntity= skuResult.get(String.valueOf(specCaizhiId));
        }

        if (stockEntity != null) {
            // Shows the entry's image URL when the entry's img is non-empty; otherwise it shows
            // the starting image.
            ImageUtils.displayImage(img_shop_logo, StringUtils.isNotEmpty(stockEntity.getImg()) ? stockEntity.getImgUrl() : img,R.mipmap.logo);
            List<Double> price = stockEntity.getPrice();
            if (price != null && price.size() > 0) {
                // Sorts the returned price list in place, lowest first. More than two prices show
                // as a range and one or two show the lowest. For example, [30.0, 10.0, 20.0] gives
                // "¥10.0-30.0", and [20.0, 10.0] gives "¥10.0".
                Collections.sort(price);
                if (price.size() > 2) {
                    String priceStr = price.get(0)+"-"+price.get(price.size() - 1);
                    tv_shop_price.setText("¥"+priceStr);
                }else {
                    tv_shop_price.setText("¥"+price.get(0));
                }
            }
        }
    }


    /**
     * Finds the stock key for an order. It returns the first key, in iteration order, that holds
     * every picked id, where "0" means unpicked and is left out of the match; for example,
     * ("3","0","9") matches "3,7,9". When all three ids are "0" no branch tests anything, so it
     * returns an empty string, just as when no key fits.
     */
    private String getSpecKey(String colorId, String packId, String caizhiId){
        if (skuResult != null && skuResult.size() > 0) {
            Set<String> keys = skuResult.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    if (StringUtils.isNotEmpty(key)) {
                        String[] ids = key.split(",");
                        if (ids != null && ids.length > 0) {
                            List<String> keyList = new ArrayList<>();
                            keyList.addAll(Arrays.asList(ids));
                            // With all three picked, the key must hold all three ids. Otherwise
                            // only the nonzero ids are checked, pair first and then single.
                            if (!"0".equals(colorId) && !"0".equals(packId) && !"0".equals(caizhiId)) {
                                if (keyList.contains(colorId) && keyList.contains(packId) && keyList.contains(caizhiId)) {
                                    return key;
                                }
                            }else {
                                if (!"0".equals(colorId) && !"0".equals(packId)) {
                                    if (keyList.contains(colorId) && keyList.contains(packId)) {
                                        return key;
                                    }
                                }else if (!"0".equals(colorId) && !"0".equals(caizhiId)) {
                                    if (keyList.contains(colorId) && keyList.contains(caizhiId)) {
                                        return key;
                                    }
                                }else if (!"0".equals(packId) && !"0".equals(caizhiId)) {
                                    if (keyList.contains(packId) && keyList.contains(caizhiId)) {
                                        return key;
                                    }
                                }else if (!"0".equals(colorId)) {
                                    if (keyList.contains(colorId)) {
                                        return key;
                                    }
                                }else if (!"0".equals(packId)) {
                                    if (keyList.contains(packId)) {
                                        return key;
                                    }
                                }else if (!"0".equals(caizhiId)) {
                                    if (keyList.contains(caizhiId)) {
                                        return key;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return "";
    }
}
