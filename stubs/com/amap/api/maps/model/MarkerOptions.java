// Stand-in for the unserved AMap 3D map SDK: how a new marker is anchored and drawn.
package com.amap.api.maps.model;

public class MarkerOptions {
    private BitmapDescriptor icon;

    /** No marker is drawn, so the icon's anchor is not kept. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
