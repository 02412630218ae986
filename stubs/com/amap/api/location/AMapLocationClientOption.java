// Stand-in for the unserved AMap location SDK: which providers to ask, once or repeatedly, with or without an address.
package com.amap.api.location;

public class AMapLocationClientOption {
    /** Hight_Accuracy asks every enabled provider, Battery_Saving the network, Device_Sensors the GPS. */
    public enum AMapLocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean needAddress = true;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** true also turns on once-location; false leaves it as it is. */
    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        // AMap then picks the most accurate recent fix; this stub only sets once-location.
        if (onceLocationLatest) {
            onceLocation = true;
        }
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public long getInterval() {
        return interval;
    }
}
