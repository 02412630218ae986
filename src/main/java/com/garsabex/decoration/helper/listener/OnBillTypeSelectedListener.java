/*
 * Callback reporting a chosen bill type, its amount text and index.
 */
package com.garsabex.decoration.helper.listener;

public interface OnBillTypeSelectedListener {
    void onSelected(String keyOrdinal, int typeId, String money, int typeIndex);
}
