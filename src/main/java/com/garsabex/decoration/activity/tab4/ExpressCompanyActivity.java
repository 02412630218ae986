/*
 * Shows the list of express companies grouped under letter headers and lets the user pick one. The
 * letter list view calls getLetter to group entries, getData once for the whole list, and
 * getItemViewLayout and onRenderView per row. A row is a letter header or a company entry. Picking
 * a company posts an Intent carrying it on EventBus and closes the screen.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.SelfStrUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioLetterRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ExpressEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ExpressCompanyActivity extends BravivioBaseSlidingActivity implements OnBravivioLetterListener<ExpressEntity> {

    private BravivioLetterRecyclerView<ExpressEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_company);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "快递公司",false);
    }

    private void initListener() {
        recyclerView.setOnBravivioLetterListener(this);
    }

    /**
     * Groups an entry by the upper-cased first letter of its key, as found by SelfStrUtils.
     * Entries with a null or empty key go under "#".
     */
    @Override
    public String getLetter(ExpressEntity orderEntity) {
        if (StringUtils.isNotEmpty(orderEntity.getKey())) {
            return SelfStrUtils.getFirstLetter(orderEntity.getKey()).toUpperCase();
        }
        return "#";
    }

    @Override
    public void getData(int page, final PageDataCallBack<ExpressEntity> callBack) {
        // The company list comes in one request and is always reported as page 1.
        RequestServer.expressName(new SimpleHttpCallBack<List<ExpressEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<ExpressEntity> expressEntities) {
                super.onCallBackEntity(isSuccess, message, expressEntities);
                callBack.loadData(1, expressEntities, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(ExpressEntity companyEntity, int position, int viewType) {
        // Header rows are those whose view type equals the ordinal of
        // BravivioViewTypeEnum.LetterView. Every other view type is laid out as a company row.
        if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
            return R.layout.item_letter_view;
        }
        return R.layout.item_express_view;
    }

    @Override
    public void onRenderView(final ExpressEntity companyEntity, int i, int viewType, BravivioViewHolder bravivioViewHolder) {
        if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
            // Header rows reuse getLetter, so the header text matches the letter used for
            // grouping.
            bravivioViewHolder.setTextView(R.id.tv_letter, getLetter(companyEntity));
        } else {
            bravivioViewHolder.setTextView(R.id.tv_express_name, companyEntity.getKey());
            bravivioViewHolder.onClick(R.id.ll_express, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result goes back through an EventBus-posted Intent instead of setResult.
                    // Subscribers tell it apart by EXTRA_DO_ACTION "get_express_action" and read
                    // the company from the "data" extra, so ExpressEntity must be serializable or
                    // parcelable.
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_DO_ACTION", "get_express_action");
                    intent.putExtra("data", companyEntity);
                    EventBus.getDefault().post(intent);
                    finish();
                }
            });

        }
    }
}
