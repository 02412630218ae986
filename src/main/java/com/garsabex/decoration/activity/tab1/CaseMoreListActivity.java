/*
 * Shows a list of company cases that the caller passes in whole through the intent, inside a
 * swipe-to-refresh recycler view. onCreate reads the list, finds the recycler, sets the header and
 * then registers this activity as the recycler's data listener. The recycler then calls getData,
 * getItemViewLayout and onRenderView for each row. Tapping a row opens CaseDetailActivity for that
 * case.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CompanyCaseEntity;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
* Title: 案例库
 */
public class CaseMoreListActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CompanyCaseEntity> {

    /**
     * Intent key for a serializable List of CompanyCaseEntity. The unchecked cast in onCreate
     * relies on the caller putting exactly that type here.
     */
    public static final String EXTRA_DATA = "data";
    private BravivioSwipeRefreshRecyclerView<CompanyCaseEntity> recyclerView;
    private List<CompanyCaseEntity> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_more_list);
        // Stays null when the caller left out the extra. getData handles that case.
        list = (List<CompanyCaseEntity>) getIntent().getSerializableExtra(EXTRA_DATA);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {

        HeadUntils.setHeadAndBack(this,"案例库",false);

    }

    private void initListener() {
        // Registering the listener after initView matters, because the recycler field is only
        // assigned there.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int i, PageDataCallBack<CompanyCaseEntity> pageDataCallBack) {
        // A null or empty list signals loadDone to the callback.
        if (list== null || list.size() == 0){
            pageDataCallBack.loadDone();
        }
        pageDataCallBack.loadData(1,list,true);
    }

    @Override
    public void onRenderView(final CompanyCaseEntity obj, int i, int i1, BravivioViewHolder holder) {
        holder.displayImage(R.id.img_path, obj.getCoverImgUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_name,obj.getName());
        // The area is formatted with the pattern "#.##" and suffixed with the square-metre sign.
        holder.setTextView(R.id.tv_house_describe, NumberUtils.numberFormat(obj.getHouseArea(),"#.##") + "㎡");
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the case code is passed to the detail screen, under the key "case_code".
                getActivity(CaseDetailActivity.class).putExtra("case_code",obj.getCaseCode()).startActivity();

            }
        });

    }

    @Override
    public int getItemViewLayout(CompanyCaseEntity obj, int i, int i1) {
        // Every row uses the same layout, whatever the item or position.
        return R.layout.item_case_more_view;
    }




}
