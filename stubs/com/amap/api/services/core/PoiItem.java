// Stand-in for the unserved AMap search SDK: one place found by a PoiSearch.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String cityName;
    private final LatLonPoint latLonPoint;

    /**
     * @param title   the place's name
     * @param snippet its street address
     */
    public PoiItem(String title, String snippet, String cityName, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
