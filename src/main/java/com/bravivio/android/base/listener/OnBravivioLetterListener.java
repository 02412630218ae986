package com.bravivio.android.base.listener;

/**
 * Data listener of a BravivioLetterRecyclerView; rows are grouped under the letter of each item.
 */
public interface OnBravivioLetterListener<T> extends OnBravivioRecyclerDataListener<T> {

    /**
     * The index letter of the item, e.g. "A", or "#" for items with none.
     */
    String getLetter(T item);
}
