package com.elrania.http.request;

import com.elrania.http.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** A POST: the JSON given to upJson as the body, else the parameters as a form. */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(String url) {
        RequestBody body = json != null
                ? RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
                : RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), encodedParams());
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
