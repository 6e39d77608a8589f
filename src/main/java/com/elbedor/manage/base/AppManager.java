/*
 * Keeps each registered activity in one process-wide stack, so AppExit can finish them together.
 * AppExit then asks the system to kill the app's background processes and can also end the VM.
 * BaseActivity adds itself on create and removes itself on destroy, which keeps the stack in step
 * with live screens.
 */
package com.elbedor.manage.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 界面管理：记录打开的界面，退出程序时全部关闭。
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 退出程序：关闭所有界面并结束后台进程；isBackground 为 false 时同时结束虚拟机。
     */
    public void AppExit(Context context, Boolean isBackground) {
        // Iterating over a copy means any removeActivity call made while finishing cannot change
        // the collection being walked.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityMgr.killBackgroundProcesses(context.getPackageName());
        // isBackground is a boxed Boolean, so null fails here when unboxed. false ends the VM with
        // status 0.
        if (!isBackground) {
            System.exit(0);
        }
    }
}
