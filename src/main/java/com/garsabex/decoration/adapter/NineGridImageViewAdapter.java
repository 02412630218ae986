/*
 * Feeds FileEntity images into the nine-grid image view and opens a full-screen image viewer when
 * a tile is tapped. The grid calls onDisplayImage to load each tile and onItemImageClick on a tap.
 * The click handler builds an array of every URL in the grid, in order, and passes it with the
 * tapped tile's URL.
 */
package com.garsabex.decoration.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.utils.ImageUtils;
import com.garsabex.decoration.R;
import com.garsabex.decoration.entity.FileEntity;

import java.util.List;

/**
 * 九宫格图片adapter，点击图片进入大图浏览
 */
public class NineGridImageViewAdapter extends com.jaeger.ninegridimageview.NineGridImageViewAdapter<FileEntity> {
    @Override
    protected void onDisplayImage(Context context, ImageView imageView, FileEntity fileEntity) {
        // Each tile loads the entity's file path URL, with the app logo as the placeholder.
        ImageUtils.displayImage(imageView, fileEntity.getFilePathUrl(), R.mipmap.logo);
    }

    @Override
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<FileEntity> list) {
        // The base class handling runs first, before the viewer opens.
        super.onItemImageClick(context, imageView, index, list);
        // Index i of the array holds the URL of list entry i, so the viewer receives the same
        // order as the grid.
        String[] imgs = new String[list.size()];
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                imgs[i] = list.get(i).getFilePathUrl();
            }
        }
        // The tapped tile's URL is taken from the list by index, and the full array goes along as
        // the set to browse.
        AIntent.startShowImage(context, list.get(index).getFilePathUrl(), imgs);
    }
}
