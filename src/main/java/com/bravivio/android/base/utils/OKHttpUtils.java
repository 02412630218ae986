package com.bravivio.android.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form requests through one shared OkHttpClient. The final params (clientType, userCode,
 * city...) go with every request; a request's own params win over them. Results are delivered on
 * the main thread through {@link BravivioHttpCallBack#onResult(boolean, boolean, String)}.
 */
public class OKHttpUtils {
    /**
     * One media type for every uploaded file; the server gets no per-file content type.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Synchronized because final params may be set from any thread while requests are built.
     */
    private static final Map<String, Object> finalParams = Collections.synchronizedMap(new HashMap<String, Object>());
    private static OKHttpUtils instance;

    /**
     * One client for all requests, so they share its connection pool and timeouts.
     */
    private final OkHttpClient client;
    /**
     * Every result is posted here, so onResult always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Successful response bodies of cacheable requests, keyed by url and params. */
    private final LruCache<String, String> cache = new LruCache<>(100);

    private OKHttpUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OKHttpUtils getInstance() {
        if (instance == null) {
            instance = new OKHttpUtils();
        }
        return instance;
    }

    /**
     * Sets a parameter sent with every later request (replacing an earlier value of the key).
     */
    public static void addFinalParams(String key, Object value) {
        finalParams.put(key, value);
    }

    /**
     * The text of a final param, or null when it is not set.
     */
    public static String getFinalParams(String key) {
        Object value = finalParams.get(key);
        return value != null ? String.valueOf(value) : null;
    }

    /**
     * No caching: always asks the server and never answers from memory.
     */
    public void post(String url, Map<String, Object> params, BravivioHttpCallBack callBack) {
        post(url, params, callBack, false, false);
    }

    /**
     * Caches the answer, but with isRefresh true it still asks the server every time.
     */
    public void post(String url, Map<String, Object> params, BravivioHttpCallBack callBack, boolean isCache) {
        post(url, params, callBack, isCache, true);
    }

    /**
     * @param isCache   keep the successful answer of this url and params in memory
     * @param isRefresh with a cached answer: true still asks the server and falls back on the
     *                  cached answer only when the request fails; false answers from the cache
     *                  without asking the server
     */
    public void post(String url, Map<String, Object> params, final BravivioHttpCallBack callBack,
                     final boolean isCache, final boolean isRefresh) {
        Map<String, Object> all;
        // Copying iterates the map, which a synchronized map needs done under its own lock.
        synchronized (finalParams) {
            all = new HashMap<>(finalParams);
        }
        // Request params go in after the final params, so a request's own value wins for the same
        // key.
        if (params != null) {
            all.putAll(params);
        }
        // The key is built from the merged params, so changing a final param changes the key.
        final String cacheKey = isCache ? cacheKey(url, all) : null;
        // Read once, before the request; a failure falls back on this answer even if the cache
        // changes meanwhile.
        final String cached = isCache ? cache.get(cacheKey) : null;
        if (cached != null && !isRefresh) {
            // Even a cache hit is posted, so onResult never runs inside post().
            deliver(callBack, true, true, cached);
            return;
        }

        Request request = new Request.Builder().url(url).post(buildBody(all)).build();
        final Call call = client.newCall(request);
        // Replaced on every post, so a callback reused for two requests can only cancel the later
        // one.
        callBack.setOnCancelRequest(new OnCancelRequest() {
            @Override
            public void cancelRequest() {
                call.cancel();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call delivers nothing at all; the callback is never told.
                if (call.isCanceled()) {
                    return;
                }
                if (cached != null) {
                    deliver(callBack, true, true, cached);
                } else {
                    deliver(callBack, false, false, "网络连接失败，请检查网络");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // Reads the whole body on the OkHttp thread; a missing body counts as "".
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    // A failed read is handled like a network failure, so the cached fallback
                    // still applies.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                // Checked after reading too, because cancel may come while the body is read.
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Only 2xx answers are cached; an error body never replaces a good cached one.
                    if (isCache) {
                        cache.put(cacheKey, body);
                    }
                    deliver(callBack, false, true, body);
                } else if (cached != null) {
                    deliver(callBack, true, true, cached);
                } else {
                    deliver(callBack, false, false, body);
                }
            }
        });
    }

    private void deliver(final BravivioHttpCallBack callBack, final boolean isCacheData, final boolean ok, final String body) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(isCacheData, ok, body);
            }
        });
    }

    /**
     * A form body, or a multipart body when a value is a File or File[] (one part per file, all
     * under the value's key). Null values are left out.
     */
    private static RequestBody buildBody(Map<String, Object> params) {
        // One File anywhere makes the whole body multipart, text params included.
        boolean hasFile = false;
        for (Object value : params.values()) {
            if (value instanceof File || value instanceof File[]) {
                hasFile = true;
                break;
            }
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                addFile(multipart, entry.getKey(), (File) value);
            } else if (value instanceof File[]) {
                // An empty File[] adds no part but still makes the body multipart.
                for (File file : (File[]) value) {
                    addFile(multipart, entry.getKey(), file);
                }
            } else if (value != null) {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        return multipart.build();
    }

    private static void addFile(MultipartBody.Builder multipart, String key, File file) {
        // The file is read when the body is sent, so it must still exist then.
        multipart.addFormDataPart(key, file.getName(), RequestBody.create(FILE_TYPE, file));
    }

    private static String cacheKey(String url, Map<String, Object> params) {
        // TreeMap sorts by key, so param order does not matter: url "u" with {b=2, a=1} gives
        // "u?{a=1, b=2}". A null key throws here.
        return url + "?" + new TreeMap<>(params);
    }

    /**
     * Cancels the request a callback was posted with.
     */
    public interface OnCancelRequest {
        void cancelRequest();
    }

    /**
     * Receives the answer of a request on the main thread.
     */
    public abstract static class BravivioHttpCallBack {
        /**
         * A no-op until post sets one, so cancelRequest may be called before any request.
         */
        private OnCancelRequest onCancelRequest = new OnCancelRequest() {
            @Override
            public void cancelRequest() {
            }
        };

        /**
         * @param isCacheData the body is a cached answer, not a fresh one
         * @param result      the server answered with a 2xx status
         * @param data        the response body, or the error message when result is false
         */
        public abstract void onResult(boolean isCacheData, boolean result, String data);

        public OnCancelRequest getOnCancelRequest() {
            return onCancelRequest;
        }

        public void setOnCancelRequest(OnCancelRequest onCancelRequest) {
            this.onCancelRequest = onCancelRequest;
        }
    }
}
