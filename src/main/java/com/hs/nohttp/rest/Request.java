package com.hs.nohttp.rest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request for a RequestQueue: url, method, form parameters (add) or a JSON body
 * (setDefineRequestBodyForJson), and how the response body is parsed.
 */
public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private String jsonBody;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void setDefineRequestBodyForJson(String json) {
        this.jsonBody = json;
    }

    public String getContentType() {
        return jsonBody != null ? "application/json" : "application/x-www-form-urlencoded";
    }

    /** The JSON body if one was set, else the form parameters url-encoded. */
    String body() {
        if (jsonBody != null) {
            return jsonBody;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    public abstract T parseResponse(byte[] responseBody);
}
