/*
 * Shows award images taken from FileEntity URLs and, on a tap, opens the shared image viewer at
 * the tapped picture. The constructor copies every file URL into seeList once, so the viewer can
 * page through all the images. onBindViewHolder loads each row's image and wires its click to that
 * array.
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

public class AwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FileEntity> list;
    /**
     * URL snapshot built in the constructor, in the same order as list. It stays null when the
     * list is null or empty, and later changes to list are not reflected in it.
     */
    private String[] seeList;

    public AwardAdapter(Context context, List<FileEntity> list) {
        this.context = context;
        this.list = list;

        if (list == null||list.size()<=0){

        }else {
            this.seeList=new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                this.seeList[i]= list.get(i).getFilePathUrl();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_awards, parent, false);
        return new AwardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AwardsViewHolder) {
            AwardsViewHolder awardsViewHolder = (AwardsViewHolder) holder;
            ImageUtils.displayImage(awardsViewHolder.img_path, list.get(position).getFilePathUrl(), R.mipmap.logo);
            awardsViewHolder.img_path.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against the null array left by a null or empty starting list.
                    if (seeList == null||seeList.length<=0){
                        return;
                    }
                    // With three files, tapping position 1 opens the viewer on seeList[1], with
                    // all three URLs available to page through.
                    AIntent.startShowImage(context,seeList[position],seeList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class AwardsViewHolder extends RecyclerView.ViewHolder {
      private ImageView img_path;

        public AwardsViewHolder(View item) {
            super(item);
           img_path=(ImageView) item.findViewById(R.id.img_path);
        }
    }
}
