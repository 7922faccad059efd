/*
 * Turns JSON text into an instance of the given class, creating a new Gson on each call.
 */
package com.jalretor.akte.love_william.utils;

import com.google.gson.Gson;

/**
 * 用 Gson 把 JSON 文本解析成对象
 */
public class GsonUtil {

    public static <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }
}
