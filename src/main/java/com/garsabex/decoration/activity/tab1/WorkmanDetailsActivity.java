/*
 * Shows one workman's profile. onCreate reads the workman code from the intent and sets the
 * header, then showDetails requests the profile. Only a successful, non-null response fills the
 * avatar, name, age and years, work types, company and case list. The more-cases entry opens
 * ConstructionCaseActivity with the same code, and it is hidden when the workman has no cases.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.adapter.DesignerCaseAdapter;
import com.garsabex.decoration.entity.DesignerCaseEntity;
import com.garsabex.decoration.entity.SupervisorEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
描述: 施工师傅详情
*/
public class WorkmanDetailsActivity extends BravivioBaseSlidingActivity {
    /**
     * TeamListActivity passes the code through this constant, so the key stays the same on both
     * sides as long as callers use the constant and not the literal text.
     */
    public static String EXTRA_WORKMAN_CODE="workman_codee";
    private String workmanCode;
    private CircleImageView cir_head;
    private TextView tv_name,tv_describe,tv_company,tv_work_type,tv_work_type1;
    private RecyclerView recyclerView_case;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workman_details);
        // Null when the extra is missing; the value is passed to the request and to
        // ConstructionCaseActivity unchanged.
        workmanCode =  getIntent().getStringExtra(EXTRA_WORKMAN_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        cir_head=getView(R.id.cir_head);
        tv_name=getView(R.id.tv_name);
        tv_describe=getView(R.id.tv_describe);
        tv_company=getView(R.id.tv_company);
        tv_work_type=getView(R.id.tv_work_type);
        tv_work_type1=getView(R.id.tv_work_type1);
        recyclerView_case=getView(R.id.recyclerView_case);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"施工师傅详情",false);
        showDetails();
    }

    private void initListener() {
        findViewById(R.id.ll_more_case).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_more_case:
                // 更多 case
                getActivity(ConstructionCaseActivity.class).putExtra("workman_code",workmanCode).startActivity();
                break;
        }
    }
    private void showDetails() {
        RequestServer.showWorkmanInfo(workmanCode, new SimpleHttpCallBack<SupervisorEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, SupervisorEntity body) {
                super.onCallBackEntity(success, message, body);
                // On failure or a null body, every view keeps its layout default.
                if (success&&body!=null){
                    ImageUtils.displayImage(cir_head,body.getWorkIconUrl(),R.mipmap.icon_headdefault_me);
                    tv_name.setText(body.getWorkName());
                    // An age of 30 and a work age of 5 give "年龄：30\t\t\t行业年限：5".
                    tv_describe.setText("年龄："+body.getAge()+"\t\t\t行业年限："+body.getWorkAge());
                    tv_work_type.setText("主要工种："+body.getWorkTypeO());
                    tv_work_type1.setText("次要工种："+body.getWorkTypeS()+"、"+body.getWorkTypeT());
                    tv_company.setText(body.getCompanyName());
                    showDesignCase(body.getCaseCompany());
                }
            }
        });
    }
    /**
     * A non-empty list is shown vertically, since LinearLayoutManager defaults to vertical. A null
     * or empty list hides both the list and the more-cases entry, so there is no link to an empty
     * page.
     */
    private void showDesignCase(List<DesignerCaseEntity> caseCompany) {
        if(caseCompany!=null&&caseCompany.size()>0){
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            recyclerView_case.setLayoutManager(linearLayoutManager);
            DesignerCaseAdapter designerCaseAdapter=new DesignerCaseAdapter(context,caseCompany);
            recyclerView_case.setAdapter(designerCaseAdapter);
        }else {
            findViewById(R.id.ll_more_case).setVisibility(View.GONE);
            recyclerView_case.setVisibility(View.GONE);
        }
    }
}
