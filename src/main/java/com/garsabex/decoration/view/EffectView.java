/*
 * Builds the filter panel shown inside a popup menu for browsing effect pictures. The constructor
 * receives the current selections, highlights the nationwide or local area tag, and chooses by
 * type and effectType which of four horizontal tag rows are shown and wired to a data listener.
 * Style and house-type rows load categories from the server, while acreage and price rows parse
 * stored JSON text. Tapping any tag updates the shared selection fields and calls sendData, which
 * posts every selection at once as an Intent on the default EventBus and closes the popup.
 */
package com.garsabex.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioRecyclerView;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.ScreenDataEntity;
import com.garsabex.decoration.entity.ScreenTyepEntity;
import com.garsabex.decoration.server.RequestServer;
import com.garsabex.decoration.util.AppUserInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class EffectView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private BravivioPopupMenu bravivioPopupMenu;
    private TextView tv_all_city, tv_current_city;
    /**
     * effectType picks the row combination and is sent on; type 1 uses the reduced layout that
     * shows at most the style row.
     */
    private int effectType, type;
    private BravivioRecyclerView<ScreenTyepEntity> screen1, screen4;
    private BravivioRecyclerView<ScreenDataEntity> screen2, screen3;
    /**
     * -1 matches the id given to the injected "全部" entry, so it highlights that entry; the
     * constructor replaces both values.
     */
    private int styleId = -1, houseTypeId = -1;
    /**
     * areaSelect is never reassigned here, so every post carries this fixed value.
     */
    private String acreageId = "-1", priceId = "-1",areaSelect="筛选";
    /**
     * True when the current-city tag is the selected area; sent under the key "areaSelectCity".
     */
    private boolean localData = false;
    /**
     * Labels for the chosen tags, each either empty for "全部" or the tag name plus a "·" separator.
     */
    private String styleStr = "", acreageStr = "", priceStr = "", houseStr = "";

    public EffectView(Context context, BravivioPopupMenu bravivioPopupMenu, int effectType, int type, String areaStr, int styleId,
                      int houseTypeId, String acreageId, String priceId) {
        super(context);
        this.context = context;
        this.bravivioPopupMenu = bravivioPopupMenu;
        this.effectType = effectType;
        this.type = type;
        this.styleId = styleId;
        this.houseTypeId = houseTypeId;
        this.acreageId = acreageId;
        this.priceId = priceId;
        View view = LayoutInflater.from(context).inflate(R.layout.item_effect_picture_top, this);
        screen1 = view.findViewById(R.id.screen1);
        screen2 = view.findViewById(R.id.screen2);
        screen3 = view.findViewById(R.id.screen3);
        screen4 = view.findViewById(R.id.screen4);

        tv_all_city = view.findViewById(R.id.tv_all_city);
        tv_current_city = view.findViewById(R.id.tv_current_city);

        // A null or empty areaStr leaves both area tags with their layout backgrounds and
        // localData false.
        if (StringUtils.isNotEmpty(areaStr)) {
            if ("所有效果图(全国)·".equals(areaStr) || "筛选".equals(areaStr)) {
                tv_all_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                tv_current_city.setBackground(null);
            } else {
                tv_all_city.setBackground(null);
                tv_current_city.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
                localData = true;
            }
        }

        // Rows that get no data listener are never given data to show, so each branch wires only
        // the rows it keeps visible.
        if (type == 1) {
            if (effectType == 0) {
                //只显示风格
                screen2.setVisibility(GONE);
                screen3.setVisibility(GONE);
                screen4.setVisibility(GONE);
                screen1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen1.setNoData("", 0);
                screen1.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerStyle);
            } else if (effectType==1||effectType==2) {
                screen1.setVisibility(GONE);
                screen2.setVisibility(GONE);
                screen3.setVisibility(GONE);
                screen4.setVisibility(GONE);
            }
        } else {
            if (effectType == 0) {
                //风格+面积+价格
                screen4.setVisibility(GONE);
                screen1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen1.setNoData("", 0);
                screen1.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerStyle);
                screen2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen2.setNoData("", 0);
                screen2.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerAcreage);
                screen3.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen3.setNoData("", 0);
                screen3.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerPrice);
            } else if (effectType==1) {
                //风格+户型
                screen2.setVisibility(GONE);
                screen3.setVisibility(GONE);
                screen1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen1.setNoData("", 0);
                screen1.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerStyle);
                screen4.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen4.setNoData("", 0);
                screen4.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerHouseType);
            } else if (effectType==2){
                //风格+面积
                screen3.setVisibility(GONE);
                screen4.setVisibility(GONE);
                screen1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen1.setNoData("", 0);
                screen1.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerStyle);
                screen2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                screen2.setNoData("", 0);
                screen2.setOnBravivioRecyclerDataListener(onBravivioRecyclerDataListenerAcreage);
            }
        }

        tv_all_city.setOnClickListener(this);
        tv_current_city.setOnClickListener(this);
    }

    /**
     * Style row: category 1 from the server, highlighted by styleId.
     */
    OnBravivioRecyclerDataListener<ScreenTyepEntity> onBravivioRecyclerDataListenerStyle = new OnBravivioRecyclerDataListener<ScreenTyepEntity>() {

        @Override
        public void getData(int page, final PageDataCallBack<ScreenTyepEntity> callBack) {
            RequestServer.showCategory(1, new SimpleHttpCallBack<List<ScreenTyepEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<ScreenTyepEntity> data) {
                    super.onCallBackEntity(success, message, data);
                    if (success) {
                        // Overwrites the first returned entry with a "全部" entry of id -1; it does
                        // not insert one, so the list keeps its length.
                        if (data != null && data.size() > 0) {
                            ScreenTyepEntity screenTyepEntity = new ScreenTyepEntity();
                            screenTyepEntity.setScreenName("全部");
                            screenTyepEntity.setScreenId(-1);
                            data.set(0, screenTyepEntity);
                        }
                        // Every entry arrives as page 1; on failure loadDone ends loading with no
                        // entries added.
                        callBack.loadData(1, data, true);
                    } else {
                        callBack.loadDone();
                    }
                }
            });
        }

        @Override
        public void onRenderView(final ScreenTyepEntity item, final int position, int i, BravivioViewHolder bravivioViewHolder) {
            final TextView tv_tag = bravivioViewHolder.getView(R.id.tv_tag);
            tv_tag.setText(item.getScreenName());
            // Highlights the entry whose id equals the current styleId, which is the constructor's
            // value until a tap changes it.
            if (styleId == item.getScreenId()) {
                tv_tag.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag.setBackground(null);
            }

            bravivioViewHolder.onClick(R.id.tv_tag, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picking "全部" clears the label while its id -1 is still sent, so the receiver
                    // gets both an empty label and the id.
                    if ("全部".equals(item.getScreenName())) {
                        styleStr = "";
                    } else {
                        styleStr = item.getScreenName() + "·";
                    }

                    styleId = item.getScreenId();

                    // No row is redrawn after a tap, since sendData closes the popup straight
                    // away.
                    sendData();
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenTyepEntity entity, int position, int viewType) {
            return R.layout.item_effect_tag;
        }
    };

    /**
     * Acreage row: entries come from stored JSON text read under "ScreenAcreage.json" and parsed
     * with fastjson.
     */
    OnBravivioRecyclerDataListener<ScreenDataEntity> onBravivioRecyclerDataListenerAcreage = new OnBravivioRecyclerDataListener<ScreenDataEntity>() {

        @Override
        public void getData(int page, final PageDataCallBack<ScreenDataEntity> callBack) {
            String city = AppUserInfo.getJson(context, "ScreenAcreage.json");
            // If the stored text is null or empty, the callback is never called and the row gets
            // no entries.
            if (StringUtils.isNotEmpty(city)) {
                List<ScreenDataEntity> list = JSON.parseArray(city.toString(), ScreenDataEntity.class);
                callBack.loadData(1, list, true);
            }
        }

        @Override
        public void onRenderView(final ScreenDataEntity item, final int position, int i, BravivioViewHolder bravivioViewHolder) {
            final TextView tv_tag = bravivioViewHolder.getView(R.id.tv_tag);
            tv_tag.setText(item.getScreenName());
            // Ids here are strings, so equals is used; acreageId is "-1" by default and the
            // constructor replaces it.
            if (acreageId.equals(item.getScreenId())) {
                tv_tag.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag.setBackground(null);
            }
            bravivioViewHolder.onClick(R.id.tv_tag, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("全部".equals(item.getScreenName())) {
                        acreageStr = "";
                    } else {
                        acreageStr = item.getScreenName() + "·";
                    }

                    acreageId = item.getScreenId();

                    sendData();
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenDataEntity entity, int position, int viewType) {
            return R.layout.item_effect_tag;
        }
    };

    /**
     * Price row: same flow as the acreage row, reading "ScreenPrice.json" and updating priceId and
     * priceStr.
     */
    OnBravivioRecyclerDataListener<ScreenDataEntity> onBravivioRecyclerDataListenerPrice = new OnBravivioRecyclerDataListener<ScreenDataEntity>() {

        @Override
        public void getData(int page, final PageDataCallBack<ScreenDataEntity> callBack) {
            String city = AppUserInfo.getJson(context, "ScreenPrice.json");
            if (StringUtils.isNotEmpty(city)) {
                List<ScreenDataEntity> list = JSON.parseArray(city.toString(), ScreenDataEntity.class);
                callBack.loadData(1, list, true);
            }
        }

        @Override
        public void onRenderView(final ScreenDataEntity item, final int position, int i, BravivioViewHolder bravivioViewHolder) {
            final TextView tv_tag = bravivioViewHolder.getView(R.id.tv_tag);
            tv_tag.setText(item.getScreenName());
            if (priceId.equals(item.getScreenId())) {
                tv_tag.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag.setBackground(null);
            }
            bravivioViewHolder.onClick(R.id.tv_tag, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("全部".equals(item.getScreenName())) {
                        priceStr = "";
                    } else {
                        priceStr = item.getScreenName() + "·";
                    }

                    priceId = item.getScreenId();

                    sendData();
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenDataEntity entity, int position, int viewType) {
            return R.layout.item_effect_tag;
        }
    };

    /**
     * House-type row: same flow as the style row but with category 3, updating houseTypeId and
     * houseStr.
     */
    OnBravivioRecyclerDataListener<ScreenTyepEntity> onBravivioRecyclerDataListenerHouseType = new OnBravivioRecyclerDataListener<ScreenTyepEntity>() {

        @Override
        public void getData(int page, final PageDataCallBack<ScreenTyepEntity> callBack) {
            RequestServer.showCategory(3, new SimpleHttpCallBack<List<ScreenTyepEntity>>() {
                @Override
                public void onCallBackEntity(boolean success, String message, List<ScreenTyepEntity> data) {
                    super.onCallBackEntity(success, message, data);
                    if (success) {
                        if (data != null && data.size() > 0) {
                            ScreenTyepEntity screenTyepEntity = new ScreenTyepEntity();
                            screenTyepEntity.setScreenName("全部");
                            screenTyepEntity.setScreenId(-1);
                            data.set(0, screenTyepEntity);
                        }
                        callBack.loadData(1, data, true);
                    } else {
                        callBack.loadDone();
                    }
                }
            });
        }

        @Override
        public void onRenderView(final ScreenTyepEntity item, final int position, int i, BravivioViewHolder bravivioViewHolder) {
            final TextView tv_tag = bravivioViewHolder.getView(R.id.tv_tag);
            tv_tag.setText(item.getScreenName());
            if (houseTypeId == item.getScreenId()) {
                tv_tag.setBackground(context.getDrawable(R.drawable.effect_scrren_tag_bg));
            } else {
                tv_tag.setBackground(null);
            }

            bravivioViewHolder.onClick(R.id.tv_tag, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("全部".equals(item.getScreenName())) {
                        houseStr = "";
                    } else {
                        houseStr = item.getScreenName() + "·";
                    }

                    houseTypeId = item.getScreenId();

                    sendData();
                }
            });
        }

        @Override
        public int getItemViewLayout(ScreenTyepEntity entity, int position, int viewType) {
            return R.layout.item_effect_tag;
        }
    };


    /**
     * The tapped area tag is not re-highlighted here, because sendData closes the popup at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_city:
                localData = false;
                sendData();
                break;
            case R.id.tv_current_city:
                localData = true;
                sendData();
                break;
        }
    }

    /**
     * Posts the whole current selection, not just the changed value, so the receiver can rebuild
     * its filter from this one event.
     */
    private void sendData() {
        Intent intent = new Intent();
        // The receiver tells this event apart by the "EXTRA_DO_ACTION" value "actionScreenData".
        intent.putExtra("EXTRA_DO_ACTION", "actionScreenData");
        intent.putExtra("effectType", effectType);
        intent.putExtra("areaSelectCity", localData);
        intent.putExtra("areaSelect", areaSelect);
        intent.putExtra("styleStr", styleStr);
        intent.putExtra("styleId", styleId);
        intent.putExtra("houseStr", houseStr);
        // houseTypeId goes out under the key "houseId", which differs from the field name.
        intent.putExtra("houseId", houseTypeId);
        intent.putExtra("acreageStr", acreageStr);
        intent.putExtra("acreageId", acreageId);
        intent.putExtra("priceStr", priceStr);
        intent.putExtra("priceId", priceId);
        // The Intent is only a data carrier posted on the event bus; no activity or broadcast is
        // started with it.
        EventBus.getDefault().post(intent);

        // Closing after every post makes each tap a final choice; making more picks needs the
        // popup opened again.
        bravivioPopupMenu.close();
    }

}
