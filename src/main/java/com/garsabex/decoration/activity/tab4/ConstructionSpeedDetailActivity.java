/*
 * Shows one construction job's progress steps, each with a worker, a summary, a time and up to six
 * photo thumbnails. It also has a bottom button that ends the job. The SpeedEntity passed in from
 * the list screen supplies the demand code used by both server calls and the order status that
 * sets the button's state. Ending the job opens a dialog whose "evaluate" choice opens
 * ConstructionEvaluateActivity with the value the server returned. The step list loads in a single
 * request, so the page number it is given is not used.
 */
package com.garsabex.decoration.activity.tab4;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.FileEntity;
import com.garsabex.decoration.entity.SpeedDetailEntity;
import com.garsabex.decoration.entity.SpeedEntity;
import com.garsabex.decoration.entity.SpeedStepsEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

/**
 * 施工进度详情
 */
public class ConstructionSpeedDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<SpeedStepsEntity> {

    /**
     * Bottom bar that ends the job; it is enabled only when the order status is 3.
     */
    private LinearLayout ll_bottom;
    /**
     * Copied from the passed SpeedEntity in initData. It stays null if no entity arrived, and both
     * server calls send it as is.
     */
    private String demandCode;
    private BravivioRecyclerView<SpeedStepsEntity> recyclerView;

    /**
     * Intent extra key under which ConstructionSpeedActivity puts the selected SpeedEntity.
     */
    public static final String EXTRA_SPEED_INFO = "speed_info";
    private SpeedEntity speedEntity;
    private TextView tv_speed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_speed_detail);
        // Read before initView and initData because initData depends on it for the demand code and
        // the bottom-bar state.
        speedEntity = (SpeedEntity) getIntent().getSerializableExtra(EXTRA_SPEED_INFO);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
        ll_bottom = getView(R.id.ll_bottom);
        tv_speed = getView(R.id.tv_speed);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "施工进度详情", false);
        if (speedEntity != null) {
            demandCode = speedEntity.getDemandCode();
            int orderStatus = speedEntity.getOrderStatus();
            // Status 2 greys out and disables the bar, so it cannot be clicked. Status 3 enables
            // it in the primary colour. Any other status keeps the layout's defaults.
            if (orderStatus == 2) {
                ll_bottom.setEnabled(false);
                ll_bottom.setBackgroundColor(Color.parseColor("#cccccc"));
                tv_speed.setText("施工未完成");
            } else if (orderStatus == 3) {
                ll_bottom.setEnabled(true);
                ll_bottom.setBackgroundColor(getResourceColor(R.color.colorPrimary));
                tv_speed.setText("施工完成");
            }
        }
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        // The activity itself is the click listener; onClick below routes by view id.
        ll_bottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_bottom:
                // 结束装修
                RequestServer.endDemand(demandCode, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String error, Object entity) {
                        super.onCallBack(isSuccess, error, entity);
                        if (isSuccess) {
                            // The success payload is turned into a string and used as the case
                            // code for the evaluation screen.
                            constructionDialog(String.valueOf(entity));
                        } else {
                            toast(error);
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Builds a modal dialog from a custom layout with cancel and evaluate buttons. Both buttons
     * close the dialog, and evaluate then opens ConstructionEvaluateActivity with caseCode under
     * the "info" key.
     */
    private void constructionDialog(final String caseCode) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.item_construction_complete, null);
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);//取消
        TextView evaluate = dialogView.findViewById(R.id.tv_evaluate);//评价

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        builder.setCancelable(false);
        // Touches outside the dialog do not dismiss it, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // 跳到评价

                getActivity(ConstructionEvaluateActivity.class)
                        .putExtra("info", caseCode)
                        .startActivity();
            }
        });
    }

    @Override
    public void getData(int page, final PageDataCallBack<SpeedStepsEntity> callBack) {
        // Fetches every step in one request and always reports it as page 1, whatever page was
        // asked for.
        RequestServer.showDemandProgressDetails(demandCode, new SimpleHttpCallBack<SpeedDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, SpeedDetailEntity speedDetailEntity) {
                super.onCallBackEntity(isSuccess, message, speedDetailEntity);
                if (isSuccess) {
                    if (speedDetailEntity != null) {
                        List<SpeedStepsEntity> progressDetails = speedDetailEntity.getProgressDetails();
                        callBack.loadData(1, progressDetails, true);
                    }
                } else {
                    // When the request fails, the end-job bar is hidden and the list is told
                    // loading has finished.
                    ll_bottom.setVisibility(View.GONE);
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(SpeedStepsEntity obj, int position, int viewType) {
        return R.layout.item_construction_speed;
    }

    @Override
    public void onRenderView(SpeedStepsEntity obj, int position, int viewType, BravivioViewHolder bravivioViewHolder) {
        bravivioViewHolder.displayImage(R.id.cir_head, obj.getWorkerIconUrl(), R.mipmap.icon_headdefault_me);
        bravivioViewHolder.setTextView(R.id.tv_name, obj.getWorkerName());
        bravivioViewHolder.setTextView(R.id.tv_describe, obj.getWorkSummary());
        bravivioViewHolder.setTextView(R.id.tv_time, obj.getFormatUploadTime());
        //创建图片view
        LinearLayout linearLayout = (LinearLayout) bravivioViewHolder.getView(R.id.ll_img_path);
        List<FileEntity> images = obj.getImages();
        // Row views are reused, so thumbnails from a previously bound step are removed before
        // adding new ones.
        linearLayout.removeAllViews();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                // Caps the thumbnails at six (indices 0 to 5). With eight images, the loop returns
                // when i reaches 6, so the last two are never added.
                if (i > 5) {
                    return;
                }
                FileEntity fileEntity = images.get(i);
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_speed_img, null);
                ImageView img_path = inflate.findViewById(R.id.img_path);
                ImageUtils.displayImage(img_path, fileEntity.getFilePathUrl(), R.mipmap.logo);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every thumbnail after the first gets a 9dp left margin, converted to pixels, to
                // space them along the row.
                layoutParams.setMargins(i == 0 ? 0 : DensityUtils.dip2px(9), 0, 0, 0);
                inflate.setLayoutParams(layoutParams);
                linearLayout.addView(inflate);
            }
        }
    }
}
