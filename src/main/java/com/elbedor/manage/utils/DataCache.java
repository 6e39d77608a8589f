package com.elbedor.manage.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melon.common.security.DESBase64Util;

/**
 * 数据缓存类
 */
public class DataCache {
    private static String SPNAME = "sp_data";

    private static final String Token = "token";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String IS_LOGIN = "is_login";
    private static final String LOCATION = "location";
    private static final String USERINFOS = "userinfo";


    /**
     * 缓存登录后的token
     */
    public static void setToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(Token, token);
        editor.apply();
    }

    public static String getToken(Context context) {
        String token = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(Token, "");
        return token;
    }

    /**
     * 缓存登录后的username
     */
    public static void setUserName(Context context, String unsername) {
        SharedPreferences pref = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USERNAME, unsername);
        editor.apply();
    }

    public static String getUserName(Context context) {
        String username = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(USERNAME, "");
        return username;
    }

    /**
     * 缓存用户密码
     */
    public static void setPassword(Context context, String password) {
        SharedPreferences pref = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PASSWORD, DESBase64Util.encodeInfo(password));
        editor.apply();
    }

    public static String getPassword(Context context) {
        String password = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(PASSWORD, "");
        return DESBase64Util.decodeInfo(password);
    }



    /**
     * 登录标记
     */
    public static void setIsLogin(Context context, boolean login) {
        SharedPreferences pref = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_LOGIN, login);
        editor.apply();
    }

    public static boolean getIsLogin(Context context) {
        boolean islogin = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getBoolean(IS_LOGIN, false);
        return islogin;
    }


}
