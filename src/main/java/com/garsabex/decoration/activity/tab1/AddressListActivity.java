package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ShopAddressEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收货地址列表: the user's shop addresses. Tapping one hands it back to the checkout through the
 * "selectAddressAction" event and closes; the edit button and the add button open
 * AddAddressActivity, whose events reload this list.
 */
public class AddressListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ShopAddressEntity> {

    private BravivioSwipeRefreshRecyclerView<ShopAddressEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        // Receives AddAddressActivity's string events through onEvent.
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "收货地址", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // isType 1: the add is made from this list, so the checkout ("addoredite0") is not
                // reloaded by it; this list is, through "addoredite1".
                getActivity(AddAddressActivity.class).putExtra(AddAddressActivity.EXTRA_ISADD_ISEDIT, 1).startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<ShopAddressEntity> callBack) {
        // The server returns every address at once, so the list is one final page.
        RequestServer.showUserAddress(new SimpleHttpCallBack<List<ShopAddressEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ShopAddressEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // Called on failure too, with whatever entity came back. The page is always 1 and
                // final, whatever page was asked for.
                callBack.loadData(1, entity, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(ShopAddressEntity obj, int position, int viewType) {
        return R.layout.item_address_list;
    }

    @Override
    public void onRenderView(final ShopAddressEntity obj, int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_name, obj.getName());
        holder.setTextView(R.id.tv_phone, obj.getPhone());
        // Tabs between area and detail; the same text goes to the checkout on selection.
        holder.setTextView(R.id.tv_address, obj.getArea() + "\t\t" + obj.getAddress());
        // isDefault 0 marks the default address, as in AddAddressActivity.
        holder.setVisibility(R.id.tv_default, obj.getIsDefault() == 0 ? View.VISIBLE : View.GONE);
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same texts the checkout shows for the address it picks itself.
                Intent intent = new Intent();
                // The Intent only carries the event and is never started; subscribers read
                // EXTRA_DO_ACTION to tell which action it is.
                intent.putExtra("EXTRA_DO_ACTION", "selectAddressAction");
                // Three tabs between name and phone, the form the checkout displays.
                intent.putExtra("nameAndPhone", obj.getName() + "\t\t\t" + obj.getPhone());
                intent.putExtra("address", obj.getArea() + "\t\t" + obj.getAddress());
                // The address code is what identifies the chosen address to the checkout.
                intent.putExtra("addressCode", obj.getAddressCode());
                EventBus.getDefault().post(intent);
                finish();
            }
        });
        holder.onClick(R.id.ll_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An edit also passes isType 1, plus the address itself as EXTRA_EDIT_DATA; its
                // result reloads this list through onEvent.
                getActivity(AddAddressActivity.class)
                        .putExtra(AddAddressActivity.EXTRA_ISADD_ISEDIT, 1)
                        .putExtra(AddAddressActivity.EXTRA_EDIT_DATA, obj)
                        .startActivity();
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        // Posted by AddAddressActivity after an add from here, an edit or a delete.
        if ("addoredite1".equals(action) || "editSuccess".equals(action) || "refreshList".equals(action)) {
            // A reload from page 1 replaces the whole list, as it is a single page.
            recyclerView.loadData(1);
        }
    }
}
