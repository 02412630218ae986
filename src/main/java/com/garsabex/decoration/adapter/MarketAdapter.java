/*
 * Lists markets as rows with a rounded logo, a distance text and a name. Tapping a row opens the
 * market page with the market's name and code. onBindViewHolder gives the entity at each position
 * to the holder's setData, which fills the views and sets the listener. A null list counts as no
 * rows.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivio.android.base.utils.DensityUtils;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.activity.tab1.IntoMarketActivity;
import com.garsabex.decoration.entity.MarketEntity;

import java.util.List;

/**
 * 市场适配器
 */
public class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MarketEntity> marketList;

    public MarketAdapter(Context context, List<MarketEntity> marketList) {
        this.context = context;
        this.marketList = marketList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_market_list, parent, false);
        return new MarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MarketViewHolder) {
            MarketViewHolder marketViewHolder = (MarketViewHolder) holder;
            // The entity may be null, and setData then leaves the row as it was.
            marketViewHolder.setData(marketList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so marketList.get is never called on null.
        return marketList == null ? 0 : marketList.size();
    }


    /**
     * Keeps the four child views of one row, found once when the row is inflated.
     */
    public class MarketViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_market;
        private TextView tv_distance;
        private TextView tv_market_name;
        private RelativeLayout rl_market;

        public MarketViewHolder(View view) {
            super(view);
            img_market = view.findViewById(R.id.img_market);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_market_name = view.findViewById(R.id.tv_market_name);
            rl_market = view.findViewById(R.id.rl_market);
        }

        /**
         * A null entity skips every setter, so a recycled row keeps the logo, texts and click
         * target of the market it showed before.
         */
        public void setData(final MarketEntity marketEntity) {
            if (marketEntity != null) {
                // The corner radius is 5 dp converted to pixels for the screen density, so corners
                // look the same size on every device. The app logo is the placeholder.
                ImageUtils.glideCornerImage(img_market, marketEntity.getMarketLogoUrl(), DensityUtils.dip2px(5), R.mipmap.logo);
                // The distance is shown as the entity already formats it. No units or rounding are
                // added here.
                tv_distance.setText(marketEntity.getDistanceStr());
                tv_market_name.setText(marketEntity.getMarketName());
                rl_market.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener captures the entity, so the tap opens the market this row
                        // was bound to.
                        Intent intent = new Intent(context, IntoMarketActivity.class);
                        // The market name goes under "title", and the code that selects the market
                        // goes under "code".
                        intent.putExtra("title", marketEntity.getMarketName());
                        intent.putExtra("code", marketEntity.getMarketCode());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
