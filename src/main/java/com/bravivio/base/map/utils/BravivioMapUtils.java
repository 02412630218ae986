/*
 * Wraps one location client set for high-accuracy, single-shot fixes with address lookup, and
 * hands each result to the queued listeners. startLocation queues a listener and starts the
 * client. onLocationChanged, registered as the client's callback, passes the result to each queued
 * listener and empties the queue. getInstance returns one lazily built shared object; newInstance
 * gives an independent one with its own client and queue.
 */
package com.bravivio.base.map.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bravivio.base.map.listener.OnBravivioLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot location requests. Every listener waiting when a result (a fix with its address, or an
 * error code) arrives receives it once.
 */
public class BravivioMapUtils implements AMapLocationListener {
    private static BravivioMapUtils instance;

    private final AMapLocationClient client;
    /**
     * Listeners waiting for the next result; startLocation fills it and onLocationChanged empties
     * it.
     */
    private final List<OnBravivioLocationListener> listeners = new ArrayList<>();

    private BravivioMapUtils(Context context) {
        // Uses the application context, so the client does not keep the caller's activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    /**
     * The shared instance.
     */
    public static synchronized BravivioMapUtils getInstance(Context context) {
        // Only the first call's context builds the instance; later contexts are ignored.
        if (instance == null) {
            instance = new BravivioMapUtils(context);
        }
        return instance;
    }

    /**
     * A separate instance with its own location client.
     */
    public static BravivioMapUtils newInstance(Context context) {
        return new BravivioMapUtils(context);
    }

    public void startLocation(OnBravivioLocationListener listener) {
        listeners.add(listener);
        // Two calls made before a result arrives are both queued, and each gets that same single
        // location.
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Copies and clears the queue before calling out, so a listener that calls startLocation
        // again is queued for the next result instead of changing the list being looped over.
        List<OnBravivioLocationListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (OnBravivioLocationListener listener : waiting) {
            listener.onLocation(location);
        }
    }
}
