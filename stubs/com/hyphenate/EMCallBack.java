// Stand-in for the unserved Hyphenate chat SDK: the outcome of a login or logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
