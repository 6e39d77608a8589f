/*
 * Keeps login data in the private SharedPreferences file "sp_data" through static getters and
 * setters that take a Context: token, username, a password digest and a login flag. Each setter
 * writes with apply, and each getter returns "" or false when nothing was stored. Passwords are
 * never stored in plain text: setPassword keeps a salted PBKDF2 digest as Base64 salt, a colon,
 * then Base64 key, so getPassword returns that string or "", not the password.
 */
package com.elbedor.manage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 数据缓存类
 */
public class DataCache {
    /**
     * Every getter and setter here reads or writes this one preferences file.
     */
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
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getToken already sees the new value.
        editor.apply();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(Token, "");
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
        return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(USERNAME, "");
    }

    /**
     * 缓存用户密码：只存加盐的单向摘要（PBKDF2），读不回密码；空串表示没有密码
     */
    public static void setPassword(Context context, String password) {
        SharedPreferences pref = context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // An empty password is stored as "" so that "" from getPassword means none; password must
        // not be null because isEmpty is called on it.
        editor.putString(PASSWORD, password.isEmpty() ? "" : hash(password));
        editor.apply();
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getString(PASSWORD, "");
    }

    private static String hash(String password) {
        try {
            // A new 16-byte random salt on each call means hashing the same password twice gives
            // different strings.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 iterations and a 256-bit key give 32 bytes; the 16-byte salt encodes to 24
            // Base64 chars and the key to 44, so a stored value is 69 chars including the colon.
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm is rethrown unchecked, so setPassword fails before anything is
            // written.
            throw new IllegalStateException(e);
        }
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

    /**
     * Stays false until setIsLogin(true) has been called.
     */
    public static boolean getIsLogin(Context context) {
        return context.getSharedPreferences(SPNAME, Context.MODE_PRIVATE).getBoolean(IS_LOGIN, false);
    }


}
