package com.bravivio.android.base.views.list;

/**
 * Row kinds of a BravivioRecyclerView; the listener receives their ordinal as itemViewType.
 */
public enum BravivioViewTypeEnum {
    /**
     * A data row.
     */
    ItemView,
    /**
     * One of the fixed rows before the data (setTopFinalCount).
     */
    FinalTopView,
    /**
     * One of the fixed rows after the data (setBottomFinalCount).
     */
    FinalBottomView,
    /**
     * The letter header before each letter group of a BravivioLetterRecyclerView.
     */
    LetterView
}
