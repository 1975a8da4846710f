/*
 * Request whose response body is read as text.
 */
package com.hs.nohttp.rest;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {

    public StringRequest(String url) {
        // With only a URL, the method defaults to GET.
        this(url, RequestMethod.GET);
    }

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public String parseResponse(byte[] responseBody) {
        // Always decodes as UTF-8, whatever charset the server declares; a null byte array gives a
        // null result.
        return responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8);
    }
}
