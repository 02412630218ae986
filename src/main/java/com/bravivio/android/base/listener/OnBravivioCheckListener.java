package com.bravivio.android.base.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * Told by BravivioCheckGroupHelper when a child of the group turns checked or unchecked.
 */
public interface OnBravivioCheckListener {

    void onCheckedView(ViewGroup parent, View view);

    /**
     * Called for the child that has just lost its checked state.
     */
    void onUnCheckView(ViewGroup parent, View view);
}
