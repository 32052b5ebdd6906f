/*
 * Reads and writes typed values in one private SharedPreferences file. The file is obtained
 * through App.getContext on every call, so App.onCreate must have run first.
 */
package com.obbelix.chengzi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbelix.chengzi.App;

/**
 * SharedPreferences工具类
 */
public class SPUtil {
    private static final String SP_NAME = "chengzi_config";

    private static SharedPreferences getSp() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so later reads see
        // the new value immediately.
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }
}
