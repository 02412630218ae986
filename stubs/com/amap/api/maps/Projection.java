// Stand-in for the unserved AMap 3D map SDK: Web Mercator screen pixels of the map view's current camera.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** The camera target is the centre of the view; the world is 256 * 2^zoom pixels wide. */
public class Projection {
    private final View view;
    private final CameraPosition camera;

    Projection(View view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public Point toScreenLocation(LatLng latLng) {
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double dx = (x(latLng) - x(camera.target)) * worldSize;
        double dy = (y(latLng) - y(camera.target)) * worldSize;
        return new Point((int) Math.round(view.getWidth() / 2.0 + dx), (int) Math.round(view.getHeight() / 2.0 + dy));
    }

    /** Mercator x as a fraction of the world width, 0 at 180°W. */
    private static double x(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    /** Mercator y as a fraction of the world height, 0 at the top. */
    private static double y(LatLng latLng) {
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
