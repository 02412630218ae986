/*
 * Shows the details of one company honor record. onCreate reads the record id from an int intent
 * extra, binds the layout's five views and sets a fixed header title. initListener then sends a
 * single request, and its callback fills the views from the returned entity. The request must be
 * sent after initView, because the callback writes to the views that initView binds.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CompanyHonorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

public class HonorDetailsActivity extends BravivioBaseSlidingActivity {

    /**
     * Intent extra key for the record id. A missing extra gives id 0, and that 0 is still sent in
     * the request.
     */
    public final static String EXTRA_COURSE_ID = "course_id";

    private ImageView img_cover;
    private TextView tv_honor_name;
    private TextView tv_honor_company;
    private TextView tv_time;
    private TextView tv_remarks;

    private int courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor_details);
        // Stored before initListener runs, because the request it sends reads courseId.
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_cover = (ImageView) getView(R.id.img_cover);
        tv_honor_name = (TextView) getView(R.id.tv_honor_name);
        tv_honor_company = (TextView) getView(R.id.tv_honor_company);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_remarks = (TextView) getView(R.id.tv_remarks);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "企业荣誉详情", false);
    }

    private void initListener() {
        // The call is asynchronous. When success is false or the entity is null, the callback does
        // nothing and the views keep their layout defaults.
        RequestServer.showCompanyCourseInfo(courseId, new SimpleHttpCallBack<CompanyHonorEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, CompanyHonorEntity companyHonorEntity) {
                super.onCallBackEntity(success, message, companyHonorEntity);
                if (success && companyHonorEntity != null) {
                    // The logo mipmap is passed as the placeholder image for the cover.
                    ImageUtils.displayImage(img_cover, companyHonorEntity.getImgUrl(), R.mipmap.logo);
                    tv_honor_name.setText(companyHonorEntity.getTitle());
                    // Issuer and time get fixed label prefixes. Because this is string
                    // concatenation, a null getter value shows as the text "null".
                    tv_honor_company.setText("颁发单位：" + companyHonorEntity.getIssueUnit());
                    tv_time.setText("颁发时间：" + companyHonorEntity.getHappenTime());
                    tv_remarks.setText(companyHonorEntity.getContent());
                }
            }
        });

    }


}
