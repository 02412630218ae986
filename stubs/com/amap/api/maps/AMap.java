// Stand-in for the unserved AMap 3D map SDK: the map's state (camera, markers, location source), with no tiles drawn.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f);
    private OnCameraChangeListener onCameraChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Runnable pendingCamera;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            // No location layer is drawn.
        }
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(view, cameraPosition);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    /** Turning the location layer on activates the location source; turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    /**
     * Moves the camera when durationMs has passed, then tells the camera listener (change, then
     * change finished) and the callback. A newer move cancels one still pending.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        stopAnimation();
        final CameraPosition target = update.position;
        pendingCamera = new Runnable() {
            @Override
            public void run() {
                pendingCamera = null;
                cameraPosition = target;
                if (onCameraChangeListener != null) {
                    // Once only; the AMap SDK calls onCameraChange repeatedly while the camera
                    // moves.
                    onCameraChangeListener.onCameraChange(target);
                    onCameraChangeListener.onCameraChangeFinish(target);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        handler.postDelayed(pendingCamera, durationMs);
    }

    /** Drops a camera move still pending; the camera stays where it is. */
    public void stopAnimation() {
        if (pendingCamera != null) {
            // The callback hears nothing; the AMap SDK calls its onCancel here.
            handler.removeCallbacks(pendingCamera);
            pendingCamera = null;
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onFinish();
    }
}
