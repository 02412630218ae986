// Stand-in for the unserved AMap 3D map SDK: the map's on-screen controls.
package com.amap.api.maps;

public class UiSettings {
    /** No controls are drawn. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
