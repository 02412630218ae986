package com.bravivio.android.base.listener;

import com.bravivio.android.base.views.control.BravivioViewHolder;

/**
 * Feeds a BravivioRecyclerView: pages of data, the layout of each row and its rendering.
 * <p>
 * itemViewType is an ordinal of BravivioViewTypeEnum. For the fixed rows (FinalTopView,
 * FinalBottomView) the item is null and index counts within that block; for data rows and their
 * LetterView headers the item is the data item and index its position in the data list.
 */
public interface OnBravivioRecyclerDataListener<T> {

    /**
     * Loads the given page (1 is the first) and answers through the callback.
     */
    void getData(int page, PageDataCallBack<T> pageDataCallBack);

    /**
     * The layout resource for the row.
     */
    int getItemViewLayout(T item, int index, int itemViewType);

    /**
     * Fills the row's views.
     */
    void onRenderView(T item, int index, int itemViewType, BravivioViewHolder holder);
}
