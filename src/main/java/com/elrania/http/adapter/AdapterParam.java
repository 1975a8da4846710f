/*
 * Options passed to CallAdapter.adapt; requests are async unless isAsync is cleared.
 */
package com.elrania.http.adapter;

public class AdapterParam {
    public boolean isAsync = true;   //指定同步或者异步请求
}
