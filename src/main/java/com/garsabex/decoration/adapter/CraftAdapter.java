/*
 * Lists CraftEntity items as rows with a title, text content and a cover image, with no click
 * handling. onBindViewHolder passes each position's entity to CraftViewHolder.setData, which fills
 * the views. The list reference is kept as given, and a null list yields zero rows.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.CraftEntity;

import java.util.List;

public class CraftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CraftEntity> list;

    public CraftAdapter(Context context, List<CraftEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_craft, parent, false);
        return new CraftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CraftViewHolder) {
            ((CraftViewHolder) holder).setData(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class CraftViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_design;
        private TextView tv_title;
        private TextView tv_describe;
        private ImageView img_path;

        /**
         * Looks up the title, description and image views once per inflated row.
         */
        public CraftViewHolder(View item) {
            super(item);
            this.tv_title = (TextView) item.findViewById(R.id.tv_title);
            this.tv_describe = (TextView) item.findViewById(R.id.tv_describe);
            this.img_path = (ImageView) item.findViewById(R.id.img_path);
        }

        public void setData(CraftEntity entity) {
            // A null entity leaves the recycled row with its previous contents.
            if (entity != null) {
                tv_title.setText(entity.getTitle());
                tv_describe.setText(entity.getContent());
                // R.mipmap.logo is the placeholder handed to ImageUtils along with this row's
                // cover URL.
                ImageUtils.displayImage(img_path, entity.getCoverUrl(), R.mipmap.logo);
            }
        }
    }
}
