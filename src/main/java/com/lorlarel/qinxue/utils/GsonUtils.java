/*
 * Lazily creates two shared Gson instances under the class lock: a plain one, and one that reads
 * and writes dates as yyyy-MM-dd HH:mm:ss.
 */
package com.lorlarel.qinxue.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson单例
 */
public class GsonUtils {
    private static Gson gson;
    private static Gson gson1;

    /**
     * 普通Gson
     */
    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 日期格式为 yyyy-MM-dd HH:mm:ss 的Gson
     */
    public static synchronized Gson getInstance1() {
        if (gson1 == null) {
            gson1 = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        }
        return gson1;
    }
}
