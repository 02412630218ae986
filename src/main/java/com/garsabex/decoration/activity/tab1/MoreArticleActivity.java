/*
 * Pairs two lists: one with the categories from classifySelect(6), and a flex-wrapped list with
 * the selected category's children as headings, each followed by its own children as tappable
 * tags. typeId is the shared selection. It is set to the first category when the categories load,
 * and it changes when a category row is tapped; each change redraws the category list and reloads
 * the tag list. The tag list builds its rows from the list field stored by the category request,
 * which is why that request triggers the tag load.
 */
package com.garsabex.decoration.activity.tab1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.StrategyEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration.util.HeadUntils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MoreArticleActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<StrategyEntity> {

    private BravivioRecyclerView<StrategyEntity> recyclerView_type;
    private BravivioRecyclerView<Object> recyclerView_data;
    /**
     * The last category tree returned by the server; it may be null or empty, and the tag list
     * then loads nothing.
     */
    private List<StrategyEntity> list;
    /**
     * Id of the selected category; it drives both the highlight in the category list and which
     * children fill the tag list.
     */
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_article);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView_type = getView(R.id.recyclerView_type);
        recyclerView_data = getView(R.id.recyclerView_data);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "装修攻略",false);
        closeDefaultAnimator(recyclerView_data.getSuperRecyclerView());
        // Rows run left to right and wrap to the next line, so headings and tags flow like text.
        // Vertical scrolling is turned off for this list itself.
        FlexboxLayoutManager flexboxLayoutManager =  new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
        };
        recyclerView_data.setLayoutManager(flexboxLayoutManager);

        GridLaoutManagerItemDecoration gridLaoutManagerItemDecoration = new GridLaoutManagerItemDecoration(DensityUtils.dip2px(5), DensityUtils.dip2px(10));
        recyclerView_data.addItemDecoration(gridLaoutManagerItemDecoration);

    }

    /**
     * 关闭默认的实现动画
     */
    private void closeDefaultAnimator(RecyclerView recyclerView) {
        // All animation durations are zeroed and change animations are off, so rows swap in at
        // once on each reload after a category tap. The cast expects the default animator.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initListener() {
        recyclerView_type.setOnBravivioRecyclerDataListener(this);
        recyclerView_data.setOnBravivioRecyclerDataListener(new OnBravivioRecyclerDataListener<Object>() {
            @Override
            public void getData(int page, PageDataCallBack<Object> callBack) {
                // With no category tree yet, the load ends at once with no rows.
                if (list == null || list.size() == 0) {
                    callBack.loadDone();
                    return;
                }
                List<Object> objects = new ArrayList<>();
                for (StrategyEntity strategyEntity1 : list) {
                    // Only the selected category contributes rows. For a child "A" with subs x and
                    // y, and a child "B" with none, the rows are "A", x, y, "B".
                    if (typeId == strategyEntity1.getId()) {
                        List<StrategyEntity> children = strategyEntity1.getChildren();
                        if (children != null && children.size() > 0) {
                            for (StrategyEntity strategyEntity : children) {
                                objects.add(strategyEntity.getName());
                                List<StrategyEntity> subChildren = strategyEntity.getChildren();
                                if (subChildren != null && subChildren.size() > 0) {
                                    for (StrategyEntity strategyEntity2 : subChildren) {
                                        objects.add(strategyEntity2);
                                    }
                                }
                            }
                        }
                    }
                }
                callBack.loadData(1, objects, true);
            }

            @Override
            public int getItemViewLayout(Object obj, int viewType, int position) {
                // String rows are headings and reuse the category row layout; StrategyEntity rows
                // use the tag layout.
                return obj instanceof String ? R.layout.item_strategy_view : R.layout.item_article_tag;
            }

            @Override
            public void onRenderView(Object obj, int viewType, int position, BravivioViewHolder holder) {
                if (obj instanceof String) {
                    holder.setVisibility(R.id.img_star,View.VISIBLE);
                    TextView tv_type_name = (TextView) holder.getView(R.id.tv_type_name);
                    tv_type_name.setText((String) obj);
                    tv_type_name.setTextColor(Color.parseColor("#557DFF"));
                } else if (obj instanceof StrategyEntity) {
                    StrategyEntity strategyEntity = (StrategyEntity) obj;
                    holder.setTextView(R.id.tv_tag, strategyEntity.getName());
                    holder.onClick(R.id.tv_tag, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity(StrategyTypeActivity.class)
                                    .putExtra("type_id", strategyEntity.getId())
                                    .putExtra("type_name", strategyEntity.getName())
                                    .startActivity();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<StrategyEntity> callBack) {
        RequestServer.classifySelect(6, new SimpleHttpCallBack<List<StrategyEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String info, List<StrategyEntity> strategyEntities) {
                super.onCallBackEntity(isSuccess, info, strategyEntities);
                if (isSuccess) {
                    if (strategyEntities != null && strategyEntities.size() > 0) {
                        // The first category becomes the default selection only when the result is
                        // non-empty. The list is stored even when the result is null, and the tag
                        // list is reloaded from it.
                        typeId = strategyEntities.get(0).getId();
                    }
                    list = strategyEntities;
                    recyclerView_data.loadData(1);
                }
                // The categories are handed to the list whether or not the request succeeded.
                callBack.loadData(1, strategyEntities, true);
            }
        });
    }

    @Override
    public void onRenderView(StrategyEntity obj, int viewType, int position, BravivioViewHolder holder) {

        TextView tv_type_name = (TextView) holder.getView(R.id.tv_type_name);
        if(StringUtils.isNotEmpty(obj.getName())){
            // Names longer than 4 characters break after the 4th character. For example, a
            // 6-character name shows 4 characters, a line break, then the last 2.
            int length = obj.getName().length();
            if(length>4){
                tv_type_name.setText(obj.getName().substring(0,4)+"\n"+obj.getName().substring(4,length));
            }else{
                tv_type_name.setText(obj.getName());
            }
        }

        // The selected row gets red text and a visible indicator; the others get the normal text
        // color and no indicator.
        if (typeId == obj.getId()) {
            tv_type_name.setTextColor(Color.parseColor("#E50A0A"));
            holder.setVisibility(R.id.view_type, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.view_type, View.GONE);
            tv_type_name.setTextColor(getColor(R.color.textColor6));
        }
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new selection is stored before both lists update, so the redraw moves the
                // highlight and the reload picks that category's children.
                typeId = obj.getId();
                recyclerView_type.notifyDataChanged();
                recyclerView_data.loadData(1);
            }
        });
    }

    @Override
    public int getItemViewLayout(StrategyEntity obj, int viewType, int position) {
        return R.layout.item_strategy_view;
    }
}
