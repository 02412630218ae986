package com.bravivio.android.base.entity;

/**
 * The callback most requests use. It parses the same {status, msg, t, other} envelope as
 * DownloadWhzHttpCallBack; T is read from the anonymous subclass, e.g.
 * {@code new SimpleHttpCallBack<List<X>>() {...}}.
 */
public class SimpleHttpCallBack<T> extends DownloadWhzHttpCallBack<T> {

    /**
     * Only status and msg reach onResult; the parsed data object is not passed on.
     */
    @Override
    public void onCallBack(boolean status, String msg, Object data) {
        onResult(status, msg);
    }

    /**
     * 请求结果（只关心状态和消息时使用）
     *
     * @param status 是否成功
     * @param msg    返回消息
     */
    public void onResult(boolean status, String msg) {

    }
}
