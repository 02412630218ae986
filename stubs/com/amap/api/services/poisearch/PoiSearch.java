// Stand-in for the unserved AMap search SDK: place search through Android's Geocoder.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * With a bound, lists the addresses the geocoder knows within its radius of its centre; without one, looks up
 * "city keyword" (the type when the keyword is empty). The result comes to the listener on the
 * main thread, in a later message than searchPOIAsyn.
 */
public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Declared for the callers; this stand-in does not throw it. */
    public PoiSearch(Context context, Query query) throws AMapException {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<PoiItem> pois = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    for (Address address : search()) {
                        pois.add(toPoiItem(address));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    code = AMapException.CODE_AMAP_SEARCH_FAILED;
                }
                final int resultCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(new PoiResult(query, pois), resultCode);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Unlike AMap's PoiSearch, which queries AMap's place database, this stub asks the platform
     * Geocoder, so the results are addresses rather than points of interest. A bound search
     * reverse-geocodes only the centre, takes up to pageSize addresses, and keeps those within the
     * radius.
     */
    private List<Address> search() throws Exception {
        if (!Geocoder.isPresent()) {
            throw new AMapException("no geocoder on this device");
        }
        Geocoder geocoder = new Geocoder(context);
        List<Address> addresses;
        if (bound != null) {
            addresses = new ArrayList<>();
            List<Address> near = geocoder.getFromLocation(bound.center.getLatitude(), bound.center.getLongitude(), query.pageSize);
            float[] distance = new float[1];
            if (near != null) {
                for (Address address : near) {
                    Location.distanceBetween(bound.center.getLatitude(), bound.center.getLongitude(),
                            address.getLatitude(), address.getLongitude(), distance);
                    if (distance[0] <= bound.radiusInMeters) {
                        addresses.add(address);
                    }
                }
            }
        } else {
            String text = query.keyword != null && !query.keyword.isEmpty() ? query.keyword : query.type;
            String name = ((query.city == null ? "" : query.city) + " " + (text == null ? "" : text)).trim();
            addresses = geocoder.getFromLocationName(name, query.pageSize);
        }
        return addresses == null ? new ArrayList<Address>() : addresses;
    }

    private static PoiItem toPoiItem(Address address) {
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
        String title = address.getFeatureName() != null ? address.getFeatureName() : line;
        String city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        return new PoiItem(title, line, city, new LatLonPoint(address.getLatitude(), address.getLongitude()));
    }

    /** What to search: a keyword (may be empty), a place type, and the city to search in. */
    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    /** A circle around a point, its radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
