package com.elrania.http;

import android.os.Handler;
import android.os.Looper;

import com.elrania.http.request.GetRequest;
import com.elrania.http.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The HTTP client of the new screens: builds GET/POST requests, runs them on the OkHttpClient set
 * by the Application and hands results to the main thread.
 */
public class OkGo {

    private static final OkGo inst = new OkGo();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient = new OkHttpClient();

    public static OkGo getInstance() {
        return inst;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels the queued and running requests made with tag(tag). */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }
}
