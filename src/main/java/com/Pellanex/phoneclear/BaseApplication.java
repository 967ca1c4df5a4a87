/*
 * Stores the application context in a static field during onCreate; getContext returns null until
 * that call has run.
 */
package com.Pellanex.phoneclear;

import android.app.Application;
import android.content.Context;

/**
 * @class describe Application的基类，启动时保存全局Context，供SPManager等工具类使用
 */
public class BaseApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
