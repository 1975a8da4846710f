/*
 * Runs one Request asynchronously: execute builds the OkHttp call, enqueues it, converts the body
 * on OkHttp's thread through the callback, then posts the outcome to the main-thread Handler from
 * OkGo. cancel may come from any thread; the canceled flag is checked again on the main thread, so
 * nothing is delivered once it is set.
 */
package com.elrania.http.adapter;

import android.os.Handler;

import com.elrania.http.OkGo;
import com.elrania.http.callback.Callback;
import com.elrania.http.model.Response;
import com.elrania.http.request.base.Request;

import java.io.IOException;

/**
 * Runs a request on OkHttp's threads; the callback converts the body there and hears onSuccess or
 * onError, then onFinish, on the main thread. HTTP 404 and 5xx count as errors; a canceled call
 * reports nothing.
 */
public class DefaultCall<T> implements Call<T> {

    private final Request<T, ? extends Request> request;
    /**
     * Volatile because execute sets it while cancel may read it from another thread.
     */
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;

    public DefaultCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        // Runs on the caller's thread before the OkHttp call exists.
        callback.onStart(request);
        rawCall = request.getRawCall();
        // If cancel came first, the new call is canceled at once; enqueue then fails, and
        // onFailure sees isCanceled and stays silent.
        if (canceled) rawCall.cancel();
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (!call.isCanceled()) deliver(Response.<T>error(e), false);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                int code = response.code();
                // Only 404 and 5xx are errors here; codes such as 401 or 302 still go to
                // convertResponse.
                if (code == 404 || code >= 500) {
                    // Closed before delivery, since the body is not read on this path.
                    response.close();
                    deliver(Response.<T>error(new IOException("HTTP " + code + " " + response.message())), false);
                    return;
                }
                try {
                    // Runs on OkHttp's thread, and any Throwable from the converter, including a
                    // null-converter NullPointerException, becomes an error.
                    deliver(Response.success(callback.convertResponse(response)), true);
                } catch (Throwable t) {
                    deliver(Response.<T>error(t), false);
                } finally {
                    // The body is closed as soon as conversion returns, so a converter must read
                    // everything it needs inside convertResponse.
                    response.close();
                }
            }

            private void deliver(final Response<T> result, final boolean success) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the runnable runs, so a cancel after the response has
                        // arrived still suppresses onSuccess, onError and onFinish.
                        if (canceled) return;
                        if (success) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        // rawCall is null before execute; the flag alone then makes execute cancel the call it
        // builds.
        if (rawCall != null) rawCall.cancel();
    }

    @Override
    public Request<T, ? extends Request> getRequest() {
        return request;
    }
}
