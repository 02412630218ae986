/*
 * Shows one worker's profile and certificate images. onCreate reads the worker code from the
 * intent; initView binds the views, initData sets the header and a three-column certificate grid
 * with 15dp spacing and an empty adapter, and initListener sends the single detail request while a
 * progress dialog is shown. The callback fills the text fields, then loads the certificate images
 * into both the shared showBigImgs URL list and the adapter's list in the same order, so a tapped
 * cell can open the viewer at the same index.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.MasterworDetailkEntity;
import com.garsabex.decoration.entity.MasterworkEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.GridLaoutManagerItemDecoration;
import com.garsabex.decoration.util.HeadUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 师傅简介
 */
public class MasterIntroduceActivity extends BravivioBaseSlidingActivity {
    /**
     * Intent extra key for the worker code that the detail request is made for.
     */
    public static final String EXTRA_WOKER_CODE = "woker_code";

    private CircleImageView img_user_logo;
    private TextView tv_date_birth;
    private TextView tv_native_place;
    private TextView tv_goodat;
    private RecyclerView recyclerView_cer;
    private TextView tv_cer_tips;
    private TextView tv_introduce;
    private TextView tv_service_motto;
    private String workerCode;
    private IntroduceAdapter adapter;
    private TextView tv_name;
    private TextView tv_company_name;
    private TextView tv_sex;
    /**
     * Full-size URLs in the same order as the adapter's certificate list; a tapped cell's position
     * indexes straight into this list.
     */
    private List<String> showBigImgs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_introduce);
        workerCode = getIntent().getStringExtra(EXTRA_WOKER_CODE);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        img_user_logo = (CircleImageView) getView(R.id.img_user_logo);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_company_name = (TextView) getView(R.id.tv_company_name);
        tv_sex = (TextView) getView(R.id.tv_sex);
        tv_native_place = (TextView) getView(R.id.tv_native_place);
        tv_goodat = (TextView) getView(R.id.tv_goodat);
        tv_date_birth = (TextView) getView(R.id.tv_date_birth);
        tv_introduce = (TextView) getView(R.id.tv_introduce);
        tv_service_motto = (TextView) getView(R.id.tv_service_motto);
        tv_cer_tips = (TextView) getView(R.id.tv_cer_tips);
        recyclerView_cer = (RecyclerView) getView(R.id.recyclerView_cer);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "师傅简介", false);
        //师父证书列表加载
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView_cer.setLayoutManager(layoutManager);
        //设置RecyclerView 垂直水平间距
        recyclerView_cer.addItemDecoration(new GridLaoutManagerItemDecoration(DensityUtils.dip2px(15), DensityUtils.dip2px(15)));
        // The adapter has to exist before the detail reply arrives, because the callback writes
        // into its list; onCreate runs initData before initListener, which guarantees this.
        adapter = new IntroduceAdapter();
        recyclerView_cer.setAdapter(adapter);
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        showProgress("加载中……");
        RequestServer.showWorkDetails(workerCode, new SimpleHttpCallBack<MasterworDetailkEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String errorMsg, MasterworDetailkEntity masterworDetailkEntity) {
                super.onCallBackEntity(success, errorMsg, masterworDetailkEntity);
                // Hidden on every reply, before success is checked, so a failed request does not
                // leave the dialog up; on failure or a missing workDetails, nothing else changes.
                hideProgress();
                if (success && masterworDetailkEntity != null) {
                    MasterworkEntity detailEntity = masterworDetailkEntity.getWorkDetails();
                    if (detailEntity != null) {
                        //用户头像
                        ImageUtils.displayImage(img_user_logo, detailEntity.getWorkerIconUrl(), R.mipmap.icon_headdefault_me);
                        //用户姓名
                        tv_name.setText(detailEntity.getWorkerName());
                        //公司名称
                        tv_company_name.setText(detailEntity.getWorkUnit());
                        //性别
                        tv_sex.setText(detailEntity.getWorkerSex() == 0 ? "男" : "女");
                        //籍贯
                        tv_native_place.setText(detailEntity.getNativePlace());
                        //擅长
                        tv_goodat.setText("擅长："+detailEntity.getSpecialty());
                        //年龄
                        tv_date_birth.setText("年龄：" + detailEntity.getAge() + "岁");
                        //师傅简介
                        tv_introduce.setText(detailEntity.getIntroduction());
                        //服务理念
                        tv_service_motto.setText(detailEntity.getMotto());
                        // The company text is set above either way; the line is hidden only when
                        // the unit is null or empty.
                        if (StringUtils.isEmpty(detailEntity.getWorkUnit())) {
                            tv_company_name.setVisibility(View.GONE);
                        }

                        //师傅证书列表展示
                        List<FileEntity> imagesList = detailEntity.getCertificateImgsList();
                        // With no certificates, the grid and its tip label are hidden, and the
                        // adapter is still cleared below, so no stale cells remain.
                        if (imagesList != null && imagesList.size() > 0) {
                            showBigImgs.clear();
                            for (FileEntity item : imagesList) {
                                String filePathUrl = item.getFilePathUrl();
                                showBigImgs.add(filePathUrl);
                            }
                        } else {
                            recyclerView_cer.setVisibility(View.GONE);
                            tv_cer_tips.setVisibility(View.GONE);
                        }
                        // Clearing and then refilling replaces the list rather than appending to
                        // it. Both lists get the same count in the same order; for example, three
                        // certificates give adapter positions 0–2 and showBigImgs indexes 0–2.
                        adapter.getList().clear();
                        if (imagesList != null) {
                            adapter.getList().addAll(imagesList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //师傅证书列表适配器
    private class IntroduceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<FileEntity> list = new ArrayList<>();

        public List<FileEntity> getList() {
            return list;
        }

        public void setList(List<FileEntity> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root layout params from the item XML are not
            // resolved against the grid.
            View IntroduceView = LayoutInflater.from(context).inflate(R.layout.item_master_introduce, null);
            IntroduceViewHolder viewHolder = new IntroduceViewHolder(IntroduceView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof IntroduceViewHolder) {
                IntroduceViewHolder introduceViewHolder = (IntroduceViewHolder) holder;
                ImageUtils.displayImage(introduceViewHolder.img_cover, list.get(position).getFilePathUrl(), R.mipmap.logo);
                // The listener is replaced on each bind and captures this position, so the viewer
                // opens at that certificate with every certificate URL available for paging.
                introduceViewHolder.img_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The array is built at tap time, so it reflects showBigImgs as it is when
                        // the user clicks.
                        String[] showImgs = showBigImgs.toArray(new String[showBigImgs.size()]);
                        AIntent.startShowImage(context, showImgs[position], showImgs);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private class IntroduceViewHolder extends RecyclerView.ViewHolder {
            private ImageView img_cover;

            public IntroduceViewHolder(View itemView) {
                super(itemView);
                img_cover = (ImageView) itemView.findViewById(R.id.img_cover);
            }
        }
    }
}
