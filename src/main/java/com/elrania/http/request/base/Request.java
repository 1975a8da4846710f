/*
 * Base of all requests. The builder methods set url parameters, tag and converter and return this
 * as the subtype R for chaining. execute and adapt each wrap the request in a new DefaultCall,
 * which calls getRawCall; getRawCall rewrites the url for the host setting and lets the subclass's
 * generateRequest shape the method and body.
 */
package com.elrania.http.request.base;

import com.elrania.commonsdk.utils.BackendHost;
import com.elrania.http.OkGo;
import com.elrania.http.adapter.AdapterParam;
import com.elrania.http.adapter.CallAdapter;
import com.elrania.http.adapter.DefaultCall;
import com.elrania.http.callback.Callback;
import com.elrania.http.convert.Converter;
import com.elrania.http.model.HttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A request being built: url, parameters, tag and the converter of its body. adapt() hands it to
 * a CallAdapter (e.g. ObservableResponse), execute() runs it with a callback.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    /**
     * Keeps insertion order, so parameters appear in the query or form body in the order they were
     * added.
     */
    protected final HttpParams params = new HttpParams();
    /**
     * Attached to the OkHttp request so that OkGo.cancelTag can find and cancel it.
     */
    protected Object tag;
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        // Unchecked cast to R; it holds because each subclass passes itself as R.
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    /**
     * ObservableResponse converts through this, so adapting a request without a converter yields a
     * NullPointerException that is delivered as an error.
     */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        // A fresh DefaultCall per adapt, so each result has its own cancel state.
        return adapter.adapt(new DefaultCall<>(this), new AdapterParam());
    }

    public void execute(Callback<T> callback) {
        new DefaultCall<>(this).execute(callback);
    }

    /** The OkHttp call for this request, to the address the host setting gives. */
    public okhttp3.Call getRawCall() {
        // A new OkHttp call each time, built from the current parameters, so parameters added
        // after an earlier call show up in later ones.
        okhttp3.Request request = generateRequest(BackendHost.rewrite(url)).tag(tag).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    protected abstract okhttp3.Request.Builder generateRequest(String url);

    /** The parameters as key=value&... (url-encoded). */
    protected String encodedParams() {
        StringBuilder sb = new StringBuilder();
        try {
            // A null value is sent as an empty one: {"q":"a b","k":null} gives "q=a+b&k=", since
            // URLEncoder writes a space as '+'.
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
