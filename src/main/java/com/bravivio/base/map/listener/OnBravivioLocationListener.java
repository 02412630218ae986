package com.bravivio.base.map.listener;

import com.amap.api.location.AMapLocation;

/**
 * Receives the result of one location request; the location's error code is 0 on success.
 */
public interface OnBravivioLocationListener {
    /**
     * Also called when the request fails, so check the error code before using the fix.
     */
    void onLocation(AMapLocation location);
}
