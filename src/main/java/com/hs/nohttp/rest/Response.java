package com.hs.nohttp.rest;

/**
 * The result of a request, handed to OnResponseListener.onSucceed: get() is the parsed body.
 */
public interface Response<T> {

    T get();
}
