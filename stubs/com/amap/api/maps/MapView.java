// Stand-in for the unserved AMap 3D map SDK: a plain view holding an AMap; it draws no map tiles.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty; the AMap SDK sets up its map here.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops a pending camera move and turns the location layer off, so nothing calls back afterwards. */
    public void onDestroy() {
        map.stopAnimation();
        map.setMyLocationEnabled(false);
    }
}
