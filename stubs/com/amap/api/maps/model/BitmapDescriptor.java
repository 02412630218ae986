// Stand-in for the unserved AMap 3D map SDK: the icon a marker would be drawn with; no marker is drawn.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
