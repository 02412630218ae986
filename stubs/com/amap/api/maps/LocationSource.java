// Stand-in for the unserved AMap 3D map SDK: what feeds the map's my-location layer.
package com.amap.api.maps;

import android.location.Location;

/** The map calls activate when its location layer is turned on and deactivate when it is turned off. */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /** Handed to activate: the source passes each fix to it to move the map's my-location point. */
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
