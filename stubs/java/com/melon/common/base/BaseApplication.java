package com.melon.common.base;

import android.app.Application;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the Application that MyApplication extends. It keeps itself so the library's
 * helpers that get no Context (ClipUtil.getAppTmpFile) can reach the app's folders.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getBaseApplication() {
        return instance;
    }
}
