/*
 * Renders furniture category buttons, each an icon with a label, and routes a tap either to the
 * full category screen or to a filtered commodity screen. The choice depends only on the button's
 * text. The entry labelled "全部分类" opens ClassifyActivity, and every other entry opens
 * CommodityScreenActivity with its label as the "title" extra. onBindViewHolder forwards each
 * position's entity to the holder's setData, which loads the icon and sets the label and the click
 * listener.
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
import com.garsabex.decoration.activity.tab1.ClassifyActivity;
import com.garsabex.decoration.activity.tab1.CommodityScreenActivity;
import com.garsabex.decoration.entity.FurnitureBtnEntity;

import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FurnitureBtnEntity> list;

    public ClassifyAdapter(Context context, List<FurnitureBtnEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_furniture, parent, false);
        return new ClassifyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassifyViewHolder) {
            ((ClassifyViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the item container, icon and label views found in the inflated row.
     */
    private class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item1;
        private ImageView img_item1;
        private TextView tv_item1;

        public ClassifyViewHolder(View item) {
            super(item);
            this.ll_item1 = (LinearLayout) item.findViewById(R.id.ll_item1);
            this.img_item1 = (ImageView) item.findViewById(R.id.img_item1);
            this.tv_item1 = (TextView) item.findViewById(R.id.tv_item1);
        }

        public void setData(final FurnitureBtnEntity furnitureBtnEntity) {
            // A null entry leaves the row unbound.
            if (furnitureBtnEntity != null) {
                ImageUtils.displayImage(img_item1, furnitureBtnEntity.getBtnImgUrl(), R.mipmap.logo);
                tv_item1.setText(furnitureBtnEntity.getBtnText());
                ll_item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is an exact string match, so a label with extra spaces or different
                        // wording falls through to the else branch and is treated as an ordinary
                        // category.
                        if (furnitureBtnEntity.getBtnText().equals("全部分类")){
                            Intent intent = new Intent(context, ClassifyActivity.class);
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, CommodityScreenActivity.class);
                            // The label is the only data given to the screening screen, under
                            // "title"; no id is passed.
                            intent.putExtra("title", furnitureBtnEntity.getBtnText());
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
