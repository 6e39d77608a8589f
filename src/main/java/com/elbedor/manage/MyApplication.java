/*
 * Application subclass that, once per process start, stores itself in a static field for global
 * access and captures the screen size. It then starts the analytics SDK and the QbSdk web core.
 * Later, initLogin copies a login response into the UserToken singleton, marks the user as logged
 * in and reports the sign-in to analytics.
 */
package com.elbedor.manage;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elbedor.manage.bean.LoginResponse;
import com.elbedor.manage.http.bean.UserToken;
import com.melon.common.base.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends BaseApplication {


    private String TAG = MyApplication.class.getSimpleName();

    public boolean isFirstLogin = true;

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;


    /**
     * Assigned in onCreate, so getMyApplication and getAppContext return null if called before the
     * application has been created.
     */
    private static MyApplication application;
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;

        // Pixel size is read once here, and nothing in this class refreshes SCREEN_WIDTH or
        // SCREEN_HEIGHT afterwards.
        DisplayMetrics displayMetrics=getApplicationContext().getResources().getDisplayMetrics();
        SCREEN_WIDTH=displayMetrics.widthPixels;
        SCREEN_HEIGHT=displayMetrics.heightPixels;

        umengInit();

        initX5Web();
    }

    public static MyApplication getMyApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    /**
     * 初始化友盟
     */
    private void umengInit() {
        // 开启调试日志
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
    }


    private void initX5Web() {
        // Both callbacks only log their result, so a failed web core load is not handled here.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

                Log.e(TAG,"onCoreInitFinished");
            }
            @Override
            public void onViewInitFinished(boolean initResult) {
                Log.e(TAG,"onViewInitFinished"+initResult);
            }
        });

    }

    /**
     * Every field is read from loginResponse without a check, so it must not be null; the loading
     * flag is set only after user ID, avatar, name, phone and role are copied.
     */
    public void initLogin(LoginResponse loginResponse){

        UserToken.getInstance().setUserID(loginResponse.getUserid());
        UserToken.getInstance().setHeaderPic(loginResponse.getUserico());
        UserToken.getInstance().setNickName(loginResponse.getFirstname());
        UserToken.getInstance().setPhone(loginResponse.getAccount());
        UserToken.getInstance().setUserroleid(loginResponse.getUserroleid());
        UserToken.getInstance().setLoading(true);

        MobclickAgent.onProfileSignIn(loginResponse.getUserid() );
    }
}
