/*
 * Builds one of three filter panels for a popup menu, chosen by screenType: 0 is a single-choice
 * sort list, 1 is a brand tag picker loaded from the server, and 2 is a high/low price form. Each
 * panel reports the user's choice by posting an Intent on the default EventBus, tagged by its
 * EXTRA_DO_ACTION extra ("comprehensiveAction", "brandAction" or "priceAction"), and then closes
 * the popup it was given. The constructor receives the current selection (sort index, brand name,
 * price string) so the panel can show it again. Widgets are only looked up in the branch for their
 * own type, so the other types' widget fields stay null.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioCheckListener;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.BravivioCheckGroupHelper;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ScreenView extends FrameLayout implements OnBravivioRecyclerDataListener<String>, View.OnClickListener, OnBravivioCheckListener {
    private Context context;
    private BravivioPopupMenu bravivioPopupMenu;
    /**
     * Sort labels in display order; a row's index in this array is what onRenderView posts as the
     * "comprehensive" extra.
     */
    private String comprehensive[] = new String[]{"综合排序", "销量优先", "评分优先", "价格降序", "价格升序"};
    private List<String> comprehensiveList = new ArrayList<>();
    private int screenType;
    /**
     * Position of the sort option currently applied; -1 matches no row, so no check mark is shown.
     */
    private int comprehensiveIndex = -1;

    private String typeName;
    private String brandName;
    private String priceHight;
    private String priceLow;
    /**
     * Index of the loaded tag whose text equals brandName; it stays -1 when no tag matches.
     */
    private int brandIndex = -1;

    private FlexboxLayout flexbox_brand;
    private EditText et_price_hight;
    private EditText et_price_low;

    public ScreenView(Context context, int screenType, BravivioPopupMenu bravivioPopupMenu, int comprehensiveIndex, String typeName, String brandName, String price) {
        super(context);
        this.context = context;
        this.screenType = screenType;
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.comprehensiveIndex = comprehensiveIndex;
        this.typeName = typeName;
        this.brandName = brandName;
        // The price arrives as "high-low", the same form tv_price_confirm builds, and is split at
        // the first '-'. For example, "500-100" gives priceHight "500" and priceLow "100".
        if (StringUtils.isNotEmpty(price)) {
            priceHight = price.substring(0, price.indexOf("-"));
            priceLow = price.substring(price.indexOf("-") + 1, price.length());
        }
        // A screenType other than 0, 1 or 2 inflates nothing and leaves the view empty.
        if (screenType == 0) {
            // sort order options
            List<String> arrays = Arrays.asList(comprehensive);
            comprehensiveList.clear();
            comprehensiveList.addAll(arrays);
            // Inflating with this as root attaches the layout to the view; the recycler then pulls
            // its rows through getData and onRenderView.
            BravivioRecyclerView recyclerView_comprehensive = (BravivioRecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.item_screen_view, this).findViewById(R.id.recyclerView_comprehensive);
            recyclerView_comprehensive.setOnBravivioRecyclerDataListener(this);
        } else if (screenType == 1) {
            // brand filter
            View view = LayoutInflater.from(context).inflate(R.layout.item_screen_view1, this);
            flexbox_brand = view.findViewById(R.id.flexbox_brand);
            view.findViewById(R.id.tv_brand_reset).setOnClickListener(this);
            view.findViewById(R.id.tv_brand_confirm).setOnClickListener(this);
            // Tags are added only after the request returns, so the flexbox has no server tags
            // until then.
            showBrandList();
        } else if (screenType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_screen_view2, this);
            // price range filter
            et_price_hight = view.findViewById(R.id.et_price_hight);
            et_price_low = view.findViewById(R.id.et_price_low);
            view.findViewById(R.id.tv_price_reset).setOnClickListener(this);
            view.findViewById(R.id.tv_price_confirm).setOnClickListener(this);
            // Prefills the fields with the parsed values; both are null when no price string was
            // passed.
            et_price_hight.setText(priceHight);
            et_price_low.setText(priceLow);
        }
    }

    // loads the brands of the current type and shows them as checkable tags
    private void showBrandList() {
        // Requests the brands for typeName; only a successful response changes the view.
        RequestServer.showCommodityBrand(typeName, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object object) {
                super.onCallBack(success, message, object);
                if (success) {
                    // The payload's "setValue" field is read as a JSON array of brand names.
                    JSONObject jsonObject = JSON.parseObject(object.toString());
                    List<String> list = JSON.parseArray(jsonObject.getString("setValue"), String.class);
                    // A null or empty list leaves the existing tags and brandIndex untouched.
                    if (list != null && list.size() > 0) {
                        // Old tags are removed first, so a repeated load does not stack a second
                        // copy.
                        flexbox_brand.removeAllViews();
                        int j = 0;
                        for (String s : list) {
                            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_brand_tags, null);
                            textView.setText(s);
                            // If the same name occurs twice, the later index wins, because j keeps
                            // counting over the whole list.
                            if (StringUtils.isNotEmpty(brandName)) {
                                if (brandName.equals(s)) {
                                    brandIndex = j;
                                }
                            }
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Top and left margins of 10dp space the tags as they wrap; right and
                            // bottom margins are 0.
                            params.setMargins(DensityUtils.dip2px(10), DensityUtils.dip2px(10), 0, 0);
                            textView.setLayoutParams(params);
                            j++;
                            flexbox_brand.addView(textView);
                        }
                        // preselect the previously chosen brand
                        BravivioCheckGroupHelper.newInstance().bind(flexbox_brand, ScreenView.this, brandIndex);
                    }
                }
            }
        });
    }

    @Override
    public void getData(int page, final PageDataCallBack<String> callBack) {
        // The five options are fixed, so the whole list is handed over as page 1 whatever page is
        // asked for.
        callBack.loadData(1, comprehensiveList, true);
    }

    @Override
    public int getItemViewLayout(String item, int position, int viewType) {
        return R.layout.item_comprehensive_view;
    }

    @Override
    public void onRenderView(final String item, final int position, int viewType, BravivioViewHolder holder) {
        holder.setTextView(R.id.tv_comprehensive_name, item);
        // Only the row at comprehensiveIndex shows the check image; every other row hides it with
        // GONE.
        if (comprehensiveIndex == position) {
            holder.setVisibility(R.id.img_checked, VISIBLE);
        } else {
            holder.setVisibility(R.id.img_checked, GONE);
        }
        holder.onClick(R.id.ll_item, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the tapped row's position as the "comprehensive" extra, for example 3 for
                // the fourth label, then closes the popup.
                Intent intentMessage = new Intent();
                intentMessage.putExtra("EXTRA_DO_ACTION", "comprehensiveAction");
                intentMessage.putExtra("comprehensive", position);
                EventBus.getDefault().post(intentMessage);
                bravivioPopupMenu.close();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset posts an empty price string and leaves the fields as they are.
            case R.id.tv_price_reset:
                Intent intentMessage1 = new Intent();
                intentMessage1.putExtra("EXTRA_DO_ACTION", "priceAction");
                intentMessage1.putExtra("price", "");
                EventBus.getDefault().post(intentMessage1);
                bravivioPopupMenu.close();
                break;
            case R.id.tv_price_confirm:
                String max = et_price_hight.getText().toString();
                String min = et_price_low.getText().toString();
                // At least one bound is required; an empty side becomes "0" below, so max "" and
                // min "100" posts "0-100".
                if (StringUtils.isEmpty(max) && StringUtils.isEmpty(min)) {
                    ToastUtils.showToastLong(context, "价格必须输入一个");
                    return;
                }
                // Equal values such as both "50" are rejected; both empty cannot reach this check.
                if (max.equals(min)) {
                    ToastUtils.showToastLong(context, "最高价与最低价不可相同");
                    return;
                }
                Intent intentMessage2 = new Intent();
                intentMessage2.putExtra("EXTRA_DO_ACTION", "priceAction");
                String price = (StringUtils.isEmpty(max) ? "0" : max) + "-" + (StringUtils.isEmpty(min) ? "0" : min);
                intentMessage2.putExtra("price", price);
                EventBus.getDefault().post(intentMessage2);
                bravivioPopupMenu.close();
                break;
            // Brand reset posts an empty name but leaves the brandName field unchanged.
            case R.id.tv_brand_reset:
                Intent intentMessage3 = new Intent();
                intentMessage3.putExtra("EXTRA_DO_ACTION", "brandAction");
                intentMessage3.putExtra("brandName", "");
                EventBus.getDefault().post(intentMessage3);
                bravivioPopupMenu.close();
                break;
            case R.id.tv_brand_confirm:
                Intent intentMessage4 = new Intent();
                intentMessage4.putExtra("EXTRA_DO_ACTION", "brandAction");
                // brandName is the last tag checked in onCheckedView, or the constructor's value
                // if no tag was checked.
                intentMessage4.putExtra("brandName", brandName);
                EventBus.getDefault().post(intentMessage4);
                bravivioPopupMenu.close();
                break;
        }
    }

    @Override
    public void onCheckedView(ViewGroup parent, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setBackground(getResources().getDrawable(R.drawable.commodity_screen_brand_bg));
        brandName = textView.getText().toString();
    }

    @Override
    public void onUnCheckView(ViewGroup parent, View view) {
        TextView textView = (TextView) view;
        textView.setTextColor(getResources().getColor(R.color.textColor6));
        textView.setBackground(getResources().getDrawable(R.drawable.location_city_search_white_bg));
    }
}
