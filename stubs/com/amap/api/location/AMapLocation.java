// Stand-in for the unserved AMap location SDK: an Android Location plus the address and error code.
package com.amap.api.location;

import android.location.Location;

/**
 * A fix with its geocoded address. getErrorCode() is 0 for a fix; otherwise there is no position
 * and getErrorInfo() says why.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** Neither coarse nor fine location permission is granted. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No location provider is enabled (or the chosen mode's provider is off). */
    public static final int ERROR_CODE_NO_PROVIDER = 13;
    /** No fix arrived before the timeout. */
    public static final int ERROR_CODE_TIMEOUT = 14;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("");
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String province, String city, String address) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.address = address == null ? "" : address;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", lat=" + getLatitude()
                + ", lng=" + getLongitude() + ", city=" + city + ", address=" + address + "}";
    }
}
