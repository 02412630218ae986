/*
 * Shows one construction site as a header plus a list of its construction stages. The recycler
 * asks getData for rows, and getData refetches the whole site by the code from the launching
 * intent. The response's model fills the header views, and its plan list becomes the only page of
 * rows. onRenderView and getItemViewLayout then draw each stage: its name, state badge, start and
 * finish dates and any photo lists. The photo lists are drawn by the static showImgs helper, which
 * fills a flex box with tappable thumbnails.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ConSiteEntity;
import com.garsabex.decoration.entity.ConstructionItemEntity;
import com.garsabex.decoration.entity.SiteEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.server.ServerUrl;
import com.garsabex.decoration.util.HeadUntils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 项目详情
 */
public class ConSiteDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ConstructionItemEntity> {

    /**
     * Intent extra key for the site code; if the caller omits it, siteCode stays null and is
     * passed to the request unchanged.
     */
    public static final String EXTRA_SITE_CODE = "site_code";

    private BravivioRecyclerView<ConstructionItemEntity> recyclerView;
    private String siteCode;

    private TextView tv_user_name,tv_address,tv_house_params,tv_time;
    private ImageView img_cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_con_site_detail);

        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);

        // initView runs first, so the header fields and recyclerView exist before initListener
        // hands this activity to the list as its data source.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_user_name = (TextView) getView( R.id.tv_user_name );
        tv_address = (TextView) getView( R.id.tv_address );
        tv_house_params = (TextView) getView( R.id.tv_house_params );
        tv_time = (TextView) getView( R.id.tv_time );
        img_cover = (ImageView) getView( R.id.img_cover );
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {

        HeadUntils.setHeadAndBack(this, "工地详情", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int page, PageDataCallBack<ConstructionItemEntity> pageDataCallBack) {
        // The spinner only covers page 1, and page 1 is the only page this screen produces because
        // one response carries every stage.
        if (page == 1){
            showProgress("加载中……");
        }
        // Each call refetches the entire site detail, so a reload redraws the header as well as
        // the rows.
        RequestServer.companyWebSiteDetail(siteCode, new SimpleHttpCallBack<ConSiteEntity>(){
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ConSiteEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (page == 1){
                    hideProgress();
                }
                if (isSuccess){
                    SiteEntity siteEntity = entity.getModel();
                    showModel(siteEntity);

                    // Reports page 1 whatever page was requested, since the full plan list arrives
                    // at once.
                    pageDataCallBack.loadData(1,entity.getPlanModelList(),true);
                }
                // Runs on failure too, so the list leaves its loading state even when nothing was
                // loaded.
                pageDataCallBack.loadDone();
            }
        });
    }

    /**
     * A null model leaves the header views as they were; nothing is cleared.
     */
    private void showModel(SiteEntity modelEntity){
        if (modelEntity != null){
            // Cover image with an 8dp corner radius converted to pixels; the logo is the
            // placeholder.
            ImageUtils.glideCornerImage(img_cover, modelEntity.getSiteImgUrl(), DensityUtils.dip2px(8), R.mipmap.logo);
            tv_user_name.setText(modelEntity.getUserName());
            tv_address.setText(modelEntity.getAddress());

            String stringBegin = modelEntity.getPlanBegin();
            String stringFinish = modelEntity.getPlanFinished();
            String dateBegin = "";
            String dateFinish = "";
            // Keeps only the text before the first space, e.g. "2020-05-01 08:00:00" becomes
            // "2020-05-01"; a non-empty value with no space is kept whole.
            if (StringUtils.isNotEmpty(stringBegin)){
                dateBegin = StringUtils.substringBefore(stringBegin, " ");
            }
            if (StringUtils.isNotEmpty(stringFinish)){
                dateFinish = StringUtils.substringBefore(stringFinish, " ");
            }
            // When both times are empty the view shows only the separator 到, and when one is empty
            // that side is blank.
            tv_time.setText(dateBegin + "到" + dateFinish);

            tv_house_params.setText(modelEntity.getHouseParams());
        }
    }

    /**
     * Rows are recycled, so when a time is empty the view is cleared of text from an earlier row.
     */
    @Override
    public void onRenderView(ConstructionItemEntity entity, int i, int i1, BravivioViewHolder bravivioViewHolder) {
        bravivioViewHolder.setTextView(R.id.tv_site_title, entity.getTypeName() );
        if (StringUtils.isNotEmpty(entity.getPlanBegin())){
            bravivioViewHolder.setTextView(R.id.tv_open_time, StringUtils.substringBefore(entity.getPlanBegin(), " ") );
        }else {
            bravivioViewHolder.setTextView(R.id.tv_open_time, "" );
        }
        // The completion column always takes the actual finish time; only its label changes with
        // the state below.
        if (StringUtils.isNotEmpty(entity.getActualFinished())){
            bravivioViewHolder.setTextView(R.id.tv_complete_time, StringUtils.substringBefore(entity.getActualFinished(), " ") );
        }else {
            bravivioViewHolder.setTextView(R.id.tv_complete_time, "" );
        }

        TextView tv_site_state = (TextView) bravivioViewHolder.getView( R.id.tv_site_state );
        tv_site_state.setText( entity.getPlanStateStr() );

        TextView tv_open_time_tip = (TextView) bravivioViewHolder.getView( R.id.tv_open_time_tip );
        TextView tv_complete_time_tip = (TextView) bravivioViewHolder.getView( R.id.tv_complete_time_tip );

        // State 0 labels both times as planned on a grey badge, 1 shows actual start and planned
        // finish on green, and 2 shows both as actual on the primary colour. Any other value sets
        // neither labels nor badge colour, so a recycled row keeps its previous ones.
        if (entity.getPlanState() == 0){
            tv_open_time_tip.setText("计划开工：" );
            tv_complete_time_tip.setText("计划完工：" );
            tv_site_state.setBackgroundColor( Color.parseColor("#DBDBDB") );
        }else if (entity.getPlanState() == 1){
            tv_open_time_tip.setText("实际开工：" );
            tv_complete_time_tip.setText("计划完工：" );
            tv_site_state.setBackgroundColor( context.getColor( R.color.singGreen ) );
        }else if (entity.getPlanState() == 2){
            tv_open_time_tip.setText("实际开工：" );
            tv_complete_time_tip.setText("实际完工：" );
            tv_site_state.setBackgroundColor( context.getColor( R.color.colorPrimary ) );
        }

        FlexboxLayout open_flexbox = (FlexboxLayout) bravivioViewHolder.getView(R.id.open_flexbox);
        LinearLayout ll_open = (LinearLayout) bravivioViewHolder.getView( R.id.ll_open );
        List<String> beginImgList = entity.getBeginImgList();
        // A null or empty photo list hides the whole opening-photo block; otherwise showImgs
        // rebuilds its thumbnails.
        if (beginImgList != null && beginImgList.size() > 0){
            ll_open.setVisibility(View.VISIBLE);
            showImgs(context,open_flexbox,beginImgList);
        }else {
            ll_open.setVisibility(View.GONE);
        }

        FlexboxLayout complete_flexbox = (FlexboxLayout) bravivioViewHolder.getView(R.id.complete_flexbox);
        LinearLayout ll_complete = (LinearLayout) bravivioViewHolder.getView( R.id.ll_complete );
        List<String> finishImgList = entity.getFinishImgList();
        // Same rule for the completion photos: hidden when there are none, rebuilt otherwise.
        if (finishImgList != null && finishImgList.size() > 0){
            ll_complete.setVisibility(View.VISIBLE);
            showImgs(context,complete_flexbox,finishImgList);
        }else {
            ll_complete.setVisibility(View.GONE);
        }
    }

    /**
     * Removes all existing children first, so calling it again on a recycled row replaces the
     * thumbnails rather than appending to them. It then adds one inflated thumbnail per path; a
     * null or empty list just leaves the container empty.
     */
    public static void showImgs(Context context,FlexboxLayout img_add_container, List<String> pathList) {
        img_add_container.removeAllViews();
        if (pathList != null && pathList.size() > 0) {
            // Every tap handler shares this array of all the paths, so the image viewer receives
            // the whole set along with the tapped path.
            String[] paths = pathList.toArray(new String[pathList.size()]);
            for (String path : pathList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_default_img, null);
                ImageView image = (ImageView) view.findViewById(R.id.img_upload);
                // Paths already starting with MAIN_URL load as-is, and others are treated as
                // relative and prefixed. For example, a path "a.jpg" loads as MAIN_URL + "a.jpg".
                if (path.startsWith(ServerUrl.MAIN_URL)) {
                    ImageUtils.displayImage(image, path, R.mipmap.logo);
                } else {
                    ImageUtils.displayImage(image, ServerUrl.MAIN_URL + path, R.mipmap.logo);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the path as received, not the prefixed form used for display.
                        AIntent.startShowImage(context, path, paths);
                    }
                });
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 10dp margin on the left, top and bottom and none on the right puts 10dp
                // between neighbouring thumbnails.
                layoutParams.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, DensityUtils.dip2px(10));
                view.setLayoutParams(layoutParams);
                img_add_container.addView(view);
            }
        }
    }

    /**
     * Every row uses the same layout regardless of the stage.
     */
    @Override
    public int getItemViewLayout(ConstructionItemEntity entity, int i, int i1) {
        return R.layout.item_cons_site_detail;
    }
}
