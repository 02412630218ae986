// Stand-in for the unserved AMap 3D map SDK: a camera move (target and zoom) to apply to the map.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
