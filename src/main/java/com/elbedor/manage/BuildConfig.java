package com.elbedor.manage;

/**
 * 配置档
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.cyj.kdemo.kdemo";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Default";
    public static final int VERSION_CODE = 13;
    public static final String VERSION_NAME = "V2.0.9";

    public static final boolean LOG_DEBUG = false;

    public static final String BASE_URL = "https://www.classroom.example/WYClientAPI/";
    public static final String BASE_FILE_URL = "https://www.classroom.example";
    public static final String API_ROOM_URL = "https://www.classroom.example/";


    public static final String WXIN_APPID = "";
    public static final String WXIN_APP_SECRET = "";
    public static final String WXBO_APPID = "";
    public static final String WXBO_APP_SECRET = "";
    public static final String QQ_APPID = "";
    public static final String QQ_APPKEY = "";
}
