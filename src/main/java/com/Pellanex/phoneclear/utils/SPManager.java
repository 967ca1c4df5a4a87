/*
 * Single shared instance that reads and writes boolean flags in the private preferences file named
 * config. It reaches preferences through BaseApplication's static context, so it can only be used
 * once the application's onCreate has run.
 */
package com.Pellanex.phoneclear.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.Pellanex.phoneclear.BaseApplication;

/**
 * 开关状态的保存与读取，存放在应用的SharedPreferences中
 */
public class SPManager {

    private static final SPManager sInstance = new SPManager();

    private SPManager() {
    }

    public static SPManager getInstance() {
        return sInstance;
    }

    /**
     * Looked up on each call through the context that BaseApplication keeps.
     */
    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, while the new value is readable at once from the
        // same preferences.
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
