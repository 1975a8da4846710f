/*
 * Parses a JSON string into an object of any given type, using one shared Gson instance.
 */
package com.elrania.action;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Convert {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
