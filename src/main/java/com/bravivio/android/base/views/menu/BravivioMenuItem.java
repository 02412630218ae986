package com.bravivio.android.base.views.menu;

import android.view.View;
import android.widget.LinearLayout;

import com.bravivio.android.base.listener.OnBravivioMenuClick;

/**
 * One entry of a BravivioPopupMenu: either a title with its click, or a whole view.
 */
public class BravivioMenuItem {

    private final String title;
    private final OnBravivioMenuClick click;
    private final View view;
    private final LinearLayout.LayoutParams params;

    /**
     * A title item. Its view and params stay null, and buildContent tells the two kinds apart by
     * getView() being null.
     */
    BravivioMenuItem(String title, OnBravivioMenuClick click) {
        this.title = title;
        this.click = click;
        this.view = null;
        this.params = null;
    }

    /**
     * A view item. Params may be null; the menu then lays it out full width and wrap content.
     */
    BravivioMenuItem(View view, LinearLayout.LayoutParams params) {
        this.title = null;
        this.click = null;
        this.view = view;
        this.params = params;
    }

    /**
     * The title, or null for a view item.
     */
    public String getTitle() {
        return title;
    }

    /**
     * The view of a view item, or null for a title.
     */
    public View getView() {
        return view;
    }

    /**
     * May be null; a click on the title then only closes the menu.
     */
    OnBravivioMenuClick getClick() {
        return click;
    }

    LinearLayout.LayoutParams getParams() {
        return params;
    }
}
