/*
 * Lets the user pick a city from a letter-indexed list. One header row shows the current city, the
 * recently visited cities and the server's hot cities. The recent list in the field list starts
 * from JSON saved in shared preferences. When location succeeds and the located city is not
 * already there, it is inserted at the front. getData loads all cities, or only the exact name
 * match after a search, and keeps the hot cities for the header. Tapping an open city with type 0
 * makes it the global "city" request parameter, saves it to the recent list and posts a tab1
 * refresh intent. Any other type only posts the selected city. Both paths then close the screen.
 */
package com.garsabex.decoration.activity.tab1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.activity.BravivioBaseSlidingActivity;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioLetterListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.bravivio.android.base.utils.SharedPrefenUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioLetterRecyclerView;
import com.bravivio.android.base.views.list.BravivioViewTypeEnum;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CityEntity;
import com.garsabex.decoration.entity.CityPageEntity;
import com.garsabex.decoration.entity.HotCityEntity;
import com.garsabex.decoration.server.RequestServer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class LocationCityActivity extends BravivioBaseSlidingActivity implements OnBravivioLetterListener<CityEntity> {

    /**
     * Its inner recycler view has exactly one fixed top row, which holds the three header grids
     * above the lettered city rows.
     */
    private BravivioLetterRecyclerView<CityEntity> letterRecyclerview;

    public final static String EXTRA_TARGET_TYPE = "type";

    /**
     * Replaced by every successful getData response and read by showHotCity when the header is
     * drawn. While it is null the hot grid stays empty.
     */
    private List<HotCityEntity> hotCitys;
    //搜索框
    private EditText et_search;
    /**
     * The last submitted search text. Once set, it filters every later load, because nothing in
     * this class clears it.
     */
    private String result;

    /**
     * Read from the intent; when the extra is absent it defaults to 0, the switch-current-city
     * mode.
     */
    private int type;//列表点击后的处理方式，0为切换当前城市，其他为选择城市并发送出去

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_city);
        type = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 0);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        letterRecyclerview = (BravivioLetterRecyclerView) getView(R.id.letterRecyclerview);
        // The one top row is the header, drawn with item_top_view.
        letterRecyclerview.getRecyclerView().setTopFinalCount(1);
        et_search = (EditText) getView(R.id.et_search);
    }


    private void initData() {
        //获取本地数据中最近访问城市
        String location = SharedPrefenUtils.getStringPreferences(context, "save_location", "");
        // "save_location" holds the JSON array that the city click handler writes. Its entries are
        // loaded in the saved order.
        if (StringUtils.isNotEmpty(location)) {
            List<CityEntity> city = CityEntity.arrayAdvertEntityFromData(location);
            list.addAll(city);
        }

        //获取当前城市定位
        BravivioMapUtils bravivioMapUtils = BravivioMapUtils.getInstance(context);
        // Location arrives asynchronously. The located city is added only when the error code is 0
        // and its name is not already in the list. It goes to index 0, which the recent grid marks
        // with the location icon.
        bravivioMapUtils.startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        if (!containsCity(aMapLocation.getCity())) {
                            CityEntity cityEntity = new CityEntity();
                            cityEntity.setCity(aMapLocation.getCity());
                            cityEntity.setCityOpen(0);
                            list.add(0, cityEntity);
                        }
                    }
                }

            }
        });
    }

    /**
     * 最近访问
     */
    private List<CityEntity> list = new ArrayList<>();

    /**
     * Exact, case-sensitive name match. Entries with a null name are skipped, so a null argument
     * always returns false.
     */
    private boolean containsCity(String city) {
        for (CityEntity entity : list) {
            if (entity.getCity() != null && entity.getCity().equals(city)) {
                return true;
            }
        }
        return false;
    }

    private void initListener() {
        letterRecyclerview.setOnBravivioLetterListener(this);
        // The activity itself handles the cancel click; onClick below closes the screen.
        findViewById(R.id.ll_cancel).setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    result = v.getText().toString();
                    // Reloading page 1 runs getData again, now filtered by the new text.
                    letterRecyclerview.getRecyclerView().loadData(1);
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_cancel) {
            finish();
        }
    }

    @Override
    public String getLetter(CityEntity advertEntity) {
        // The first character of the first-letter string, in upper case, groups a city under a
        // letter header. For example, "xyz" gives "X"; a null or empty value gives "#".
        return StringUtils.isNotEmpty(advertEntity.getCityAllFirstLetter()) ? advertEntity.getCityAllFirstLetter().substring(0, 1).toUpperCase() : "#";
    }

    @Override
    public void getData(int pageIndex, final PageDataCallBack<CityEntity> pageDataCallBack) {
        // The full city list is fetched on every load and filtered in this class; pageIndex is not
        // used.
        RequestServer.showAllCity(new SimpleHttpCallBack<CityPageEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, CityPageEntity cityPageEntity) {
                super.onCallBackEntity(success, message, cityPageEntity);
                if (success) {
                    // This local list is a new list, separate from the recent-visit field of the
                    // same name.
                    List<CityEntity> list = new ArrayList<>();
                    list.clear();
                    // Assigned before the city list is checked, so hot cities are kept even when
                    // the response has no cities.
                    hotCitys = cityPageEntity.getHotCitys();
                    List<CityEntity> cityEntities = cityPageEntity.getAllCitys();
                    // When the response has no cities, neither loadData nor loadDone is called.
                    if (cityEntities != null && cityEntities.size() > 0) {
                        // A search keeps only the first city whose name equals the text exactly.
                        // With no match, an empty list is still delivered.
                        if (!StringUtils.isEmpty(result)) {
                            for (CityEntity entity : cityEntities) {
                                if (result.equals(entity.getCity())) {
                                    list.add(entity);
                                    break;
                                }
                            }
                            pageDataCallBack.loadData(1, list, true);
                        } else {
                            pageDataCallBack.loadData(1, cityEntities, true);
                        }
                    }
                } else {
                    // On failure, loadDone is reported and no data is delivered.
                    pageDataCallBack.loadDone();
                }
            }
        });
    }

    /**
     * RecyclerView 的加载布局
     * viewType 为 BravivioViewTypeEnum 中的布局类型
     */
    @Override
    public int getItemViewLayout(CityEntity cityEntity, int position, int viewType) {

        // There are three row kinds: the fixed header, letter separators, and ordinary city rows.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {
            return R.layout.item_top_view;
        } else if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
            return R.layout.item_letter_view;
        }
        return R.layout.item_city_view;
    }

    /**
     * 数据加载视图
     */
    @Override
    public void onRenderView(final CityEntity cityEntity, final int position, int viewType, BravivioViewHolder bravivioViewHolder) {
        // The current city is read back from the global request parameters that the click handler
        // sets. The grids are rebuilt from list and hotCitys as they are at render time.
        if (viewType == BravivioViewTypeEnum.FinalTopView.ordinal()) {

            //显示当前城市
            bravivioViewHolder.setTextView(R.id.tv_current_city, OKHttpUtils.getFinalParams("city"));

            //显示最近访问的城市
            showLocationRecentVisit(((GridLayout) bravivioViewHolder.getView(R.id.gridlayout_location)));

            //显示热门城市
            showHotCity(((GridLayout) bravivioViewHolder.getView(R.id.gridlayout_hot)));

        } else if (viewType == BravivioViewTypeEnum.LetterView.ordinal()) {
            // A separator row shows the letter that getLetter computes for its city.
            bravivioViewHolder.setTextView(R.id.tv_letter, getLetter(cityEntity));
        } else {
            bravivioViewHolder.setTextView(R.id.tv_city, cityEntity.getCity());
            bravivioViewHolder.onClick(R.id.tv_city, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cityOpen of 0 means the city is not open. The toast is shown and the
                    // screen stays open.
                    if (cityEntity.getCityOpen()==0){
                        toast("此城市未开通");
                    }else {
                        // In this branch the city also becomes a global request parameter, so
                        // every later request carries it.
                        if (type == 0) {
                            //点击后设置城市为全局参数,并添加到最近访问,将当前城市的地址点击事件发送到tab1首页
                            OKHttpUtils.addFinalParams("city", cityEntity.getCity());
                            // Appended to the recent-visit field without removing an earlier entry
                            // with the same name. The whole list is then saved, including any
                            // located city at its front.
                            list.add(cityEntity);
                            SharedPrefenUtils.saveStringPreferences(LocationCityActivity.this.context, "save_location", new Gson().toJson(list));

                            Intent intent = new Intent();
                            intent.putExtra("EXTRA_DO_ACTION", "tab1_data_action");
                            intent.putExtra("location_city", cityEntity.getCity());
                            // The Intent serves only as an EventBus payload. Subscribers tell the
                            // two actions apart by the "EXTRA_DO_ACTION" value.
                            EventBus.getDefault().post(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("EXTRA_DO_ACTION", "select_city_action");
                            intent.putExtra("select_city", cityEntity.getCity());
                            EventBus.getDefault().post(intent);
                        }
                        // Both open-city branches close the screen after posting.
                        finish();
                    }
                }
            });
        }
    }

    /**
     * 显示最近访问的城市列表
     */
    private void showLocationRecentVisit(GridLayout gridLayout) {
        // Cleared first, so drawing the header again does not add a second set of cells.
        gridLayout.removeAllViews();
        if (list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_location_recent_visit_view, null);
                TextView tv_location_city = (TextView) inflate.findViewById(R.id.tv_location_city);

                // Index 0 gets the location icon. That is where a located city is inserted, but
                // when location fails or the city was already listed, the first saved city gets
                // the icon.
                if (i == 0) {
                    inflate.findViewById(R.id.img_location).setVisibility(View.VISIBLE);
                } else {
                    inflate.findViewById(R.id.img_location).setVisibility(View.GONE);
                }

                tv_location_city.setText(list.get(i).getCity());
                // Three cells per row. For example, i = 4 lands in row 1, column 1. Row 1 gets
                // vertical margins and column 1 horizontal margins, which space out the middle
                // cells. Weight 1.0 spreads the columns evenly.
                GridLayout.Spec rowSpec = GridLayout.spec(i / 3, 1.0f);
                GridLayout.Spec columnSpec = GridLayout.spec(i % 3, 1.0f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                if (i / 3 == 1) {
                    layoutParams.bottomMargin = DensityUtils.dip2px(10);
                    layoutParams.topMargin = DensityUtils.dip2px(10);
                }
                if (i % 3 == 1) {
                    layoutParams.leftMargin = DensityUtils.dip2px(10);
                    layoutParams.rightMargin = DensityUtils.dip2px(10);
                }
                gridLayout.addView(inflate, layoutParams);
            }
        }
    }

    /**
     * 显示热门城市列表
     *
     * @param gridLayout
     */
    private void showHotCity(GridLayout gridLayout) {
        // Uses the same three-column placement and margins as the recent grid, but with hotCitys
        // from the last successful load.
        gridLayout.removeAllViews();
        if (hotCitys != null && hotCitys.size() > 0) {
            for (int i = 0; i < hotCitys.size(); i++) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_hot_city_view, null, false);
                textView.setText(hotCitys.get(i).getCity());
                GridLayout.Spec rowSpec = GridLayout.spec(i / 3, 1.0f);
                GridLayout.Spec columnSpec = GridLayout.spec(i % 3, 1.0f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                if (i / 3 == 1) {
                    layoutParams.bottomMargin = DensityUtils.dip2px(10);
                    layoutParams.topMargin = DensityUtils.dip2px(10);
                }
                if (i % 3 == 1) {
                    layoutParams.leftMargin = DensityUtils.dip2px(10);
                    layoutParams.rightMargin = DensityUtils.dip2px(10);
                }
                gridLayout.addView(textView, layoutParams);
            }
        }
    }


}
