package com.bravivio.android.base.listener;

import com.bravivio.android.base.views.menu.BravivioMenuItem;
import com.bravivio.android.base.views.menu.BravivioPopupMenu;

/**
 * Follows a BravivioPopupMenu through showing, item clicks and closing.
 */
public interface OnBravivioMenuListener {

    /**
     * Called before the menu appears; onAfterShow follows once it is shown.
     */
    void onBeforeShow(BravivioPopupMenu popupMenu);

    void onAfterShow(BravivioPopupMenu popupMenu);

    void onItemClick(BravivioMenuItem item);

    /**
     * Called before closing; close follows once the menu is gone.
     */
    void onBeforeClose(BravivioPopupMenu popupMenu);

    /**
     * The menu has closed.
     */
    void close(BravivioPopupMenu popupMenu);
}
