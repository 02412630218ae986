/*
 * Lists BrandEntity commodities as rows with a cover image, a title and a sale price, and opens
 * CommodityDetailActivity for the tapped commodity. onBindViewHolder forwards each position's
 * entity to BrandViewHolder.setData. setData loads the image, formats the price and sets the row's
 * click listener. The commodity code is the only data passed on to the detail screen. The list
 * reference is kept as given, and a null list yields no rows.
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
import com.bravivio.android.base.utils.NumberUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.CommodityDetailActivity;
import com.garsabex.decoration.entity.BrandEntity;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BrandEntity> list;

    public BrandAdapter(Context context, List<BrandEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_brand_view, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         if (holder instanceof BrandViewHolder){
             ((BrandViewHolder)holder).setData(list.get(position));
         }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_brand;
        private TextView tv_brand_name;
        private TextView tv_price;
        private LinearLayout ll_brand_item;

        public BrandViewHolder(View item) {
            super(item);
            this.img_brand = (ImageView) item.findViewById(R.id.img_brand);
            this.tv_brand_name = (TextView) item.findViewById(R.id.tv_brand_name);
            this.tv_price = (TextView) item.findViewById(R.id.tv_price);
            this.ll_brand_item = (LinearLayout) item.findViewById(R.id.ll_brand_item);
        }

        /**
         * Skips a null entity. The entity is final, so the click listener reads this row's
         * commodity code at the time of the tap.
         */
        public void setData(final BrandEntity brandEntity) {
            if (brandEntity != null) {
                ImageUtils.displayImage(img_brand, brandEntity.getCommodityCoverUrl(), R.mipmap.logo);
                tv_brand_name.setText(brandEntity.getCommodityTitle());
                // The sale price is turned into a Double and formatted with "#.##". Read as
                // DecimalFormat syntax, that pattern allows at most two fraction digits and no
                // trailing zeros, so 25.50 becomes "25.5" and 25.00 becomes "25".
                tv_price.setText(NumberUtils.numberFormat(Double.valueOf(brandEntity.getSalePrice()), "#.##"));
                ll_brand_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CommodityDetailActivity.class);
                        // Only the code is sent, under "commodity_code"; the detail screen gets
                        // nothing else from this row.
                        intent.putExtra("commodity_code", brandEntity.getCommodityCode());
                        context.startActivity(intent);
                    }
                });
            }

        }
    }
}
