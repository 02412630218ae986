/*
 * Lists a company's honours, grouped under year headings, in a single recycler list. The company
 * code arrives in the intent. The list's data listener is this activity, which fetches all entries
 * in one request. It then interleaves synthetic year rows with the entries, marking them type 0
 * and type 1. Layout choice and rendering both branch on that type, and tapping an entry opens its
 * detail screen by course id.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CompanyHonorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:企业荣誉
 */
public class EnterpriseHonorActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<CompanyHonorEntity> {

    /**
     * Intent key for the company code; callers must put it before starting this activity, as it is
     * read once in onCreate.
     */
    public static final String EXTRA_COMPANY_CODE = "code";
    private BravivioRecyclerView<CompanyHonorEntity> recyclerView;

    private String companyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_honor);
        companyCode =getIntent().getStringExtra(EXTRA_COMPANY_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioRecyclerView) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "企业荣誉", false);

    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<CompanyHonorEntity> callBack) {

        // The request ignores pageIndex; every call fetches the company's full list.
        RequestServer.showCompanyCourse(companyCode, new SimpleHttpCallBack<List<CompanyHonorEntity>>() {

            @Override
            public void onCallBackEntity(boolean success, String message, List<CompanyHonorEntity> obj) {
                super.onCallBackEntity(success, message, obj);
                if (success) {
                    List<CompanyHonorEntity> entities = new ArrayList<>();
                    if (obj != null && obj.size() > 0) {
                        String year = "";
                        // A header row is inserted each time the year differs from the previous
                        // entry's. For example, [2019 A, 2019 B, 2018 C] becomes [2019, A, B,
                        // 2018, C]. Entries must arrive grouped by year to get one heading per
                        // year.
                        for (int i = 0; i < obj.size(); i++) {
                            if (!obj.get(i).getYear().equals(year)) {
                                // A new entity serves as the year header, carrying only the year
                                // and type 0.
                                CompanyHonorEntity honorEntity1 = new CompanyHonorEntity();
                                year = obj.get(i).getYear();
                                honorEntity1.setYear(year);
                                honorEntity1.setType(0);
                                entities.add(honorEntity1);
                                obj.get(i).setType(1);
                                entities.add(obj.get(i));
                            } else {
                                obj.get(i).setType(1);
                                entities.add(obj.get(i));
                            }
                        }
                    }
                    // Always loads as page 1 with the whole grouped list, including header rows,
                    // since nothing is paged.
                    callBack.loadData(1, entities, true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyHonorEntity companyHonorEntity, int position, int conentType) {
        // Type 0 rows are the inserted year headers; everything else uses the entry layout.
        if (companyHonorEntity.getType() == 0) {
            return R.layout.item_year;
        } else {
            return R.layout.item_honor_list_view;
        }
    }

    @Override
    public void onRenderView(final CompanyHonorEntity obj, int position, int conentType, BravivioViewHolder itemHolder) {

        if (obj.getType() == 0) {
            itemHolder.setTextView(R.id.tv_year, obj.getYear());
        } else {
            itemHolder.setTextView(R.id.tv_month, obj.getMonth());
            itemHolder.setTextView(R.id.tv_honor_content, obj.getTitle());
            // Hides the bottom divider on the list's final row only, e.g. with 5 rows, position 4.
            // Other rows set it visible again because holders are reused.
            if(recyclerView.getData().size() ==position+1 ){
                itemHolder.setVisibility(R.id.view_bottom,View.GONE);
            }else{
                itemHolder.setVisibility(R.id.view_bottom,View.VISIBLE);
            }
            itemHolder.onClick(R.id.ll_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the honour detail screen keyed by this entry's course id.
                    getActivity(HonorDetailsActivity.class).putExtra("course_id", obj.getCourseId())
                            .startActivity();
                }
            });

        }
    }

}
