/*
 * Callback delivering chosen province, city and county as string id-name pairs.
 */
package com.garsabex.decoration.helper.listener;

public interface OnClickSelectedListener {
    void cityInfo(String provinceId, String provinceName, String cityId, String cityName, String countyId, String countyName);
}
