/*
 * Builds a GET by appending the url-encoded parameters to the url that getRawCall has already
 * rewritten for the host setting.
 */
package com.elrania.http.request;

import com.elrania.http.request.base.Request;

/** A GET; the parameters go into the query string. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(String url) {
        String query = encodedParams();
        if (!query.isEmpty()) {
            // With params b=2, "/a" becomes "/a?b=2" and "/a?x=1" becomes "/a?x=1&b=2"; with no
            // params the url is left as it is.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        return new okhttp3.Request.Builder().url(url).get();
    }
}
