/*
 * Callback reporting which advert was clicked, by its numeric id.
 */
package com.garsabex.decoration.helper.listener;

public interface OnAdvertListener {
    void onAdvertClick(int advertId);
}
