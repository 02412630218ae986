/*
 * Shows one worker's profile above their work cases in a single two-column list, with actions to
 * follow the worker, chat, contact them and finish the service. getData fetches the details for
 * workerCode and returns a list with the worker entity first and the cases after it. onRenderView
 * draws that first item as a full-width header. Rendering the header also fills the activity
 * fields that onClick reads later (workPhone, follow, isToView), and it shows or hides bars
 * outside the list. The intent extras are read in onCreate before the list listener is attached.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab2.ReleaseConsumptionIntegralActivity;
import com.garsabex.decoration.activity.tab3.ChatActivity;
import com.garsabex.decoration.entity.MasterworDetailkEntity;
import com.garsabex.decoration.entity.MasterworkEntity;
import com.garsabex.decoration.entity.WorkcaseEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;
import com.garsabex.decoration.util.HeadUntils;
import com.garsabex.decoration.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public class MasterWorkerDetailActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<Object> {

    public static final String EXTRA_DEMAND_CODE = "demand_code";

    public static final String EXTRA_WORKER_CODE = "worker_code";

    /**
     * Intent key for the status; any value other than 2 hides the bar that finishes the service
     * when the header is rendered.
     */
    public static final String EXTRA_MY_MASTER_STATUS = "master_status";


    private BravivioSwipeRefreshRecyclerView<Object> recyclerView;
    private FrameLayout fl_reach_master;
    private FrameLayout fl_online_chat;
    private TextView tv_contact_shifu;
    private ImageView img_un_follow;

    private String workerCode;
    private String demandCode;
    private int status;
    /**
     * Local follow flag: 0 shows the unfollow icon and any other value shows the follow icon;
     * addFollow toggles it after a successful request.
     */
    private int follow;
    /**
     * The entity the follow flag was last taken from, so re-rendering the same header does not
     * undo a local toggle.
     */
    private MasterworkEntity followSource;
    private String workPhone;
    /**
     * Set in getData before the rows are delivered, so the header can hide the cases title when
     * there are no cases.
     */
    private int workCaseCount;
    /**
     * Chooses the contact action: 0 opens the release screen, any other value dials workPhone
     * directly; the value comes from the header entity.
     */
    private int isToView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shifu);
        // The extras are read before initListener attaches the data listener, so workerCode and
        // demandCode are set by the time getData or a click uses them.
        workerCode = getIntent().getStringExtra(EXTRA_WORKER_CODE);
        demandCode = getIntent().getStringExtra(EXTRA_DEMAND_CODE);
        status = getIntent().getIntExtra(EXTRA_MY_MASTER_STATUS, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_un_follow = getView(R.id.img_un_follow);
        recyclerView = getView(R.id.recyclerView);
        fl_online_chat = getView(R.id.fl_online_chat);
        tv_contact_shifu = getView(R.id.tv_contact_shifu);
        
        fl_reach_master = getView(R.id.fl_reach_master);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "师傅详情",false);
        // Two columns per row; the span lookup below makes position 0 take both. For example, a
        // header plus 5 cases lays out as: header, cases 1–2, cases 3–4, case 5.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.getSuperRecyclerView().setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        });

    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
        findViewById(R.id.ll_follow).setOnClickListener(this);
        findViewById(R.id.tv_see_eva).setOnClickListener(this);
        findViewById(R.id.tv_contact_shifu).setOnClickListener(this);
        findViewById(R.id.ll_look_evaluate).setOnClickListener(this);
        findViewById(R.id.tv_reach_master).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_follow:
                // When AppUserInfo.goLogin returns false the click is dropped; the evaluation and
                // finish-service branches below skip this check.
                if (!AppUserInfo.goLogin(context)) return;
                addFollow();
                break;
            case R.id.tv_see_eva:
                if (!AppUserInfo.goLogin(context)) return;
                getActivity(ChatActivity.class)
                        .putExtra("userId", workerCode)
                        .startActivity();
                break;
            case R.id.tv_contact_shifu:
                if (!AppUserInfo.goLogin(context)) return;
                // isToView stays 0 until the header row has been rendered, so an early tap takes
                // this branch with whatever workPhone holds.
                if(isToView==0){
                    getActivity(ReleaseConsumptionIntegralActivity.class)
                            .putExtra("title", "联系师傅")
                            .putExtra("release_type", 5)
                            .putExtra("master_phone", workPhone)
                            .putExtra("worker_code", workerCode)
                            .startActivity();
                }else{
                    PhoneUtils.callPhone(context, workPhone);
                }

                break;
            case R.id.ll_look_evaluate:
                //查看评价
                getActivity(CommentListActivity.class)
                        .putExtra("code", workerCode)
                        .putExtra("type", 1)
                        .startActivity();
                break;
            case R.id.tv_reach_master:
                //满意并结束服务
                complate();
                break;
        }
    }

    private void complate() {
        // Sends the demand and the worker together and shows the server's message. Only a success
        // closes the screen, so after a failure the user stays here and can tap again.
        RequestServer.completeDemand(demandCode, workerCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String info, Object o) {
                super.onCallBack(isSuccess, info, o);
                toast(info);
                if (isSuccess) {
                    //完成，退出
                    finish();
                }
            }
        });
    }

    private void addFollow() {
        // The same request with type 1 is sent whether the user is following or unfollowing. On
        // success only the local flag and icon flip, with no reload.
        RequestServer.addRelation(workerCode, 1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String info, Object o) {
                super.onCallBack(isSuccess, info, o);
                toast(info);
                if (isSuccess) {
                    if (follow == 0) {
                        follow = 1;
                        img_un_follow.setImageResource(R.mipmap.icon_follow);
                    } else {
                        follow = 0;
                        img_un_follow.setImageResource(R.mipmap.icon_unfollow);
                    }
                }
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<Object> callBack) {
        // The page argument is not used: the whole detail comes back in one response and is always
        // delivered as page 1.
        RequestServer.showWorkDetails(workerCode, new SimpleHttpCallBack<MasterworDetailkEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String info, MasterworDetailkEntity masterworDetailkEntity) {
                super.onCallBackEntity(isSuccess, info, masterworDetailkEntity);
                if (isSuccess) {
                    if (masterworDetailkEntity != null) {
                        List<Object> datas = new ArrayList<>();
                        MasterworkEntity workDetails = masterworDetailkEntity.getWorkDetails();
                        if (workDetails != null) {
                            datas.add(workDetails);
                        }

                        List<WorkcaseEntity> workcaseEntities = masterworDetailkEntity.getWorkCase();
                        // Computed before loadData so the header render sees it. For example, a
                        // worker with 3 cases yields 4 rows: the header, then the 3 cases.
                        workCaseCount = workcaseEntities == null ? 0 : workcaseEntities.size();
                        if (workcaseEntities != null && workcaseEntities.size() > 0) {
                            datas.addAll(workcaseEntities);
                        }
                        callBack.loadData(1, datas, true);
                    }
                } else {
                    // On failure loadDone ends the loading state. A success with a null body
                    // reaches neither this call nor loadData.
                    callBack.loadDone();
                }
            }
        });
    }

    @Override
    public void onRenderView(Object obj, int viewType, int position, BravivioViewHolder holder) {
        // viewType 0 is the header row. Each branch also checks the object's type before casting
        // it.
        if (viewType == 0) {
            //师傅
            if (obj instanceof MasterworkEntity) {
                MasterworkEntity masterworkEntity = (MasterworkEntity) obj;
                holder.displayImage(R.id.cir_head, masterworkEntity.getWorkerIconUrl(), R.mipmap.icon_headdefault_me);
                holder.setTextView(R.id.tv_name, masterworkEntity.getWorkerName());
                holder.setTextView(R.id.tv_age, masterworkEntity.getAge());
                holder.setTextView(R.id.tv_workAge, masterworkEntity.getWorkAge());
                holder.setTextView(R.id.tv_work_time, "工时：" + masterworkEntity.getHourlyWage());
                holder.setTextView(R.id.tv_describe, "擅长：" + masterworkEntity.getSpecialty());
                // The work time type is a nullable wrapper: null or a value ≤ 0 shows the
                // "available any time" text instead of a time.
                if (masterworkEntity.getWorkTimeType() != null && masterworkEntity.getWorkTimeType() > 0) {
                    holder.setTextView(R.id.tv_time, "师傅施工时间：" + masterworkEntity.getWorkTime());
                } else {
                    holder.setTextView(R.id.tv_time, "师傅施工时间：随时可接活");
                }

                holder.setVisibility(R.id.tv_work_case, workCaseCount == 0 ? View.GONE : View.VISIBLE);
                workPhone = masterworkEntity.getWorkerPhone();

                // This is a reference comparison. The follow flag is taken from the server only
                // when a new entity arrives, for example after a refresh; re-binding the same
                // object keeps the toggle made by addFollow.
                if (masterworkEntity != followSource) {
                    followSource = masterworkEntity;
                    follow = masterworkEntity.getIsCaseFocusOn();
                }
                img_un_follow.setImageResource(follow == 0 ? R.mipmap.icon_unfollow : R.mipmap.icon_follow);

                isToView = masterworkEntity.getIsToView();

                // These views sit outside the list, yet they are changed while the row is bound.
                // With status ≠ 2 the finish bar is hidden; isToView 1 relabels the contact button
                // and 0 hides the online chat bar.
                if (status != 2) {
                    fl_reach_master.setVisibility(View.GONE);
                    if (isToView == 1) {
                        tv_contact_shifu.setText("联系师傅");
                    } else if (isToView == 0) {
                        fl_online_chat.setVisibility(View.GONE);
                    }
                }

                holder.onClick(R.id.ll_master_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity(MasterIntroduceActivity.class)
                                .putExtra("woker_code", workerCode)
                                .startActivity();
                    }
                });
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_work);
                // All three work names are passed in a fixed order, and showWorkTag builds one tag
                // per entry.
                List<String> workTags = new ArrayList<>();
                workTags.add(masterworkEntity.getWorkName());
                workTags.add(masterworkEntity.getWorkName2());
                workTags.add(masterworkEntity.getWorkName3());
                showWorkTag(linearLayout, workTags);

            }
        } else {
            if (obj instanceof WorkcaseEntity) {
                WorkcaseEntity workcaseEntity = (WorkcaseEntity) obj;
                holder.setTextView(R.id.tv_case_name, workcaseEntity.getVillageName());
                holder.setTextView(R.id.tv_case_address, workcaseEntity.getAddress());
                holder.setTextView(R.id.tv_case_remark, workcaseEntity.getCaseremark());
                holder.setTextView(R.id.tv_case_content, workcaseEntity.getDecorationContent());
                holder.setTextView(R.id.tv_case_time, workcaseEntity.getCasetime());
                holder.onClick(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppUserInfo.goLogin(MasterWorkerDetailActivity.this.context)) return;
                        getActivity(ConstructionDetailActivity.class)
                                .putExtra("case_code", workcaseEntity.getCaseCode())
                                .putExtra("work_code", workcaseEntity.getWorkerCode())
                                .startActivity();
                    }
                });
            }
        }
    }

    private void showWorkTag(LinearLayout linearLayout, List<String> workTags) {
        // The holder can be rebound, so old tags are cleared first; otherwise they would pile up
        // on each render.
        linearLayout.removeAllViews();
        if (workTags != null && workTags.size() > 0) {
            for (int i = 0; i < workTags.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_work_tag, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(workTags.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first tag has no left margin and each later one is 5dp from the previous, so
                // three tags get 0, 5dp and 5dp.
                layoutParams.setMargins(i == 0 ? 0 : DensityUtils.dip2px(5), 0, 0, 0);
                view.setLayoutParams(layoutParams);
                linearLayout.addView(view);
            }
        }
    }

    @Override
    public int getItemViewLayout(Object obj, int viewType, int position) {
        // Matches onRenderView: viewType 0 uses the header layout and every other type uses the
        // case layout.
        return viewType == 0 ? R.layout.item_shifu_top_view : R.layout.item_shifu_content_view;
    }
}
