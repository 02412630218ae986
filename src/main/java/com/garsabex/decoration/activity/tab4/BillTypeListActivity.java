/*
 * Shows the user's bill categories as a list of first-level categories, each with its second-level
 * categories beneath it, and lets the user pick one category to delete. The list asks getData for
 * rows, and it fetches the whole category tree in one request. Each row is drawn by onRenderView,
 * which builds its child rows through showData. Two fields drive every redraw: isShowcbButton
 * switches between browse mode and delete-selection mode, and typeId holds the chosen category,
 * with -1 meaning none. Click handlers change these fields and then call notifyDataChanged so all
 * rows are drawn again. A successful delete, or a "refreshBilltype" string posted on the event
 * bus, reloads the list from index 1.
 */
package com.garsabex.decoration.activity.tab4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.BillTypeEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账单分类列表页
 */
public class BillTypeListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<BillTypeEntity> {

    /**
     * Holds one extra footer row, set up in initView, that is drawn with the FinalBottomView view
     * type as the "add first-level category" bar.
     */
    private BravivioRecyclerView<BillTypeEntity> recyclerView;
    /**
     * Id of the category picked for deletion, or -1 when none is picked. Both the first-level row
     * handler and the second-level item handler write it, so it can hold an id from either level.
     */
    private int typeId = -1;
    /**
     * True while delete-selection mode is on. In that mode the check icons are shown, every child
     * container is forced open, and a tap selects a row instead of expanding it.
     */
    private boolean isShowcbButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_type_list);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView) getView(R.id.recyclerView);
        // Asks for one footer row. getItemViewLayout and onRenderView recognise it by the
        // FinalBottomView view type.
        recyclerView.setBottomFinalCount(1);
    }

    private void initData() {
        // The right header button reads delete: its first tap enters selection mode and its second
        // tap deletes the selected category.
        HeadUntils.setTextRight(this,"删除",false);
        HeadUntils.setHeadAndBack(this, "新建分类", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // initListener runs after initData, so the header helper has already set up the header
        // before this listener is attached to its right button.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // Two-step delete: the first tap only switches modes and redraws the rows so the
                // check icons appear.
                if (!isShowcbButton) {
                    isShowcbButton = true;
                    recyclerView.notifyDataChanged();
                } else {
                    // A second tap with nothing selected only shows a prompt and leaves the screen
                    // in selection mode.
                    if (typeId == -1) {
                        toast("请选择要删除的分类");
                        return;
                    }
                    toast(typeId + "");
                    deleteBilltype();
                }
                break;
        }
    }

    /**
     * 删除选中的账单分类
     */
    private void deleteBilltype() {
        showProgress("删除中……");
        // Sends the delete for the selected typeId and shows the server message whatever the
        // result. On success it leaves selection mode and reloads from index 1. On failure the
        // mode and the selection stay as they were.
        RequestServer.deleteUserBillType(typeId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object data) {
                super.onCallBack(isSuccess, message, data);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    isShowcbButton = false;
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * Ignores the requested index, because the service returns the whole tree in one call. It
     * always reports index 1 and passes true, and it does this without checking isSuccess, so the
     * list gets whatever entity holds.
     */
    @Override
    public void getData(int index, final PageDataCallBack<BillTypeEntity> callBack) {
        showProgress("加载中……");
        RequestServer.showUserBillType( new SimpleHttpCallBack<List<BillTypeEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<BillTypeEntity> entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                hideProgress();
                callBack.loadData(1,entity,true);
            }
        });
    }

    @Override
    public int getItemViewLayout(BillTypeEntity entity, int position, int itemViewType) {
        // The footer row gets its own layout, and every other row uses the category layout.
        if (itemViewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_bill_bottom_view;
        } else {
            return R.layout.item_bill_type_view;
        }
    }

    @Override
    public void onRenderView(final BillTypeEntity obj, final int position, int itemViewType, BravivioViewHolder holder) {
        if (itemViewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            // The footer's add button opens the add screen with type_id 0, which goes with the
            // first-level title.
            holder.onClick(R.id.tv_add_type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(AddbillTypeActivity.class)
                            .putExtra("title", "新建一级分类")
                            .putExtra("type_id", 0)
                            .startActivity();
                }
            });
        } else {
            holder.setTextView(R.id.tv_type_name, obj.getTypeName());
            final LinearLayout ll_container = (LinearLayout) holder.getView(R.id.ll_secondLevel_billtype_container);
            // The child rows are rebuilt on every bind, because a reused holder may have shown a
            // different category before.
            showData(ll_container, obj.getBillTypes(), obj.getTypeId());
            ImageView img_uncheck = (ImageView) holder.getView(R.id.img_uncheck);
            // In selection mode every container is forced open so that second-level items can be
            // selected.
            if (isShowcbButton) {
                ll_container.setVisibility(View.VISIBLE);
                img_uncheck.setVisibility(View.VISIBLE);
            } else {
                // Outside selection mode the container collapses only when a selection exists.
                // With typeId at -1 it keeps whatever visibility the user last toggled.
                if (typeId != -1) {
                    ll_container.setVisibility(View.GONE);
                }
                img_uncheck.setVisibility(View.GONE);
            }
            // Only the row whose id equals the current selection gets the checked icon.
            if (typeId == obj.getTypeId()) {
                img_uncheck.setImageResource(R.mipmap.icon_check);
            } else {
                img_uncheck.setImageResource(R.mipmap.icon_uncheck);
            }
            holder.onClick(R.id.ll_delete_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode a tap selects this category and redraws. Otherwise it
                    // toggles the child list locally, and the next redraw applies the visibility
                    // rules above again.
                    if (isShowcbButton) {
                        typeId = obj.getTypeId();
                        recyclerView.notifyDataChanged();
                    } else {
                        ll_container.setVisibility(ll_container.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The typeId parameter is the parent category's id, which is passed to the add screen. It
     * hides the field of the same name, so the selection is read through this.typeId.
     */
    private void showData(LinearLayout ll_container, List<BillTypeEntity> billTypes, final int typeId) {
        ll_container.removeAllViews();
        if (billTypes == null) {
            billTypes = new ArrayList<>();
        }
        // A placeholder entry appended as the last child acts as the "new second-level category"
        // button. It is recognised later only by its name.
        BillTypeEntity entity = new BillTypeEntity();
        entity.setTypeName("新建二级分类");
        // It is added to a copy, so the entity's own list keeps only the real sub-categories.
        billTypes = new ArrayList<>(billTypes);
        billTypes.add(entity);

        for (final BillTypeEntity billType : billTypes) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_second_bill_type, null);
            TextView tv_second = (TextView) inflate.findViewById(R.id.tv_second_bill);
            LinearLayout ll_item = (LinearLayout) inflate.findViewById(R.id.ll_item);
            ImageView img_uncheck = (ImageView) inflate.findViewById(R.id.img_uncheck);
            tv_second.setText(billType.getTypeName());
            if (isShowcbButton) {
                img_uncheck.setVisibility(View.VISIBLE);
                // In selection mode the add placeholder is hidden so it cannot be tapped. In
                // browse mode it stays visible, and all check icons are hidden.
                if (billType.getTypeName().equals("新建二级分类")) {
                    inflate.setVisibility(View.GONE);
                } else {
                    inflate.setVisibility(View.VISIBLE);
                }
            } else {
                img_uncheck.setVisibility(View.GONE);
            }
            if (this.typeId == billType.getTypeId()) {
                img_uncheck.setImageResource(R.mipmap.icon_check);
            } else {
                img_uncheck.setImageResource(R.mipmap.icon_uncheck);
            }
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The match is by display name, so any child whose name equals the
                    // placeholder's takes this branch and opens the add screen.
                    if (billType.getTypeName().equals("新建二级分类")) {
                        // Passes the parent's id as type_id, so the new category is created under
                        // this first-level category.
                        getActivity(AddbillTypeActivity.class)
                                .putExtra("title", "新建二级分类")
                                .putExtra("type_id", typeId)
                                .startActivity();
                    } else {
                        // Outside selection mode, a tap on an existing second-level item does
                        // nothing.
                        if (isShowcbButton) {
                            BillTypeListActivity.this.typeId = billType.getTypeId();
                            recyclerView.notifyDataChanged();
                        }
                    }
                }
            });
            ll_container.addView(inflate);
        }
    }

    @Subscribe
    public void onEvent(String action) {
        // Reloads from index 1 when any sender posts this exact string on the event bus. Every
        // other string is ignored.
        if ("refreshBilltype".equals(action)) {
            recyclerView.loadData(1);
        }
    }
}
