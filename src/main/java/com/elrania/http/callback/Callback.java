/*
 * Because it extends Converter, one object both turns the raw okhttp response into T and receives
 * the request's events: onStart before sending, progress while uploading or downloading, then
 * cache success, success or error results, and onFinish once the request has completed.
 */
package com.elrania.http.callback;

import com.elrania.http.convert.Converter;
import com.elrania.http.model.Progress;
import com.elrania.http.model.Response;
import com.elrania.http.request.base.Request;

public interface Callback<T> extends Converter<T> {
    /** 请求前被调用 */
    void onStart(Request<T, ? extends Request> request);

    /** 请求完成后调用 */
    void onFinish();

    /** 上传的时候执行该方法 */
    void uploadProgress(Progress progress);

    /** 下载的时候执行该方法 */
    void downloadProgress(Progress progress);

    /** 缓存读取成功后持有数据和状态的response对象 */
    void onCacheSuccess(Response<T> response);

    /** 请求成功后持有数据和状态的response对象 */
    void onSuccess(Response<T> response);

    /** 请求异常后持有数据和状态的response对象 */
    void onError(Response<T> response);
}
