/*
 * Sends a Request through OkHttp and returns every callback on the main thread. add() rewrites the
 * URL and builds the body once. POST sends the body with the request's content type; GET appends
 * it to the URL. onStart is posted before the call is enqueued. Then exactly one of onSucceed or
 * onFailed is posted, always followed by onFinish in the same main-thread task.
 */
package com.hs.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.elrania.commonsdk.utils.BackendHost;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Sends requests with OkHttp on its background threads and calls the listener back on the main
 * thread.
 */
public class RequestQueue {

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(OkHttpClient client) {
        this.client = client;
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final long start = System.currentTimeMillis();
        // The rewritten URL is used only for sending; onFailed still reports request.url(), the
        // URL before rewriting.
        String url = BackendHost.rewrite(request.url());
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        String body = request.body();
        if (request.getRequestMethod() == RequestMethod.POST) {
            // The charset suffix is appended to whatever getContentType returns, for example
            // "application/json; charset=utf-8".
            builder.url(url).post(RequestBody.create(MediaType.parse(request.getContentType() + "; charset=utf-8"), body));
        } else {
            // Query joining: "/p?a=1" with body "b=2" becomes "/p?a=1&b=2", "/p" becomes "/p?b=2",
            // and an empty body leaves the URL unchanged.
            builder.url(body.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + body).get();
        }
        // Posted before enqueue on the same main Handler, so onStart is queued ahead of any result
        // task.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure has no HTTP status, so responseCode is -1, the tag is
                        // null and the elapsed time counts from the start of add().
                        listener.onFailed(what, request.url(), null, e, -1,
                                System.currentTimeMillis() - start);
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any HTTP status reaches parseResponse, which runs on OkHttp's background
                    // thread, not the main thread.
                    final T result = request.parseResponse(response.body().bytes());
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(what, new RestResponse<>(result));
                        }
                    });
                } catch (IOException e) {
                    // A failure while reading the body is reported as onFailed, so the listener
                    // never receives both onSucceed and onFailed.
                    onFailure(call, e);
                } finally {
                    // Closing in finally releases the connection, whether parsing succeeded or
                    // not.
                    response.close();
                }
            }

            private void deliver(final Runnable callback) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Running onFinish in the same task right after the result callback
                        // guarantees that order.
                        callback.run();
                        listener.onFinish(what);
                    }
                });
            }
        });
    }
}
