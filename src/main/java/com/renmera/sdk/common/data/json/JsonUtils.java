package com.renmera.sdk.common.data.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's JSON (de)serializer, over Gson: beans to JSON text and back.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String serialize(Object bean) {
        return GSON.toJson(bean);
    }

    public static String beanToJson(Object bean) {
        return serialize(bean);
    }

    /**
     * Throws Gson's JsonSyntaxException when json does not fit the class.
     */
    public static <T> T deserialize(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T deserialize(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
