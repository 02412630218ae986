// Stand-in for the unserved AMap location SDK: a fix from Android's LocationManager.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * startLocation hands its listener, on the main thread, the newest last known location of the
 * enabled providers (or waits for an update), geocoded when the option asks for an address. With
 * once-location it stops after one answer; otherwise updates keep coming until stopLocation. When
 * there is no fix the listener gets an AMapLocation with a non-zero error code.
 */
public class AMapLocationClient {
    /** How long a once-location waits for an update before answering with an error. */
    static final long TIMEOUT_MS = 30000;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopLocation();
            report(AMapLocation.error(AMapLocation.ERROR_CODE_TIMEOUT, "no location fix arrived in time"));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Nothing is sent anywhere, so there is no privacy notice to record. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    /** Nothing is sent anywhere, so there is no consent to record. */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        if (!hasPermission()) {
            report(AMapLocation.error(AMapLocation.ERROR_CODE_NO_PERMISSION, "location permission not granted"));
            return;
        }
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            report(AMapLocation.error(AMapLocation.ERROR_CODE_NO_PROVIDER, "no location provider is enabled"));
            return;
        }
        Location last = null;
        try {
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null && option.isOnceLocation()) {
                deliver(last);
                return;
            }
            started = true;
            for (String provider : providers) {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            stopLocation();
            report(AMapLocation.error(AMapLocation.ERROR_CODE_NO_PERMISSION, e.getMessage()));
            return;
        }
        if (last != null) {
            deliver(last);
        } else if (option.isOnceLocation()) {
            handler.postDelayed(timeout, TIMEOUT_MS);
        }
    }

    public void stopLocation() {
        handler.removeCallbacks(timeout);
        if (started) {
            started = false;
            locationManager.removeUpdates(updates);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        // Only the platform's own providers are asked here; the AMap SDK also works out positions
        // from Wi-Fi and cell data through its own service.
        for (String provider : locationManager.getProviders(true)) {
            boolean wanted;
            switch (option.getLocationMode()) {
                case Device_Sensors:
                    wanted = LocationManager.GPS_PROVIDER.equals(provider);
                    break;
                case Battery_Saving:
                    wanted = LocationManager.NETWORK_PROVIDER.equals(provider);
                    break;
                default:
                    wanted = !LocationManager.PASSIVE_PROVIDER.equals(provider);
                    break;
            }
            if (wanted) {
                providers.add(provider);
            }
        }
        return providers;
    }

    /** Geocodes off the main thread when an address is wanted, then reports on the main thread. */
    private void deliver(Location location) {
        handler.removeCallbacks(timeout);
        // The platform fix is wrapped as it is, with no coordinate conversion; the AMap SDK gives
        // positions in mainland China in GCJ-02.
        final AMapLocation result = new AMapLocation(location);
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            report(result);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocation(result.getLatitude(), result.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address a = addresses.get(0);
                        result.setAddress(a.getAdminArea(), a.getLocality() != null ? a.getLocality() : a.getSubAdminArea(),
                                a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                    }
                } catch (Exception e) {
                    // The fix is still good without its address.
                    e.printStackTrace();
                }
                report(result);
            }
        }).start();
    }

    private void report(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
