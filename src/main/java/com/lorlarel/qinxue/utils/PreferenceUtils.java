/*
 * Wraps the private preferences file "qinxue". Each put is queued on one editor and returns this
 * for chaining, and nothing is written until commit. getInstance builds a new wrapper on each
 * call, so the puts and the commit must all be chained on the same instance.
 */
package com.lorlarel.qinxue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的简单封装，put方法可链式调用，最后commit
 */
public class PreferenceUtils {
    private static final String NAME = "qinxue";
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private PreferenceUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static PreferenceUtils getInstance(Context context) {
        return new PreferenceUtils(context);
    }

    public PreferenceUtils putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    public PreferenceUtils putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public boolean commit() {
        // Writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * 未保存时返回""
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * 未保存时返回true（如首次使用标记isFirst）
     */
    public Boolean getBoolean(String key) {
        return sp.getBoolean(key, true);
    }
}
