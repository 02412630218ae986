/*
 * Shows the user's cart as one flat list in which each shop header row is followed by its item
 * rows, and lets the user tick single items, whole shops or everything at once. Tick state lives
 * on the BrandEntity and ShopcarEntity objects held in list. Each tick handler changes those flags
 * and brings the other levels into line. It then calls computeCommodityPrice and notifyDataChanged
 * so the total and the button label follow. The bottom button either settles or deletes, depending
 * on edit, and in both cases forgetBuyData first gathers the ticked items. Quantity changes,
 * deletion and a pay-success event all go through the server, and the last two reload page 1.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BrandEntity;
import com.garsabex.decoration.entity.ShopcarEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ShoppingCartActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {

    private BravivioSwipeRefreshRecyclerView<Object> recyclerView;
    private ImageView img_all_check;
    private TextView tv_all_price, tv_settlement, tv_heji;

    /**
     * Filled only by forgetBuyData, with one new BrandEntity per shop holding just that shop's
     * ticked items; this is what the payment screen receives.
     */
    private List<BrandEntity> buyData = new ArrayList<>();
    /**
     * Cart codes of the ticked items, rebuilt by forgetBuyData and sent by deleteCommodity, so it
     * must be refreshed right before a delete.
     */
    private List<String> carcodeList = new ArrayList<>();//需要删除的
    private Map<BrandEntity, Boolean> checkShopMap = new HashMap<>();
    private Map<ShopcarEntity, Boolean> checkShopcarMap = new HashMap<>();

    /**
     * Row handlers reset it to 0 on any untick and set it to 1 only when their own count shows
     * everything ticked.
     */
    private int allCheck;//是否全选
    /**
     * Also chooses the button prefix written by computeCommodityPrice and getData.
     */
    private int edit;//0结算  1删除


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        isEvent = true;

        // Views must be bound before initListener attaches handlers to them.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView) getView(R.id.recyclerView);
        img_all_check = (ImageView) getView(R.id.img_all_check);
        tv_all_price = (TextView) getView(R.id.tv_all_price);
        tv_settlement = (TextView) getView(R.id.tv_settlement);
        tv_heji = (TextView) getView(R.id.tv_heji);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "购物车", false);
        HeadUntils.setTextRight(this, "编辑", false);
    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnBravivioRecyclerDataListener(this);
        img_all_check.setOnClickListener(this);
        tv_settlement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right://编辑
                // Counted before the mode flips so the new label shows how many items are ticked,
                // e.g. three ticked items give "删除(3)" on entering delete mode.
                int shopcarCount = forgetBuyData();
                if (edit == 0) {
                    edit = 1;
                    // Delete mode hides the total and its caption, since nothing is paid in that
                    // mode.
                    tv_all_price.setVisibility(View.GONE);
                    tv_heji.setVisibility(View.GONE);
                    HeadUntils.setTextRight(this, "取消", false);
                    if (shopcarCount > 0)
                        tv_settlement.setText("删除(" + shopcarCount + ")");
                    else
                        tv_settlement.setText("删除");
                } else {
                    edit = 0;
                    tv_all_price.setVisibility(View.VISIBLE);
                    tv_heji.setVisibility(View.VISIBLE);
                    HeadUntils.setTextRight(this, "编辑", false);
                    if (shopcarCount > 0)
                        tv_settlement.setText("结算(" + shopcarCount + ")");
                    else
                        tv_settlement.setText("结算");
                }
                break;

            case R.id.img_all_check://设置全选
                // setAllIsChecked skips items with zero stock, so those stay unticked even after
                // select-all.
                if (allCheck == 0) {
                    allCheck = 1;
                    setAllIsChecked(true);//全选
                    img_all_check.setImageResource(R.mipmap.icon_shop_check);
                } else {
                    allCheck = 0;
                    setAllIsChecked(false);//取消全选
                    img_all_check.setImageResource(R.mipmap.icon_uncheck);
                }

                computeCommodityPrice();//重新计算
                recyclerView.notifyDataChanged();
                break;
            case R.id.tv_settlement:
                // When goLogin returns false, neither settling nor deleting happens.
                if (!AppUserInfo.goLogin(context)) {
                    return;
                }
                //将数据存在链表里
                int count = forgetBuyData();
                // edit picks the action: 0 sends the shop-grouped buyData to payment with
                // data_type 0, and 1 deletes by carcodeList; the call just above rebuilt both
                // lists.
                if (count != 0) {
                    if (edit == 0)
                        getActivity(PaymentDetailActivity.class)
                                .putExtra("buy_info", (Serializable) buyData)
                                .putExtra("data_type",0).
                                startActivity();
                    else//删除
                        deleteCommodity();
                } else {
                    toast("请选择商品");
                }
                break;

        }
    }

    /**
     * 删除商品
     */
    private void deleteCommodity() {
        showProgress("删除购物车");
        // carcodeList was filled by forgetBuyData in onClick just before this call.
        RequestServer.deleteShopCar(carcodeList, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                // On success the screen returns to settle mode with a zero total and reloads page
                // 1; on failure only the message is shown and the ticks stay as they were.
                if (isSuccess) {
                    edit = 0;
                    tv_all_price.setVisibility(View.VISIBLE);
                    tv_heji.setVisibility(View.VISIBLE);
                    tv_all_price.setText("¥0");
                    tv_settlement.setText("结算");
                    HeadUntils.setTextRight(ShoppingCartActivity.this, "编辑", false);
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * 将数据收集起来准备结算
     */
    private int forgetBuyData() {
        // Both lists are cleared first so that repeated calls, from the mode toggle and from the
        // button, never pile up duplicates.
        buyData.clear();
        carcodeList.clear();
        int carCodelist = 0;
        if (list != null && list.size() > 0) {
            for (BrandEntity shopcar : list) {
                // A fresh BrandEntity per shop keeps the displayed objects unchanged; it gets the
                // shop name, code and ticked-item list only once at least one item in that shop is
                // ticked.
                BrandEntity entity = new BrandEntity();
                List<ShopcarEntity> commodityList = shopcar.getCommodityList();
                if (commodityList != null && commodityList.size() > 0) {
                    List<ShopcarEntity> commodityLists = new ArrayList<>();
                    for (ShopcarEntity item : commodityList) {
                        if (item.isCheck()) {
                            carcodeList.add(item.getCarCode());
                            carCodelist++;
                            commodityLists.add(item);
                            entity.setShopName(shopcar.getShopName());
                            entity.setShopCode(shopcar.getShopCode());
                            entity.setCommodityList(commodityLists);
                        }
                    }

                    // A shop with no ticked item never had its list set on the new entity, so the
                    // null-or-empty check leaves it out of buyData.
                    List<ShopcarEntity> commodityList1 = entity.getCommodityList();
                    if (commodityList1 != null && commodityList1.size() > 0) {
                        buyData.add(entity);
                    }
                }
            }
        }
        // The count is of ticked rows, not quantities: two ticked items with quantities 3 and 1
        // return 2.
        return carCodelist;
    }

    /**
     * 计算商品的价格和已选的商品数量
     */
    private void computeCommodityPrice() {
        // With a null or empty list the labels are left as they are.
        if (list != null && list.size() > 0) {
            int count = 0;
            double commodity_money = 0;
            for (BrandEntity shopcar : list) {
                List<ShopcarEntity> commodityList = shopcar.getCommodityList();
                if (commodityList != null && commodityList.size() > 0) {
                    for (ShopcarEntity item : commodityList) {
                        if (item.isCheck()) {
                            count++;
                            // The line total is quantity times unit price, taken as an absolute
                            // value; e.g. 2 × 19.9 = 39.8, plus 1 × 5, gives 44.8, shown as
                            // "¥44.8" with "结算(2)" in settle mode.
                            double money = Math.abs(item.getCommodityCount() * item.getSalePrice());
                            commodity_money += money;
                        }
                    }
                }
            }

            tv_all_price.setText("¥" + NumberUtils.numberFormat(commodity_money, "#.##"));
            // count is the number of ticked items, whatever their quantities.
            tv_settlement.setText((edit == 0 ? "结算(" : "删除(") + count + ")");
        }
    }

    /**
     * 设置全选状态
     */
    private void setAllIsChecked(boolean check) {
        // Every shop flag is set, but an item flag only when its stock is non-zero, so select-all
        // never ticks an out-of-stock item.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(check);
                List<ShopcarEntity> commodityList = list.get(i).getCommodityList();
                if (commodityList != null && commodityList.size() > 0) {
                    for (int y = 0; y < commodityList.size(); y++) {
                        ShopcarEntity entity = commodityList.get(y);
                        if (entity.getStock() != 0)
                            entity.setCheck(check);
                    }
                }
            }
        }
    }

    @Override
    public void getData(final int page, final PageDataCallBack<Object> callBack) {
        // The requested page is not forwarded: the server is always asked for page 1, and the
        // callback below also reports page 1.
        RequestServer.shopCarList(1, new SimpleHttpCallBack<List<BrandEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<BrandEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // This local list shadows the field: it collects the flat rows for the recycler,
                // while ShoppingCartActivity.this.list keeps only the shop entities.
                List<Object> list = new ArrayList<>();
                if (isSuccess) {
                    // A first-page load replaces the shop list and resets select-all, the total
                    // and the button count, because the old ticks no longer apply.
                    if (page == 1) {
                        list.clear();
                        allCheck = 0;
                        img_all_check.setImageResource(R.mipmap.icon_uncheck);
                        ShoppingCartActivity.this.list.clear();
                        if (entity != null)
                            ShoppingCartActivity.this.list.addAll(entity);
                        tv_all_price.setText("¥0");
                        tv_settlement.setText(edit == 0 ? "结算(0)" : "删除(0)");
                    } else if (entity != null && entity.size() > 0) {
                        ShoppingCartActivity.this.list.addAll(entity);
                    }
                    loadData(list, entity);
                }
                // Reached on failure too, in which case the recycler receives an empty row list.
                callBack.loadData(1, list, true);
            }
        });
    }

    /**
     * 填充列表数据
     */
    private void loadData(List<Object> list, List<BrandEntity> entity) {
        // Each shop becomes a header row followed by its items, e.g. shop A with items a1 and a2
        // yields A, a1, a2.
        if (entity != null && entity.size() > 0) {
            for (BrandEntity item : entity) {
                list.add(item);

                List<ShopcarEntity> commodityList = item.getCommodityList();
                if (commodityList != null && commodityList.size() > 0) {
                    for (int i = 0; i < commodityList.size(); i++) {
                        ShopcarEntity entities = commodityList.get(i);
                        // Type 1 marks a shop's last item so that onRenderView gives it the
                        // rounded bottom background; every other item gets 0.
                        entities.setType(i == commodityList.size() - 1 ? 1 : 0);
                        list.add(entities);
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewLayout(Object item, int position, int viewType) {
        // Shop entities use the header layout, and every other row uses the item layout.
        if (item instanceof BrandEntity) {
            return R.layout.item_shop_car_top_view;
        }
        return R.layout.item_shopcar_commodity_list;
    }

    @Override
    public void onRenderView(final Object obj, int position, int viewType, BravivioViewHolder holder) {
        if (obj instanceof BrandEntity) {
            final BrandEntity entity = (BrandEntity) obj;

            holder.setTextView(R.id.tv_shop_name, entity.getShopName());
            // The shop tick icon is set from the entity flag each time the row is bound.
            final ImageView shopCheckView = (ImageView) holder.getView(R.id.img_shop_check);
            if (entity.isCheck()) {
                shopCheckView.setImageResource(R.mipmap.icon_shop_check);
            } else {
                shopCheckView.setImageResource(R.mipmap.icon_uncheck);
            }
            shopCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = 0;
                    // Unticking a shop unticks all of its items and clears select-all.
                    if (((BrandEntity) obj).isCheck()) {
                        ((BrandEntity) obj).setCheck(false);

                        allCheck = 0;
                        img_all_check.setImageResource(R.mipmap.icon_uncheck);

                        List<ShopcarEntity> commodityList = ((BrandEntity) obj).getCommodityList();
                        if (commodityList != null && commodityList.size() > 0) {
                            for (int i = 0; i < commodityList.size(); i++) {
                                ShopcarEntity entity1 = commodityList.get(i);
                                entity1.setCheck(false);
                            }
                        }
                    } else {
                        ((BrandEntity) obj).setCheck(true);

                        // Ticking a shop ticks only its in-stock items.
                        List<ShopcarEntity> commodityList = ((BrandEntity) obj).getCommodityList();
                        if (commodityList != null && commodityList.size() > 0) {
                            for (int i = 0; i < commodityList.size(); i++) {
                                ShopcarEntity entity1 = commodityList.get(i);
                                if (entity1.getStock() != 0) {
                                    entity1.setCheck(true);
                                }
                            }
                        }

                        // Each shop and each item adds 1 when ticked and subtracts 1 when not, so
                        // count equals the total number of shops plus items only when none is
                        // unticked; e.g. 2 shops with 3 items each, all ticked, give 8, while one
                        // unticked item gives 7 − 1 = 6. That total is compared with
                        // recyclerView.getData().size(), and an out-of-stock item keeps select-all
                        // off here.
                        if (list != null && list.size() > 0) {
                            for (BrandEntity item : list) {
                                if (item.isCheck()) {
                                    count++;
                                } else {
                                    count--;
                                }
                                List<ShopcarEntity> commodityList1 = item.getCommodityList();
                                if (commodityList1 != null && commodityList1.size() > 0) {
                                    for (ShopcarEntity item1 : commodityList1) {
                                        if (item1.isCheck()) {
                                            count++;
                                        } else {
                                            count--;
                                        }
                                    }
                                }
                            }

                            if (count == recyclerView.getData().size()) {
                                allCheck = 1;
                                img_all_check.setImageResource(R.mipmap.icon_shop_check);
                            }
                        }
                    }

                    computeCommodityPrice();//重新计算商品的费用
                    recyclerView.notifyDataChanged();
                }
            });

            if (checkShopMap.size() > 0) {
                if (checkShopMap.get(obj)) {
                    shopCheckView.setImageResource(R.mipmap.icon_shop_check);
                } else {
                    shopCheckView.setImageResource(R.mipmap.icon_uncheck);
                }
            }

            //跳转商家详情
            holder.onClick(R.id.ll_shop_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(ShopDetailActivity.class)
                            .putExtra("shop_code", ((BrandEntity) obj).getShopCode())
                            .startActivity();
                }
            });
        } else if (obj instanceof ShopcarEntity) {
            ShopcarEntity entity = (ShopcarEntity) obj;

            holder.displayImage(R.id.img_commodity, entity.getCommodityCoverUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_name, entity.getCommodityTitle());
            holder.setTextView(R.id.tv_price, "¥" + NumberUtils.numberFormat(entity.getSalePrice(), "#.##"));
            holder.setTextView(R.id.tv_spec, entity.getSpec());
            // Captured at bind time; the add and reduce handlers derive the new quantity from this
            // value, and the re-render after each change captures the updated one.
            final int commodityCount = entity.getCommodityCount();
            holder.setTextView(R.id.tv_count, commodityCount);
            int stock = entity.getStock();
            // Zero stock shows the can't-buy label, and the tick, add and reduce handlers below
            // refuse such an item with a toast.
            holder.setVisibility(R.id.tv_no_buy, stock == 0 ? View.VISIBLE : View.GONE);
            LinearLayout ll_commodity_detail = (LinearLayout) holder.getView(R.id.ll_commodity_detail);
            // The type set in loadData gives a shop's last item rounded bottom corners.
            if (entity.getType() == 1) {
                ll_commodity_detail.setBackground(getDrawable(R.drawable.white_bottom_coner_bg));
            } else {
                ll_commodity_detail.setBackgroundColor(getResourceColor(R.color.white));
            }
            final ImageView img_checked = (ImageView) holder.getView(R.id.img_checked);
            if (entity.isCheck()) {
                img_checked.setImageResource(R.mipmap.icon_shop_check);
            } else {
                img_checked.setImageResource(R.mipmap.icon_uncheck);
            }
            img_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((ShopcarEntity) obj).getStock() == 0) {
                        toast("卖家缺货");
                        return;
                    }
                    int count = 0;
                    // Unticking an item calls setShopIsCheck(1), which unticks any shop that has
                    // an unticked item, and clears select-all.
                    if (((ShopcarEntity) obj).isCheck()) {
                        ((ShopcarEntity) obj).setCheck(false);
                        setShopIsCheck(1);

                        allCheck = 0;
                        img_all_check.setImageResource(R.mipmap.icon_uncheck);
                        img_checked.setImageResource(R.mipmap.icon_uncheck);
                    } else {
                        ((ShopcarEntity) obj).setCheck(true);
                        // Ticking calls setShopIsCheck(0), which ticks each shop whose items are
                        // all ticked; then each shop adds 1 when ticked and subtracts 1 otherwise,
                        // so count equals list.size() only when every shop is ticked, e.g. 3 of 3
                        // give 3 but 2 of 3 give 1.
                        setShopIsCheck(0);
                        if (list != null && list.size() > 0) {
                            for (BrandEntity item : list) {
                                if (item.isCheck()) {
                                    count++;
                                } else {
                                    count--;
                                }
                            }

                            if (count == list.size()) {
                                allCheck = 1;
                                img_all_check.setImageResource(R.mipmap.icon_shop_check);
                            }
                        }

                        img_checked.setImageResource(R.mipmap.icon_shop_check);
                    }

                    computeCommodityPrice();//重新计算商品的费用
                    recyclerView.notifyDataChanged();
                }
            });
            if (checkShopcarMap.size() > 0) {
                if (checkShopcarMap.get(obj)) {
                    img_checked.setImageResource(R.mipmap.icon_shop_check);
                } else {
                    img_checked.setImageResource(R.mipmap.icon_uncheck);
                }
            }

            holder.onClick(R.id.tv_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((ShopcarEntity) obj).getStock() == 0) {
                        toast("卖家缺货");
                        return;
                    }
                    // The captured quantity is passed so that success can store one more, e.g. 3
                    // becomes 4.
                    editCommodityCount(((ShopcarEntity) obj).getCarCode(), 1, commodityCount, (ShopcarEntity) obj);
                }
            });
            holder.onClick(R.id.tv_reduce, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((ShopcarEntity) obj).getStock() == 0) {
                        toast("卖家缺货");
                        return;
                    }
                    // The server is asked to lower the quantity by one; on success the stored
                    // quantity becomes the captured value minus one, e.g. 3 becomes 2.
                    editCommodityCount(((ShopcarEntity) obj).getCarCode(), -1, commodityCount, (ShopcarEntity) obj);
                }
            });
            holder.onClick(R.id.ll_commodity_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item body opens its commodity detail by commodity code.
                    getActivity(CommodityDetailActivity.class)
                            .putExtra("commodity_code", ((ShopcarEntity) obj).getCommodityCode())
                            .startActivity();
                }
            });
        }
    }

    /**
     * Type 0, used after ticking, counts the ticked items per shop and ticks a shop when all of
     * them are ticked, without ever unticking. Any other type, used after unticking, unticks a
     * shop that has an unticked item; its count stays 0, so the final check cannot tick a shop
     * that has items. Shops with a null or empty item list are left unchanged.
     */
    private void setShopIsCheck(int type) {
        for (BrandEntity item : list) {
            List<ShopcarEntity> commodityList = item.getCommodityList();
            if (commodityList != null && commodityList.size() > 0) {
                int count = 0;
                for (ShopcarEntity item1 : commodityList) {
                    if (type == 0) {
                        if (item1.isCheck()) {
                            count++;
                        }
                    } else {
                        if (!item1.isCheck()) {
                            item.setCheck(false);
                        }
                    }
                }

                if (count == commodityList.size()) {
                    item.setCheck(true);
                }
            }
        }
    }

    /**
     * 编辑商品的数量
     */
    private void editCommodityCount(String carcode, final int type, final int count, final ShopcarEntity shopcarEntity) {
        // type 1 asks for one more unit, and any other value for one fewer; the same type picks
        // the local update below.
        showProgress("编辑商品数量……");
        RequestServer.editShopCarCount(carcode, type, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                // On failure the quantity and total stay as they were, and only the progress
                // indicator is hidden.
                if (isSuccess) {
                    if (type == 1)
                        shopcarEntity.setCommodityCount(count + 1);
                    else
                        shopcarEntity.setCommodityCount(count - 1);

                    computeCommodityPrice();
                    recyclerView.notifyDataChanged();
                }
            }
        });
    }

    /**
     * The shop entities now shown. Their flags, and those on their commodity lists, are the only
     * tick state that every handler above reads and writes.
     */
    private List<BrandEntity> list = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        // A "PaySuccessAction" string event reloads page 1, so that after payment the cart shows
        // the server's contents.
        if ("PaySuccessAction".equals(event)) {
            recyclerView.loadData(1);
        }
    }
}
