package com.hs.nohttp.rest;

/**
 * Callbacks of a request added to a RequestQueue; all run on the main thread, onStart first and
 * onFinish last.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    /** A response arrived (any HTTP status); response.get() is its parsed body. */
    void onSucceed(int what, Response<T> response);

    /** No response: the request could not be sent or read. */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    void onFinish(int what);
}
