/*
 * Immutable holder of a parsed body, handed to onSucceed.
 */
package com.hs.nohttp.rest;

class RestResponse<T> implements Response<T> {

    private final T result;

    RestResponse(T result) {
        this.result = result;
    }

    @Override
    public T get() {
        return result;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" when the result is null.
        return String.valueOf(result);
    }
}
