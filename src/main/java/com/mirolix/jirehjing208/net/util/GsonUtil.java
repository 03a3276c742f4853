/*
 * Converts objects to and from JSON with a new default Gson on each call; fromJson returns null
 * for empty input.
 */
package com.mirolix.jirehjing208.net.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtil {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
