/*
 * Lists decoration companies near the user, page by page, with optional keyword search. initView
 * turns off the list's automatic load, and initData starts a location request whose callback
 * stores the coordinates and asks for page 1. getData sends page, longitude, latitude and keyword
 * to RequestServer, and onRenderView fills each card, with showImages laying out up to three
 * photos. An "action5_" string on the default EventBus changes the keyword and reloads, and
 * onDestroy unregisters the fragment.
 */
package com.garsabex.decoration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.bravivio.android.base.entity.SimpleHttpCallBack;
import com.bravivio.android.base.fragment.BravivioBaseFragment;
import com.bravivio.android.base.listener.OnBravivioRecyclerDataListener;
import com.bravivio.android.base.listener.PageDataCallBack;
import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.views.control.BravivioViewHolder;
import com.bravivio.android.base.views.list.BravivioSwipeRefreshRecyclerView;
import com.bravivio.base.map.listener.OnBravivioLocationListener;
import com.bravivio.base.map.utils.BravivioMapUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.DecorationCompanyDetailActivity;
import com.garsabex.decoration.entity.DecorationCompanyEntity;
import com.garsabex.decoration.server.RequestServer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DecorationCompanyFragment extends BravivioBaseFragment implements OnBravivioRecyclerDataListener<DecorationCompanyEntity> {
    private BravivioSwipeRefreshRecyclerView<DecorationCompanyEntity> recyclerView;
    /**
     * Both coordinates start at 0.0 and stay there until a successful fix, so a failed fix, or a
     * search that arrives before the first fix, sends 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    /**
     * Keyword read by getData; it is null until the first "action5_" event.
     */
    private String searchResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_decoration_company, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws on registering the same subscriber twice, so the check keeps a repeated
        // onActivityCreated harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (BravivioSwipeRefreshRecyclerView<DecorationCompanyEntity>) getView(R.id.recyclerView);
        // The list is loaded once the location is known
        recyclerView.setAutoLoad(false);
    }

    private void initData() {
        // Location is requested once per onActivityCreated, and nothing in this fragment asks for
        // a page until the callback below calls loadData.
        BravivioMapUtils.getInstance(context).startLocation(new OnBravivioLocationListener() {
            @Override
            public void onLocation(AMapLocation aMapLocation) {
                // An error code of 0 means a successful fix in the AMap location result. Any other
                // code leaves the coordinates unchanged; the list loads either way.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                }
                recyclerView.loadData(1);
            }
        });
    }

    private void initListener() {
        // Makes this fragment the source of pages and row views for the list.
        recyclerView.setOnBravivioRecyclerDataListener(this);
    }

    @Override
    public void getData(final int page, final PageDataCallBack<DecorationCompanyEntity> callBack) {
        // Longitude is passed before latitude here, the reverse of the field order; keep that
        // order when changing the request. The result list is forwarded with its page number
        // whatever success is.
        RequestServer.showCompanyList(page, longitude, latitude, searchResult, new SimpleHttpCallBack<List<DecorationCompanyEntity>>() {
            @Override
            public void onCallBackEntity(boolean success, String message, List<DecorationCompanyEntity> decorationCompanyEntities) {
                super.onCallBackEntity(success, message, decorationCompanyEntities);
                callBack.loadData(page, decorationCompanyEntities);
            }
        });
    }

    @Override
    public int getItemViewLayout(DecorationCompanyEntity entity, int position, int viewType) {
        return R.layout.item_decoration_company;
    }

    @Override
    public void onRenderView(final DecorationCompanyEntity entity, int position, int viewType, BravivioViewHolder holder) {
        holder.displayImage(R.id.cir_head, entity.getCompanyLogoUrl(), R.mipmap.logo);
        holder.setTextView(R.id.tv_company_name, entity.getCompanyName());
        holder.setTextView(R.id.tv_company_describe, entity.getCompanyDescribe());
        // Distance is shown as the preformatted string from the entity, not computed from the
        // stored coordinates.
        holder.setTextView(R.id.tv_distance, entity.getDistanceStr());
        // Photo slots depend on how many image URLs the company has.
        showImages(holder, entity.getCompanyImgsList());
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(DecorationCompanyDetailActivity.class).putExtra("company_code", entity.getCompanyCode()).startActivity();
            }
        });
    }

    /**
     * Lays out the photo strip for one row from the company image URLs. Rows are recycled, so each
     * branch sets every slot's visibility. A list of 5 shows the first three and ignores the rest,
     * a list of 2 hides the third slot, a list of 1 hides the second and third, and a null or
     * empty list hides the whole strip.
     */
    private void showImages(BravivioViewHolder holder, List<String> entity){
        if(entity != null && entity.size() > 0) {
            holder.setVisibility(R.id.gl_img, View.VISIBLE);
            if(entity.size() >= 3) {
                // Every slot uses a corner radius of 3 dp converted to pixels with DensityUtils.
                holder.displayCornerImgage(R.id.img_path1, entity.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path2, entity.get(1), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path3, entity.get(2), DensityUtils.dip2px(3), R.mipmap.logo);

                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.VISIBLE);
                holder.setVisibility(R.id.img_path3, View.VISIBLE);
            } else if(entity.size() == 2) {
                holder.displayCornerImgage(R.id.img_path1, entity.get(0), DensityUtils.dip2px(3), R.mipmap.logo);
                holder.displayCornerImgage(R.id.img_path2, entity.get(1), DensityUtils.dip2px(3), R.mipmap.logo);

                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.VISIBLE);
                holder.setVisibility(R.id.img_path3, View.GONE);
            } else if(entity.size() == 1) {
                holder.displayCornerImgage(R.id.img_path1, entity.get(0), DensityUtils.dip2px(3), R.mipmap.logo);

                holder.setVisibility(R.id.img_path1, View.VISIBLE);
                holder.setVisibility(R.id.img_path2, View.GONE);
                holder.setVisibility(R.id.img_path3, View.GONE);
            }

        } else {
            // With the strip hidden, the slot visibilities stay as an earlier row left them; the
            // next row with photos sets them again.
            holder.setVisibility(R.id.gl_img, View.GONE);
        }
    }

    // Search events arrive as "action5_<keyword>"
    @Subscribe
    public void onEvent(String content){
        // Same format as the case search: the whole text after the prefix is the keyword, which
        // may be empty.
        String[] str = content.split("_", 2);
        // Only the exact prefix "action5" matches, so "action3" searches meant for the case list
        // are not taken up here.
        if ("action5".equals(str[0])){
            searchResult = str[1];
            // The reload uses the stored coordinates, which are still 0.0 if location has not yet
            // answered successfully.
            recyclerView.loadData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops search and other String events from reaching the destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
