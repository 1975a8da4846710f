package com.elrania.http.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** Request parameters, in the order put; a key put again replaces its value. */
public class HttpParams implements Serializable {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(String key, int value) {
        urlParamsMap.put(key, String.valueOf(value));
    }

    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
    }
}
