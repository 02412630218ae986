/*
 * Shows one worker's construction case loaded by the case code from the intent, and lets the
 * viewer open its location in a map or call the owner. showData's response fills fields that the
 * click handlers read: coordinates and address for the map, and fromCode for the calling requests.
 * Both actions therefore depend on that load having succeeded. Calling is a chain: addUserVerify
 * goes first and dials the returned user's phone on success. Otherwise a confirm dialog leads to
 * payUserVerify, which dials the same way on success or shows the server message. The bottom bar
 * is hidden when the owner is the signed-in user.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ConstructionCaseEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;
import com.garsabex.decoration.view.MyAdvertView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 施工详情
 */
public class ConstructionDetailActivity extends BravivioBaseSlidingActivity {

    public final static String EXTRA_CASE_CODE = "case_code";
    public final static String EXTRA_WORK_CODE = "work_code";

    private CircleImageView cir_head;
    private TextView tv_name, tv_main_tip;
    private TextView tv_comment,tv_work_type,tv_construction_time,tv_project_name,tv_construction_address,tv_construction_budget,tv_project_address,tv_project_describe,tv_construction_content;
    private LinearLayout ll_advert,ll_bottom,ll_onwer_evaluation;
    /**
     * Stay 0 until the case loads; then parsed from the response's string coordinates.
     */
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Owner's user code from the loaded case, used by both verify requests; it is null before a
     * successful load.
     */
    private String fromCode;
    /**
     * Carousel image URLs collected by showAdvert.
     */
    private List<String> pathList = new ArrayList<>();

