// Stand-in for the unserved AMap 3D map SDK: a marker added to the map; no marker is drawn.
package com.amap.api.maps.model;

public class Marker {
    public Marker(MarkerOptions options) {
    }

    /** Would keep the marker at this screen pixel of the map view, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
    }
}
