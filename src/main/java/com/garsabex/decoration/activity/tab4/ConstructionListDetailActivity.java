/*
 * Shows one construction demand that the user published, fetched by the code in the intent, and
 * offers actions that depend on its order status. initData reads the cached user score, starts a
 * location request, and fetches both the ranking refresh cost and the detail. The detail response
 * stores demandCode, workCode, caseCode, the phone number, the order status and the demand type,
 * which the click handlers use later. setAdvert and setDetail then build the banner and switch
 * labels and sections. Delisting, relisting and deleting close the screen and post
 * "refreshConstructionList" on EventBus, and a "refreshDetailsAction" string event reloads the
 * detail.
 */
package com.garsabex.decoration.activity.tab4;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DialogUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab2.ReleaseRenovationContentActivity;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.entity.CitySetEntity;
import com.garsabex.decoration.entity.ConstructionDetailEntity;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.UserEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;
import com.garsabex.decoration.view.MyAdvertView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConstructionListDetailActivity extends BravivioBaseSlidingActivity{

    /**
     * Intent extra key for the demand code this screen fetches.
     */
    public static final String EXTRA_CONSTRUCTION_CODE = "construction_code";
    /**
     * Used only for the detail request; the action handlers use demandCode from the response
     * instead.
     */
    private String code;
    private String demandCode;
    /**
     * Last loaded detail, passed whole to the edit screen; it stays null until the first
     * successful load.
     */
    private ConstructionDetailEntity entity;
    private int demandType;
    /**
     * Drives the layout and the tv_construction click: 0 shows ll_uppershelf, 1 shows
     * ll_lowershelf, 2 shows ll_shgz, 3 completes the work, and 4 opens the evaluation screen.
     */
    private int orderStatus;
    /**
     * Image URLs for the banner; they are cleared and refilled on each setAdvert call and read
     * again when a banner item is clicked.
     */
    private List<String> pathList=new ArrayList<>();
    private String  workCode;
    private String  caseCode;
    private String  ownerPhone;
    /**
     * Coordinates sent with the detail request; both are 0.0 until a location fix with error code
     * 0 arrives.
     */
    private double  longitude;
    private double  latitude;
    /**
     * Points needed to refresh the ranking, taken from the city settings; 0 until that response
     * arrives.
     */
    private double  userRefreshDemand;
    /**
     * Read once from the cached user in initData; it is not updated after a refresh spends points.
     */
    private int     userScore;
    private TextView tv_construction;
    private TextView tv_info;
    private TextView tv_village;
    private TextView tv_release_time;
    private TextView tv_address;
    private TextView tv_acreage;
    private TextView tv_sg_address;
    private TextView tv_work_type_tips;
    private TextView tv_work;
    private TextView tv_style;
    private TextView tv_content;
    private TextView tv_time;
    private TextView tv_time_tip;
    private TextView tv_budget;
    private TextView tv_sg_settlement;
    private TextView tv_sg_welfare;
    private TextView tv_describe;
    private ImageView img_head;
    private LinearLayout ll_advert;
    private LinearLayout ll_content;
    private LinearLayout ll_budget;
    private LinearLayout ll_sg_settlement;
    private LinearLayout ll_sg_welfare;
    private TextView  tv_describe_tip;
    private TextView tv_owner_name;
    private TextView tv_owner_sign;
    private LinearLayout ll_uppershelf;
    private LinearLayout ll_lowershelf;
    private LinearLayout ll_shgz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_list_detail);
        code=getIntent().getStringExtra(EXTRA_CONSTRUCTION_CODE);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ll_advert=getView(R.id.ll_advert);
        ll_content=getView(R.id.ll_content);
        ll_budget=getView(R.id.ll_budget);
        ll_sg_settlement=getView(R.id.ll_sg_settlement);
        ll_sg_welfare=getView(R.id.ll_sg_welfare);
        ll_uppershelf=getView(R.id.ll_uppershelf);
        ll_lowershelf=getView(R.id.ll_lowershelf);
        ll_shgz=getView(R.id.ll_shgz);
        tv_construction=getView(R.id.tv_construction);
        tv_village=getView(R.id.tv_village);
        tv_release_time=getView(R.id.tv_release_time);
        tv_address=getView(R.id.tv_address);
        tv_info=getView(R.id.tv_info);
        tv_acreage=getView(R.id.tv_acreage);
        tv_sg_address=getView(R.id.tv_sg_address);
        tv_work_type_tips=getView(R.id.tv_work_type_tips);
        tv_work=getView(R.id.tv_work);
        tv_style=getView(R.id.tv_style);
        tv_content=getView(R.id.tv_content);
        tv_time=getView(R.id.tv_time);
        tv_time_tip=getView(R.id.tv_time_tip);
        tv_budget=getView(R.id.tv_budget);
        tv_sg_settlement=getView(R.id.tv_sg_settlement);
        tv_sg_welfare=getView(R.id.tv_sg_welfare);
        tv_describe=getView(R.id.tv_describe);
        tv_owner_name=getView(R.id.tv_owner_name);
        tv_owner_sign=getView(R.id.tv_owner_sign);
        tv_describe_tip=getView(R.id.tv_describe_tip);
        img_head=getView(R.id.img_head);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"我发布的施工详情",false);
        UserEntity  userEntity= AppUserInfo.getUser();
        if (userEntity!=null){
            userScore=userEntity.getUserScore();
        }
        // The location result arrives through a listener, so showDetailData below sends whatever
        // coordinates are held at that moment, which are 0.0 unless a fix has already been
        // delivered.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation!=null){
                    if (aMapLocation.getErrorCode()==0){
                        longitude=aMapLocation.getLongitude();//经度
                        latitude=aMapLocation.getLatitude();//纬度
                    }
                }
            }
        });
        getRefreshRankingNeedScore();
        showDetailData();
    }

    //刷新排名需要的积分数
    private void getRefreshRankingNeedScore() {
        RequestServer.getCitySet(new SimpleHttpCallBack<CitySetEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, CitySetEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess&& entity!=null){
                    userRefreshDemand=entity.getUserRefreshDemand();
                }
            }
        });
    }

    private void initListener() {
        findViewById(R.id.btn_modify).setOnClickListener(this);
        findViewById(R.id.btn_selected_master).setOnClickListener(this);
        findViewById(R.id.btn_refresh_ranking).setOnClickListener(this);
        findViewById(R.id.btn_lowershelf).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_uppershelf).setOnClickListener(this);
        tv_construction.setOnClickListener(this);
        findViewById(R.id.tv_chat).setOnClickListener(this);
        findViewById(R.id.tv_callphone).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_modify://修改施工
                // Passes the stored entity and demand type so the release screen can open in edit
                // mode; entity is null if the detail never loaded.
                getActivity(ReleaseRenovationContentActivity.class)
                        .putExtra("release_type",demandType)
                        .putExtra("modify",entity)
                        .startActivity();
                break;
            case R.id.btn_selected_master://优选管家
                getActivity(DecorationMasterActivity.class)
                        .putExtra("demandCode",demandCode)
                        .startActivity();
                break;
            case R.id.btn_refresh_ranking://刷新排名
                // The cost is a double, so the dialog shows it as, for example, "10.0".
                DialogUtils.confirm(context, "温馨提示", "刷新当前排名，所需"+userRefreshDemand+"大城币积分。", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Compares the int score with the double cost: 5 < 10.0 only shows a
                        // toast, while 10 or more sends the refresh.
                        if (userScore<userRefreshDemand){
                            toast("你持有的积分不足，请充值后在使用此功能！");
                        }else {
                            //刷新排名
                            refreshRanking();
                        }
                    }
                });
                break;
            case R.id.btn_delete://删除当前订单
                deleteConstruction();
                break;
            case R.id.btn_lowershelf://下架当前发布中的施工
                // Sends status 1 to cancelUserDemand; the relist button below sends 0 for the same
                // demand.
                XJConstruction(1);
                break;
            case R.id.btn_uppershelf://继续发布当前下架的施工
                XJConstruction(0);
                break;
            case R.id.tv_chat://聊天
                getActivity(ChatActivity.class).putExtra("userId",demandCode).startActivity();
                break;
            case R.id.tv_callphone://电话
                PhoneUtils.callPhone(context,ownerPhone);
                break;
            case R.id.tv_cancel://取消这笔订单
                cancel();
                break;
            case R.id.tv_construction:
                // Only statuses 3 and 4 do anything here; setDetail hides this view for every
                // other status.
                if (orderStatus==3){//完成施工
                    complete();
                }else if (orderStatus==4){//施工评价
                    // Hands caseCode from the detail response to the evaluation screen as its
                    // EXTRA_INFO_CODE extra.
                    getActivity(ConstructionEvaluateActivity.class).putExtra(ConstructionEvaluateActivity.EXTRA_INFO_CODE,caseCode).startActivity();
                }
                break;
        }
    }
    //刷新排名
    private void refreshRanking() {
        showProgress("刷新排名中……");
        // Shows the server message but does not reload the detail or change the local score.
        RequestServer.refreshDemand(demandCode, new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                hideProgress();
                toast(message);
            }
        });
    }
    //完成施工
    private void complete() {
        // On success it closes the screen with a toast but posts no list refresh event, unlike
        // delist and delete.
        RequestServer.endDemand(demandCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                toast(message);
                if (isSuccess){
                    finish();
                }
            }
        });
    }
    //取消这笔订单
    private void cancel() {
        RequestServer.updateDealDemand(demandCode, workCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                toast(message);
                if (isSuccess){
                    finish();
                }
            }
        });
    }
    //下架或继续发布
    private void XJConstruction(int status) {
        // Shows no message on either result; on success it closes the screen, then notifies list
        // screens to reload.
        RequestServer.cancelUserDemand(demandCode, status, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                if (isSuccess){
                    finish();
                    EventBus.getDefault().post("refreshConstructionList");
                }
            }
        });
    }
    //删除当前订单
    private void deleteConstruction() {
        // Like XJConstruction, it is silent on failure and, on success, closes the screen and
        // posts the list refresh event.
        RequestServer.deteleUserDemand(demandCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                if (isSuccess){
                    finish();
                    EventBus.getDefault().post("refreshConstructionList");
                }
            }
        });
    }
    //获取施工记录详情
    private void showDetailData() {
        showProgress("加载中……");
        // Also called again from onEvent, so every reload sends the current coordinates and reruns
        // setAdvert and setDetail.
        RequestServer.showUserDemandDetails(code, longitude, latitude, new SimpleHttpCallBack<ConstructionDetailEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ConstructionDetailEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                hideProgress();
                if (isSuccess&& entity!=null){
                    // The parameter shadows the field, so the qualified this is needed to keep the
                    // entity for the edit action.
                    ConstructionListDetailActivity.this.entity=entity;
                    orderStatus=entity.getOrderStatus();
                    workCode=entity.getWorkCode();
                    caseCode=entity.getCaseCode();
                    ownerPhone=entity.getOwnerPhone();
                    demandType=entity.getDemandType();
                    demandCode=entity.getDemandCode();
                    // Status, type and codes are stored before setDetail, because setDetail reads
                    // orderStatus from the field.
                    setAdvert(entity.getImages());
                    setDetail(entity);
                }
            }
        });
    }
    //轮播图
    private void setAdvert(List<FileEntity> entityList) {
        MyAdvertView myAdvertView;
        if (entityList!=null&&entityList.size()>0) {
            pathList.clear();
            for (FileEntity fileEntity : entityList) {
                pathList.add(fileEntity.getFilePathUrl());
            }
            myAdvertView=new MyAdvertView(context, pathList);
            myAdvertView.getBanner().setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The array is rebuilt from pathList at click time, so the position indexes
                    // the current URL list, e.g. position 1 opens the second image with all images
                    // available for paging.
                    final String[] pics = pathList.toArray(new String[pathList.size()]);
                    AIntent.startShowImage(context,pics[position],pics);
                }
            });
            ll_advert.addView(myAdvertView);
        }else {//全部为空的时候，添加默认图片
            // With a null or empty image list, the container gets the logo as its background
            // instead of a banner.
            ll_advert.setBackgroundResource(R.mipmap.logo);
        }
    }
    //详情页布局
    private void setDetail(ConstructionDetailEntity entity) {
        tv_village.setText(entity.getVillageName());
        tv_release_time.setText(entity.getReleaseTimne());
        tv_address.setText(entity.getAddress());
        tv_info.setText(entity.getHouseInfo());
        tv_acreage.setText(entity.getDistanceStr());
        tv_sg_address.setText(entity.getAddress());
        // Type 3 is labelled by work category and shows workName, and every other type shows
        // demandTypeStr.
        tv_work_type_tips.setText(entity.getDemandType()==3?"施工工种：":"施工类型：");
        tv_work.setText(entity.getDemandType()==3?entity.getWorkName(): entity.getDemandTypeStr());
        tv_style.setText(entity.getScreenName());
        // Formats the budget with at most two decimals before the unit, e.g. 12.5 shows as "12.5".
        tv_budget.setText(NumberUtils.numberFormat(entity.getBudgetFee(),"#.##")+"万元");
        tv_content.setText(entity.getWorkContent());
        tv_time.setText(entity.getPlanConstructDate());
        tv_sg_settlement.setText(entity.getPaymentType());
        tv_sg_welfare.setText(entity.getWorkfare());
        tv_describe_tip.setText(entity.getDemandType()==3?"施工要求说明":entity.getDemandTypeStr()+"要求说明");
        tv_describe.setText(entity.getDemandSummary());
        // Chooses the time label by type: 3 uses the construction wording, 0 the design wording,
        // and any other type the renovation wording.
        tv_time_tip.setText(entity.getDemandType()==3?"计划施工时间：":entity.getDemandType()==0?"计划设计时间：":"计划装修时间：");
        // Work content, settlement and welfare rows appear only for type 3.
        ll_content.setVisibility(entity.getDemandType()==3?View.VISIBLE:View.GONE);
        ll_sg_settlement.setVisibility(entity.getDemandType()==3?View.VISIBLE:View.GONE);
        ll_sg_welfare.setVisibility(entity.getDemandType()==3?View.VISIBLE:View.GONE);
        if (orderStatus==4){//施工评价
            tv_construction.setText("施工评价");
        }else if (orderStatus==3){//完成施工
            tv_construction.setText("完成施工");
        }else if (orderStatus==2){//施工工地
            tv_construction.setVisibility(View.GONE);
            ll_shgz.setVisibility(View.VISIBLE);
        }else {
            tv_construction.setVisibility(View.GONE);
            ll_shgz.setVisibility(View.GONE);
            if (entity.getOrderStatus()==0){//在发布中的施工
                ll_uppershelf.setVisibility(View.VISIBLE);
                ll_lowershelf.setVisibility(View.GONE);
            }else if (entity.getOrderStatus()==1){//发布后的下架
                ll_uppershelf.setVisibility(View.GONE);
                ll_lowershelf.setVisibility(View.VISIBLE);
            }
        }
        // Owner header fields are filled only when the detail carries a user; otherwise they keep
        // their layout defaults.
        UserEntity userEntity=entity.getUser();
        if (userEntity!=null){
            ImageUtils.displayImage(img_head,userEntity.getUserIconUrl(),R.mipmap.logo);
            tv_owner_name.setText(userEntity.getNickname());
            tv_owner_sign.setText(userEntity.getUserMotto());
        }
    }

    /**
     * EventBus delivers every posted String here; only "refreshDetailsAction" triggers a reload,
     * and other strings are ignored.
     */
    @Subscribe
    public void onEvent(String code){
        if ("refreshDetailsAction".equals(code)){
            showDetailData();
        }
    }
}
