/*
 * Cache policies that a request can choose; each constant's comment gives the order of network and
 * cache reads.
 */
package com.elrania.http.cache;

public enum CacheMode {
    /** 按照Http协议的RFC2616标准执行 */
    DEFAULT,
    /** 对于一个请求，不读取缓存，也不保存缓存。 */
    NO_CACHE,
    /** 先请求网络，如果请求网络失败，则读取缓存，如果读取缓存失败，本次请求失败。 */
    REQUEST_FAILED_READ_CACHE,
    /** 如果缓存不存在读取网络，否则使用缓存。 */
    IF_NONE_CACHE_REQUEST,
    /** 先使用缓存，不管是否存在，仍然请求网络。 */
    FIRST_CACHE_THEN_REQUEST
}
