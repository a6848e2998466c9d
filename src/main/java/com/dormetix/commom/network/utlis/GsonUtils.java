/*
 * Wraps one shared Gson instance for converting between JSON text and objects. Only json2Bean
 * catches parse errors and returns null; the other methods let Gson's exceptions reach the caller.
 */
package com.dormetix.commom.network.utlis;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    /**
     * Gson instances are thread-safe, so this one static instance can serve every caller.
     */
    private static com.google.gson.Gson mGson = new com.google.gson.Gson();


    public static <T> T json2Bean(String jsonStr, Class<T> clazz) {
        try {
            return mGson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // The whole string must be a JSON array; each element is converted into clazz in turn,
        // keeping their order.
        JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement jsonElement : jsonArray) {
            T bean = mGson.fromJson(jsonElement, clazz);
            list.add(bean);
        }
        return list;
    }

    public static <T> T fromJson(String str, Class<T> clazz) {
        return mGson.fromJson(str, clazz);
    }

    public static String toJson(Object object) {
        return mGson.toJson(object);
    }

}