    private String caseCode;
    private String workCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_detail);

        caseCode = getIntent().getStringExtra(EXTRA_CASE_CODE);
        workCode = getIntent().getStringExtra(EXTRA_WORK_CODE);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_advert = (LinearLayout) getView( R.id.ll_advert );
        ll_bottom = (LinearLayout) getView( R.id.ll_bottom );
        ll_onwer_evaluation = (LinearLayout) getView( R.id.ll_onwer_evaluation );

        tv_work_type = (TextView) getView( R.id.tv_work_type );
        tv_project_name = (TextView) getView( R.id.tv_project_name );
        tv_comment = (TextView) getView( R.id.tv_comment );
        tv_project_address = (TextView) getView( R.id.tv_project_address );
        tv_project_describe = (TextView) getView( R.id.tv_project_describe );

        tv_construction_address = (TextView) getView( R.id.tv_construction_address );
        tv_construction_content = (TextView) getView( R.id.tv_construction_content );
        tv_construction_time = (TextView) getView( R.id.tv_construction_time );
        tv_construction_budget = (TextView) getView( R.id.tv_construction_budget );

        tv_name = (TextView) getView( R.id.tv_name );
        tv_main_tip= (TextView) getView( R.id.tv_main_tip );
        cir_head = (CircleImageView)getView( R.id.cir_head );
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工详情", false);

        showData();
    }


    private void initListener() {
        // Both clicks are routed to this activity's onClick override below.
        findViewById(R.id.tv_real).setOnClickListener(this);
        findViewById(R.id.ll_address).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the ids registered in initListener are
        // matched here.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tv_real:
                checkIsLookMaster();
                break;
            case R.id.ll_address:
                // Uses the coordinates from the last successful load, or 0 and a null address if
                // none has finished.
                AIntent.startLocationInMap(context, latitude, longitude, address);
                break;
        }
    }

    private void checkIsLookMaster() {

        showProgress("核实中……");
        RequestServer.addUserVerify(fromCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object result) {
                super.onCallBack(isSuccess, message, result);
                hideProgress();

                if (isSuccess){
                    // The result's text is parsed as JSON into a UserEntity, and its phone number
                    // is dialled.
                    UserEntity userEntity = JSON.parseObject(result.toString(),UserEntity.class);
                    PhoneUtils.callPhone(context, userEntity.getUserPhone());
                }else {

                    // Any verification failure, whatever the message, leads to this confirm
                    // dialog, whose listener starts showpay.
                    DialogUtils.confirm(context, "温馨提示", "是否拨打业主电话", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showpay();
                        }
                    });
                }
            }
        });
    }

    private void showpay() {
        showProgress("加载中……");
        RequestServer.payUserVerify(fromCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object result) {
                super.onCallBack(isSuccess, message, result);
                hideProgress();

                if (isSuccess){
                    UserEntity userEntity = JSON.parseObject(result.toString(),UserEntity.class);
                    PhoneUtils.callPhone(context, userEntity.getUserPhone());
                }else {
                    // A failed pay request only shows the server message; nothing is dialled.
                    toast(message);
                }
            }
        });
    }

    private void showData() {
        RequestServer.showWorkerCase(caseCode, new SimpleHttpCallBack<ConstructionCaseEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ConstructionCaseEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess && entity != null){
                    address = entity.getAddress();
                    fromCode = entity.getUserCode();
                    // Double.parseDouble throws NullPointerException on null and
                    // NumberFormatException on non-numeric text, so both coordinates must arrive
                    // as numbers.
                    latitude = Double.parseDouble(entity.getLatitude());
                    longitude = Double.parseDouble(entity.getLongitude());
                    // Hides the call bar when the owner is the current user; there is no else, so
                    // otherwise it stays as the layout sets it.
                    if (fromCode.equals(AppUserInfo.getUser().getUserCode())){
                        ll_bottom.setVisibility(View.GONE);
                    }

                    setValue(entity);

                    showAdvert(entity.getImages());
                }
            }
        });
    }

    private void setValue(ConstructionCaseEntity constructionCaseEntity) {
        tv_work_type.setText( constructionCaseEntity.getWorkName() );
        tv_project_name.setText( constructionCaseEntity.getVillageName() );
        tv_project_address.setText( constructionCaseEntity.getAddress() );
        // Area arrives as a string, goes through Double.valueOf and is formatted with "#.##". For
        // example, room 3 and hall 2 give "3室2厅", four tabs, then the area with "㎡".
        tv_project_describe.setText( constructionCaseEntity.getRoom()+ "室"
                + constructionCaseEntity.getHall()+"厅" + "\t\t\t\t" + NumberUtils.numberFormat(Double.valueOf( constructionCaseEntity.getHouseArea() ), "#.##")+"㎡" );

        tv_construction_address.setText( constructionCaseEntity.getAddress() );
        tv_construction_content.setText( constructionCaseEntity.getDecorationContent() );
        tv_construction_time.setText( constructionCaseEntity.getBeginTime() );
        // Budget goes through the same parse and format and is shown in units of 万元.
        tv_construction_budget.setText( NumberUtils.numberFormat(Double.valueOf( constructionCaseEntity.getBudgetFee()), "#.##")+ "万元" );

        ImageUtils.displayImage(cir_head, constructionCaseEntity.getUserIconUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(constructionCaseEntity.getNickname());
        tv_main_tip.setText( constructionCaseEntity.getPromptContent());
        tv_comment.setText( constructionCaseEntity.getComment() );

        // The owner-evaluation block shows only when the comment is non-empty.
        boolean isEmpty = StringUtils.isEmpty(constructionCaseEntity.getComment());
        if (isEmpty == false){
            ll_onwer_evaluation.setVisibility(View.VISIBLE);

        }else {
            ll_onwer_evaluation.setVisibility(View.GONE);
        }
    }

    /**
     * 展示轮播图
     *
     */
    private void showAdvert(List<FileEntity> imgList) {
        // A null or empty image list adds no carousel at all.
        if (imgList != null && imgList.size() > 0) {
            for (FileEntity entity : imgList){
                String filePathUrl = entity.getFilePathUrl();
                // Appends to the field list, so URLs from an earlier call would remain.
                pathList.add(filePathUrl);
            }

            // Each call builds a new carousel over pathList and adds it to ll_advert.
            MyAdvertView advert = new MyAdvertView(context,pathList);
            ll_advert.addView(advert);
        }
    }

}
