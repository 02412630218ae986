package com.bravivio.android.base.listener;

import android.view.View;

import com.bravivio.android.base.views.menu.BravivioMenuItem;

/**
 * Click on a title item of a BravivioPopupMenu; the menu closes after it.
 */
public interface OnBravivioMenuClick {

    /**
     * item is the clicked menu entry and view is the clicked view.
     */
    void onClick(BravivioMenuItem item, View view);
}
