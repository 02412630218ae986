/*
 * Shows floor-plan images in a RecyclerView and opens a full-screen image viewer when one is
 * tapped. The constructor copies every image URL into an array in list order. A tap passes the
 * tapped image's URL together with that array, so the viewer gets the whole set. A null list
 * counts as no rows.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.FileEntity;

import java.util.List;

public class HouseTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FileEntity> houseTypeImgs;
    /**
     * Stays null when the list is null or empty. Otherwise it has one URL per list entry, at the
     * same index.
     */
    private String[] hxImg;

    public HouseTypeAdapter(Context context, List<FileEntity> houseTypeImgs) {
        this.context = context;
        this.houseTypeImgs = houseTypeImgs;
        if (houseTypeImgs != null && houseTypeImgs.size() > 0) {
            // The size is fixed at construction, so later additions to the list do not appear in
            // the viewer's set.
            hxImg = new String[houseTypeImgs.size()];
            for (int i = 0; i < houseTypeImgs.size(); i++) {
                hxImg[i] = houseTypeImgs.get(i).getFilePathUrl();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_house_type, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // The app logo is used as the placeholder while the plan image loads.
            ImageUtils.displayImage(imageViewHolder.img_path, houseTypeImgs.get(position).getFilePathUrl(), R.mipmap.logo);

            // The listener sits on the image itself and uses the position captured at bind time.
            imageViewHolder.img_path.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Takes the current URL from the list but the full set from the array built in
                    // the constructor.
                    AIntent.startShowImage(context, houseTypeImgs.get(position).getFilePathUrl(), hxImg);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return houseTypeImgs == null ? 0 : houseTypeImgs.size();
    }


    /**
     * Holds the single image view of a row, found once when the row is inflated.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_path;

        public ImageViewHolder(View view) {
            super(view);
            img_path = view.findViewById(R.id.img_path);
        }
    }
}
