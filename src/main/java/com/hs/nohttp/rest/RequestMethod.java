/*
 * The two methods RequestQueue sends: POST carries the body, GET appends it as a query string.
 */
package com.hs.nohttp.rest;

public enum RequestMethod {
    GET, POST
}
