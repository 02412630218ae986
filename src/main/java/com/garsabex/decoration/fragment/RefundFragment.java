/*
 * Shows a paged list of refund orders and opens the matching refund, return, commodity or shop
 * screen when a row is tapped. In onActivityCreated the fragment finds the list and makes itself
 * the list's data listener. getData fetches a page through RequestServer.refundPage and passes it
 * to the page callback, and onRenderView fills each row and binds its clicks. The fragment is also
 * subscribed to the default EventBus from onActivityCreated until onDestroy. While subscribed, a
 * posted "refreshRefundAction" string reloads the list from page 1.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.activity.tab1.ShopDetailActivity;
import com.garsabex.decoration.activity.tab4.ApplyRefundActivity;
import com.garsabex.decoration.activity.tab4.RefundDetailsActivity;
import com.garsabex.decoration.activity.tab4.ReturnGoodsActivity;
import com.garsabex.decoration.entity.OrderCommodityEntity;
import com.garsabex.decoration.entity.OrderEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RefundFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<OrderEntity> {

    private BravivioSwipeRefreshRecyclerView<OrderEntity> recyclerView;

    /**
     * Each render whose order has commodity info overwrites this field. It therefore holds the
     * commodity of whichever row was drawn last, not of any fixed row. The commodity click reads
     * it only when its own row has no info.
     */
    private String commodityCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refund, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check keeps registration to one, because greenrobot EventBus rejects registering the
        // same subscriber twice. onActivityCreated can run again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public int getItemViewLayout(OrderEntity entity, int position, int viewType) {
        return R.layout.item_refund_view;
    }

    @Override
    public void getData(int page, PageDataCallBack<OrderEntity> callBack) {
        // The callback gets back the page number it was asked for, with whatever list the request
        // returned. success and message are passed only to the base callback and do not decide
        // whether loadData is called.
        RequestServer.refundPage(page, new SimpleHttpCallBack<List<OrderEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<OrderEntity> entity) {
                super.onCallBackEntity(success, message, entity);
                callBack.loadData(page, entity);
            }
        });
    }

    @Override
    public void onRenderView(final OrderEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_shop_name, obj.getShopName());
        holder.setTextView(R.id.tv_order_state, obj.getRefundStateStr());
        // The total uses the order's real paid price, formatted with the pattern "#.##" and
        // prefixed with the total label and currency sign.
        holder.setTextView(R.id.tv_all_price, "合计：¥" + NumberUtils.numberFormat(obj.getRealPayPrice(), "#.##"));

        // With a free shipping charge the freight text is cleared. A recycled holder then does not
        // keep the freight text of an earlier row.
        if (obj.getFreightPrice() > 0) {
            holder.setTextView(R.id.tv_freight, "(含运费：¥" + NumberUtils.numberFormat(obj.getFreightPrice(), "#.##") + ")");
        } else {
            holder.setTextView(R.id.tv_freight, "");
        }
        // Refund state 1 labels the button for filling in a return form and state 2 for applying
        // for a refund. The next line hides the button for any other state. Both the label and the
        // visibility are set on every render, so a recycled row never keeps stale values.
        holder.setTextView(R.id.tv_look, obj.getRefundState() == 1 ? "填退货单" : "申请退款");
        holder.setVisibility(R.id.tv_look, obj.getRefundState() == 1 || obj.getRefundState() == 2 ? View.VISIBLE : View.GONE);
        final OrderCommodityEntity info = obj.getOrderInfo();
        if (info != null) {
            commodityCode = info.getCommodityCode();
            holder.displayImage(R.id.img_shop, info.getCommodityCoverUrl(), R.mipmap.logo);
            holder.setTextView(R.id.tv_commodity_name, info.getCommodityTitle());
            holder.setTextView(R.id.tv_spec, info.getCommoditySpec());
            holder.setTextView(R.id.tv_price, "¥" + NumberUtils.numberFormat(info.getSalePrice(), "#.##"));
            holder.setTextView(R.id.tv_count, "X" + info.getCommodityCount());
        }


        holder.onClick(R.id.tv_look, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branches use the same states as the button label. State 1 opens the
                // return-goods screen keyed by refund code. State 2 opens the refund application
                // keyed by order code and order item id.
                if (obj.getRefundState() == 1) {
                    getActivity(ReturnGoodsActivity.class)
                            .putExtra("refund_code", obj.getRefundCode())
                            .startActivity();
                } else if (obj.getRefundState() == 2) {
                    getActivity(ApplyRefundActivity.class)
                            .putExtra("order_code", obj.getOrderCode())
                            .putExtra("order_info_id", obj.getOrderInfoId())
                            .startActivity();
                }
            }
        });

        // Every row opens its refund details by refund code, whatever its refund state.
        holder.onClick(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(RefundDetailsActivity.class)
                        .putExtra("refund_code", obj.getRefundCode())
                        .startActivity();
            }
        });


        holder.onClick(R.id.ll_commodity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // use this item's own commodity rather than the last rendered one
                getActivity(CommodityDetailActivity.class)
                        .putExtra("commodity_code", info != null ? info.getCommodityCode() : commodityCode)
                        .startActivity();
            }
        });

        holder.onClick(R.id.tv_shop_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ShopDetailActivity.class)
                        .putExtra("shop_code", obj.getShopCode())
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String string) {
        // Every String posted on the default bus reaches this method, and only the exact refresh
        // action string is acted on. Reloading page 1 refetches the list through getData.
        if ("refreshRefundAction".equals(string)) {
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy ends the subscription made in onActivityCreated. The check
        // avoids unregistering a fragment that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
