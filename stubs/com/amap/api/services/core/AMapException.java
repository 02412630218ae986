// Stand-in for the unserved AMap search SDK: a failed search.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The code a search listener gets when the search worked. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The code a search listener gets when the geocoder is missing or failed. */
    public static final int CODE_AMAP_SEARCH_FAILED = 1001;

    public AMapException(String message) {
        super(message);
    }
}
