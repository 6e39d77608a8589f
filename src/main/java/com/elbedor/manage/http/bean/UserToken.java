/*
 * Holds the logged-in user's profile fields in one shared object that is read through
 * getInstance().
 */
package com.elbedor.manage.http.bean;

/**
 * 当前登录用户（单例）。登录后由 MyApplication.initLogin 填写；退出或被挤下线时换成一个空的新实例。
 */
public class UserToken {

    /**
     * Created eagerly, so getInstance() returns an object even before any login.
     */
    private static UserToken instance = new UserToken();

    /** 用户ID */
    private String userID;

    /** 头像地址 */
    private String headerPic;

    /** 昵称 */
    private String nickName;

    /** 手机号（登录账号） */
    private String phone;

    /** 用户角色ID */
    private String userroleid;

    /** 是否已登录 */
    private boolean loading;

    public static UserToken getInstance() {
        return instance;
    }

    /** 用给定的实例替换当前登录用户 */
    public void setUserToken(UserToken userToken) {
        // Though this is an instance method, it swaps the static instance, so any object can be
        // used to call it. References taken earlier from getInstance() keep pointing at the old
        // object.
        instance = userToken;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getHeaderPic() {
        return headerPic;
    }

    public void setHeaderPic(String headerPic) {
        this.headerPic = headerPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserroleid() {
        return userroleid;
    }

    public void setUserroleid(String userroleid) {
        this.userroleid = userroleid;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
