/*
 * Two-pane category picker. The first-level list is fetched from the server, and a three-column
 * grid shows the children of the selected parent. The two lists share checkFatherId, which marks
 * the highlighted parent, and twoLevelList, which holds the children the grid renders. Both the
 * first server response and each parent tap update these fields and then reload the grid. Tapping
 * a child does one of two things: with return_type 1 it posts the chosen name on the EventBus and
 * closes; otherwise it closes and opens CommodityScreenActivity titled with the name.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CommodityClassiftyEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
* Title: 分类
 */
public class ClassifyActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CommodityClassiftyEntity> {

    /**
     * Intent key for an int. A value of 1 means the picked child category is sent back over the
     * EventBus. Any other value, including the default 0, opens commodity screening instead.
     */
    public static final String EXTRA_RETURN_TYPE = "return_type";
    private BravivioRecyclerView<CommodityClassiftyEntity> recyclerView_one_level;
    private BravivioRecyclerView<CommodityClassiftyEntity> recyclerView_two_level;

    //为1时把选中的分类回传，否则打开商品筛选
    private int returnType;

    //一级分类列表选中
    private int checkFatherId;

    /**
     * Children of the currently selected parent. The grid's getData reads this field, so it must
     * be set before the grid's loadData(1) is called.
     */
    private List<CommodityClassiftyEntity> twoLevelList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        // Defaults to 0 when the extra is missing, which leads to the commodity-screen branch.
        returnType = getIntent().getIntExtra(EXTRA_RETURN_TYPE, 0);
        initView();
        initData();
        initListener();
    }


    private void initView() {

        recyclerView_one_level = getView(R.id.recyclerView_one_level);
        recyclerView_two_level = getView(R.id.recyclerView_two_level);

    }

    private void initData() {

        HeadUntils.setHeadAndBack(this,"分类",false);

        // The grid shows three children per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView_two_level.setLayoutManager(gridLayoutManager);
        // Auto-loading stays off until the first-level response or a parent tap has filled
        // twoLevelList. Each of those paths switches it on and then calls loadData(1).
        recyclerView_two_level.setAutoLoad(false);
    }
    private void initListener() {
        recyclerView_one_level.setOnBravivioRecyclerDataListener(this);
        recyclerView_two_level.setOnBravivioRecyclerDataListener(new OnBravivioRecyclerDataListener<CommodityClassiftyEntity>() {
            @Override
            public void getData(int i, PageDataCallBack<CommodityClassiftyEntity> pageDataCallBack) {

                // Delivers the whole child list as a single page 1. A null or empty child list
                // only signals loadDone.
                if (twoLevelList != null && twoLevelList.size() > 0) {
                    pageDataCallBack.loadData(1, twoLevelList, true);
                } else {
                    pageDataCallBack.loadDone();
                }
            }

            @Override
            public void onRenderView(final CommodityClassiftyEntity obj, int i, int i1, BravivioViewHolder holder) {

                holder.displayImage(R.id.img_children_logo,obj.getCommodityClassifyImgUrl(),R.mipmap.logo);
                holder.setTextView(R.id.tv_children, obj.getCommodityClassifyName());
                holder.onClick(R.id.ll_children_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // finish() runs before the post and before the new activity starts, so the
                        // picker closes in both branches.
                        if (returnType == 1){//回传选中的分类
                            finish();
                            Intent intent = new Intent();
                            // Subscribers recognise the message by the action string
                            // "commodityClassifyAction". The category name travels under the key
                            // "commodityClassifyNanme".
                            intent.putExtra("EXTRA_DO_ACTION", "commodityClassifyAction");
                            intent.putExtra("commodityClassifyNanme", obj.getCommodityClassifyName());
                            EventBus.getDefault().post(intent);

                        }else{
                            finish();
                            // Only the child category's name is passed on, as the screen title.
                            getActivity(CommodityScreenActivity.class)
                                    .putExtra("title",obj.getCommodityClassifyName())
                                    .startActivity();
                        }

                    }
                });


            }

            @Override
            public int getItemViewLayout(CommodityClassiftyEntity obj, int i, int i1) {
                return R.layout.item_classify_children;
            }
        });


    }



    @Override
    public void getData(int page, final PageDataCallBack<CommodityClassiftyEntity> callBack) {

        // The first-level list is loaded in a single request, whatever page number is passed in.
        RequestServer.classfiy(new SimpleHttpCallBack<List<CommodityClassiftyEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String msg, List<CommodityClassiftyEntity> entity) {
                super.onCallBackEntity(success, msg, entity);
                if (success){
                    if (entity != null && entity.size() > 0){
                        // On a non-empty response, the first parent becomes selected and its
                        // children are loaded into the grid at once.
                        checkFatherId = entity.get(0).getCommodityClassifyId();//选中id

                        twoLevelList = entity.get(0).getChildren();
                        recyclerView_two_level.setAutoLoad(true);
                        recyclerView_two_level.loadData(1);//默认选中第一个
                    }
                }

                // Runs whether or not the request succeeded, so entity may be null here on
                // failure.
                callBack.loadData(1,entity,true);
            }
        });

    }

    @Override
    public void onRenderView(final CommodityClassiftyEntity obj, int i, int i1, BravivioViewHolder holder) {
        View view_checked = (View) holder.getView(R.id.view_checked);
        TextView tv_commodity_name = (TextView) holder.getView(R.id.tv_commodity_name);
        tv_commodity_name.setText(obj.getCommodityClassifyName());

        RelativeLayout rl_check = (RelativeLayout) holder.getView(R.id.rl_check);
        // A row is highlighted when its id equals checkFatherId. Before any data arrives,
        // checkFatherId is 0, so a parent with id 0 would show as selected.
        if (checkFatherId == obj.getCommodityClassifyId()){
            view_checked.setVisibility(View.VISIBLE);
            tv_commodity_name.setTextColor(getResourceColor(R.color.colorPrimary));
            rl_check.setBackgroundColor(getResourceColor(R.color.colorDefaultBg));
        }else{
            view_checked.setVisibility(View.GONE);
            tv_commodity_name.setTextColor(getResourceColor(R.color.black));
            rl_check.setBackgroundColor(getResourceColor(R.color.white));
        }

        holder.onClick(R.id.rl_check, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the selection first, so the refresh on the next line redraws every row's
                // highlight against the new id.
                checkFatherId = obj.getCommodityClassifyId();
                recyclerView_one_level.notifyDataChanged();

                // Replaces the grid's source list. The child grid is then switched to auto-load
                // and reloaded from page 1.
                twoLevelList = obj.getChildren();
                recyclerView_two_level.setAutoLoad(true);
                recyclerView_two_level.loadData(1);


            }
        });



    }

    @Override
    public int getItemViewLayout(CommodityClassiftyEntity obj, int i, int i1) {
        // The first-level list uses one row layout for all parents.
        return R.layout.item_classify_father;
    }



}
