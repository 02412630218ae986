/*
 * Shows a list of ShopEntity products as rows in a RecyclerView. Each row is inflated from one
 * layout and filled by the view holder. Tapping a row opens CommodityDetailActivity with that
 * product's commodity code. The list starts empty and is swapped whole by setList, which does not
 * notify the RecyclerView, so the caller must trigger a refresh afterwards.
 */
package com.garsabex.decoration.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.entity.ShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺商品列表
 */
public class ShopDetailAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before any data arrives; setList should
     * not be given null, because getItemCount calls size() with no null check.
     */
    private List<ShopEntity> list =new ArrayList<>();

    /**
     * Returns the live list, so edits made through it show up on the next bind, but only after the
     * RecyclerView is notified.
     */
    public List<ShopEntity> getList() {
        return list;
    }

    public void setList(List<ShopEntity> list) {
        // Only the reference is replaced; nothing here redraws the rows.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the parent's layout params and
        // leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_detail_view, parent, false);
        return new ShopDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds ShopDetailViewHolder, so this check always passes today;
        // it guards against other view types being added later.
        if (holder instanceof ShopDetailViewHolder) {
            ((ShopDetailViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it takes its Context from the clicked view
     * instead.
     */
    public static class ShopDetailViewHolder extends RecyclerView.ViewHolder {


        private ImageView img_shop_logo;
        private TextView tv_shop_title;
        private TextView tv_coupon;
        private TextView tv_price;
        private TextView tv_comment_count;
        private TextView tv_comment_salesvolume;
        private  LinearLayout  ll_commodity_detail;

        public ShopDetailViewHolder(View view) {
            super(view);
            img_shop_logo = (ImageView) view.findViewById(R.id.img_shop_logo);
            tv_shop_title = (TextView) view.findViewById(R.id.tv_shop_title);
            tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
            tv_comment_salesvolume = (TextView) view.findViewById(R.id.tv_comment_salesvolume);
            ll_commodity_detail = (LinearLayout) view.findViewById(R.id.ll_commodity_detail);
        }

        /**
         * A null entity leaves the recycled row showing the previous item's text, image and click
         * target.
         */
        public void setData(final ShopEntity shopEntity) {
            if (shopEntity != null ){
                // R.mipmap.logo is passed as the default image for the cover.
                ImageUtils.displayImage(img_shop_logo,shopEntity.getCommodityCoverUrl(), R.mipmap.logo);
                tv_shop_title.setText(shopEntity.getCommodityTitle());
                // The score is shown as a percentage, so a score of 98 reads "好评率：98%".
                tv_coupon.setText("好评率："+shopEntity.getScore()+"%");
                // The pattern "#.##" allows up to two decimal places in DecimalFormat notation.
                tv_price.setText(NumberUtils.numberFormat(shopEntity.getSalePrice(),"#.##"));
                tv_comment_count.setText(shopEntity.getTotalComment()+"条评论");
                tv_comment_salesvolume.setText("销量："+shopEntity.getSalesVolume());

                // The listener is set again on every bind so it captures the current entity;
                // otherwise a recycled row would open the product it showed before.
                ll_commodity_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), CommodityDetailActivity.class);
                        intent.putExtra("commodity_code",shopEntity.getCommodityCode());
                        view.getContext().startActivity(intent);

                    }
                });
            }

        }
    }
}
