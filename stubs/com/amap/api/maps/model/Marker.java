// Stand-in for the unserved AMap 3D map SDK: a marker added to the map, pinned to a screen pixel.
package com.amap.api.maps.model;

import android.graphics.Point;

public class Marker {
    private final MarkerOptions options;
    private Point positionByPixels;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** Keeps the marker at this screen pixel of the map view, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        positionByPixels = new Point(x, y);
    }

    /** The pinned pixel, or null when the marker is not pinned. */
    public Point getPositionByPixels() {
        return positionByPixels;
    }
}
