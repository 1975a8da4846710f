/*
 * A single step that turns a raw okhttp3 Response into the caller's type T; it may throw any
 * Throwable.
 */
package com.elrania.http.convert;

import okhttp3.Response;

public interface Converter<T> {
    /** 将原始的okhttp响应转换为需要的数据类型 */
    T convertResponse(Response response) throws Throwable;
}
