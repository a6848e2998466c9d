package com.tortevia.pingtai.util;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson conversions between objects and JSON text.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String jsonFromObject(Object object) {
        return GSON.toJson(object);
    }

    public static String jsonFromList(List<?> list) {
        return GSON.toJson(list);
    }

    public static <T> T objectFromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
