/*
 * Shows a construction site from a CasebaseEntity list: cover image, community name and address.
 * getItemCount caps the list at one row. Tapping the row opens ConSiteDetailActivity with the site
 * code. The Context given to the constructor is used both to inflate rows and to start the detail
 * screen.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.ConSiteDetailActivity;
import com.garsabex.decoration.entity.CasebaseEntity;

import java.util.List;

/**
 * 工地适配器
 */
public class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount treats null as empty.
     */
    private List<CasebaseEntity> list;   //工地数据

    public SiteAdapter(Context context, List<CasebaseEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_site, parent, false);
        return new SiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Because of the cap in getItemCount, only position 0 is ever bound.
        if (holder instanceof SiteViewHolder) {
            ((SiteViewHolder) holder).setData(list.get(position));
        }

    }

    @Override
    public int getItemCount() {
        //最多显示一个工地
        return list == null ? 0 : Math.min(1, list.size());
    }

    /**
     * An inner class, so the click handler can reach the adapter's context field.
     */
    public class SiteViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_path;   //工地封面
        private TextView tv_di_name;    //小区名称
        private TextView tv_address;   //工地地址
        private LinearLayout  ll_item;  //所有内容

        public SiteViewHolder(View view) {
            super(view);
            img_path = (ImageView) view.findViewById(R.id.img_path);
            tv_di_name = (TextView) view.findViewById(R.id.tv_di_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }

        public void setData(final CasebaseEntity casebaseEntity) {
            // A null entity leaves the row's previous content and listener in place.
            if (casebaseEntity != null) {
                ImageUtils.displayImage(img_path, casebaseEntity.getSiteImgUrl(), R.mipmap.logo);
                tv_di_name.setText(casebaseEntity.getCommunity());
                tv_address.setText(casebaseEntity.getAddress());
                // The listener is replaced on each bind so it always carries the site bound last.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ConSiteDetailActivity.class);
                        // The detail screen receives the site under the key "site_code".
                        intent.putExtra("site_code", casebaseEntity.getSiteCode());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }


}
