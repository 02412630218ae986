/*
 * Shows the image gallery of one house pattern case as a list with a single footer row holding a
 * summary text. The pattern entity and a target type arrive through the intent. initData copies
 * the entity's case code, case type and site type into fields, and getData sends them to one of
 * two endpoints chosen by the target type. The response's comma-separated image paths become full
 * URLs in lookList. lookList feeds the list and is also the whole image set handed to the viewer
 * when any image is tapped.
 */
package com.garsabex.decoration.activity.tab1;

import android.os.Bundle;
import android.view.View;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.HousePatterEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.server.ServerUrl;
import com.garsabex.decoration.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

public class HouseLayoutActivity extends BravivioBaseSlidingActivity implements OnBravivioRecyclerDataListener<String> {

    /**
     * Intent extra keys; the key strings must match exactly what the caller puts in the intent.
     */
    public final static String EXTRA_HOUSE_PATTER_INFO = "hosue_patter_info";
    public final static String EXTRA_HOUSE_PATTER_TYPE = "hosue_patter_type";

    private BravivioSwipeRefreshRecyclerView<String> recyclerView;

    private HousePatterEntity housePatterEntity;

    /**
     * 1 picks the place-details endpoint. Any other value, including the default 0 when the extra
     * is absent, picks the decoration-image endpoint.
     */
    private int targetType;
    private String caseCode;
    private int caseType;
    private int siteType;

    /**
     * Refilled by getData and read by the image click handler, which looks up the tapped URL by
     * its position in this list.
     */
    private List<String> lookList = new ArrayList<>();
    /**
     * Ends up holding the summary of the last entity in the response, because each loop pass
     * overwrites it.
     */
    private String summary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_layout);
        housePatterEntity = (HousePatterEntity) getIntent().getSerializableExtra(EXTRA_HOUSE_PATTER_INFO);
        targetType = getIntent().getIntExtra(EXTRA_HOUSE_PATTER_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<String>) getView(R.id.recyclerView);
    }

    private void initData() {
        // Reserves one trailing footer row. It is drawn with the bottom layout and shows summary.
        recyclerView.setBottomFinalCount(1);
        // Without an entity, the case fields stay null or 0 and no title is set. getData still
        // sends its request with those values.
        if (housePatterEntity != null) {
            caseCode = housePatterEntity.getCaseCode();
            caseType = housePatterEntity.getCaseType();
            siteType = housePatterEntity.getSiteType();
            HeadUntils.setHeadAndBack(this, housePatterEntity.getScreenName(), false);
        }
    }

    private void initListener() {
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(int loadType, final PageDataCallBack<String> pageDataCallBack) {

        SimpleHttpCallBack<List<HousePatterEntity>> simpleHttpCallBack = new SimpleHttpCallBack<List<HousePatterEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<HousePatterEntity> housePatterEntityList) {
                super.onCallBackEntity(success, message, housePatterEntityList);
                // A failed or empty response never calls pageDataCallBack, so the list keeps
                // whatever it showed before.
                if (success && housePatterEntityList != null && housePatterEntityList.size() > 0) {
                    // Cleared before refilling, so a reload replaces the images instead of
                    // appending to them.
                    lookList.clear();
                    for (HousePatterEntity hosuePatter : housePatterEntityList) {
                        summary = hosuePatter.getSummary();
                        // Example: an img value of "a.jpg,b.jpg" adds two entries, each prefixed
                        // with ServerUrl.MAIN_URL. Images from all entities are gathered into one
                        // flat list.
                        String[] split = hosuePatter.getImg().split(",");
                        if (split != null && split.length > 0) {
                            for (String image : split) {
                                lookList.add(ServerUrl.MAIN_URL + image);
                            }
                        }
                    }
                    // Always reports page 1, whatever loadType was passed, so each response is
                    // delivered as a single page.
                    pageDataCallBack.loadData(1, lookList, true);
                }
            }
        };

        // Both endpoints get the same three case values and the same callback; only the targetType
        // check decides which one is called.
        if (targetType == 1) {
            RequestServer.showPlaceDetails(caseCode, caseType, siteType, simpleHttpCallBack);
        } else {
            RequestServer.showDecorationimg(caseCode, caseType, siteType, simpleHttpCallBack);
        }

    }

    @Override
    public int getItemViewLayout(String company, int position, int viewType) {
        // The footer row uses its own layout; every other row shows one image.
        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            return R.layout.item_house_layout_bottom;
        }
        return R.layout.item_hosue_layout_view;
    }

    @Override
    public void onRenderView(final String path, final int position, int viewType, BravivioViewHolder bravivioViewHolder) {


        if (viewType == BravivioViewTypeEnum.FinalBottomView.ordinal()) {
            // The footer has no image, so only the summary text is set.
            bravivioViewHolder.setTextView(R.id.tv_describe, summary);
        } else {
            bravivioViewHolder.displayImage(R.id.img_path, path, R.mipmap.logo);

            bravivioViewHolder.onClick(R.id.img_path, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full URL list goes to the viewer, with the tapped entry as the starting
                    // image. The entry is looked up by the row position.
                    String[] str = lookList.toArray(new String[lookList.size()]);
                    AIntent.startShowImage(context, lookList.get(position), str);
                }
            });

        }
    }
}
