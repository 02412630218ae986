/*
 * Shows a list of style categories fetched for the requested target type and returns the one the
 * user taps. onCreate reads targetType and selectType from the launching intent, then registers
 * the activity as the recycler's data listener, whose getData, getItemViewLayout and onRenderView
 * supply and draw the rows. Tapping a row closes the page and posts an Intent through EventBus
 * instead of returning an activity result. Which extras that Intent carries depends on targetType.
 */
package com.garsabex.decoration.activity.tab2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ScreenTyepEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 装修风格页面
 */
public class DecorationStyleActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<ScreenTyepEntity> {

    /**
     * Read in onCreate with a default of 0. It selects which category list is requested and which
     * ids are put into the posted Intent.
     */
    public static final String EXTRA_TARGETTYPE = "target_type";//0 表示风格的首页；1 表示主材风格
    /**
     * Not used for the request; it is only copied into the posted Intent when targetType is 1.
     */
    public static final String EXTRA_SELECT_TYPE = "select_type";
    private BravivioSwipeRefreshRecyclerView<ScreenTyepEntity> recyclerView;

    private int targetType;//0 表示风格的首页；1 表示主材风格
    private int selectType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_style);

        // A missing extra falls back to 0, which takes the style home-page branch in onRenderView.
        targetType = getIntent().getIntExtra(EXTRA_TARGETTYPE, 0);
        selectType = getIntent().getIntExtra(EXTRA_SELECT_TYPE, 0);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "装修风格", false);
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }


    /**
     * The server sends the whole category list in one response, so the page argument i is ignored
     * and every load is reported as page 1. The list is passed to loadData whether or not
     * isSuccess is true.
     */
    @Override
    public void getData(final int i, final PageDataCallBack<ScreenTyepEntity> callBack) {
        //targetType : 0 表示风格的首页；1 表示主材风格
        RequestServer.showCategory(targetType, new SimpleHttpCallBack<List<ScreenTyepEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultMsg, List<ScreenTyepEntity> results) {
                super.onCallBackEntity(isSuccess, resultMsg, results);
                callBack.loadData(1, results, true);
            }
        });
    }

    @Override
    public void onRenderView(final ScreenTyepEntity entity, int i, int i1, BravivioViewHolder viewHolder) {

        viewHolder.setTextView(R.id.tv_style_name, entity.getScreenName());

        viewHolder.onClick(R.id.tv_style_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish only schedules the teardown, so the rest of this listener still runs and
                // the event is still posted.
                finish();

                Intent intent = new Intent();
                intent.putExtra("EXTRA_DO_ACTION", "select_style_action");

                intent.putExtra("style_name", entity.getScreenName());


                // For example, targetType 0 adds only constructionId (the screen id), and
                // targetType 1 adds styleCode, styleId and selectType. Any other value adds no id
                // at all, leaving just the style name and target type.
                if (targetType == 0) {//风格首页，返回过来设置风格信息
                    intent.putExtra("constructionId", entity.getScreenId());
                } else if (targetType == 1) {//主材风格
                    intent.putExtra("styleCode", entity.getScreenCode());
                    intent.putExtra("styleId", entity.getScreenId());
                    intent.putExtra("selectType", selectType);
                }
                // Always included so a subscriber can tell which of the id keys above are present.
                intent.putExtra(EXTRA_TARGETTYPE, targetType);

                // The Intent itself is the event object, so subscribers whose handlers take an
                // Intent receive it. The action string in EXTRA_DO_ACTION lets them tell it apart
                // from other posted intents.
                EventBus.getDefault().post(intent);
            }
        });

    }

    @Override
    public int getItemViewLayout(ScreenTyepEntity data, int position, int viewType) {
        return R.layout.item_decoration_style_view;
    }
}
