/*
 * Server reply shared by the password, code and automatic login paths. It flattens the user's id,
 * avatar URL, nickname, account and role id next to the usual result and message; success means
 * result equals "0".
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

/**
 * 登录（密码、验证码、自动登录）的返回：登录用户的信息。
 */
public class LoginResponse implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

    /** 用户ID */
    private String userid;

    /** 头像地址 */
    private String userico;

    /** 昵称 */
    private String firstname;

    /** 账号（手机号） */
    private String account;

    /** 用户角色ID */
    private String userroleid;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getResult() {
        return result;
    }

    @Override
    public boolean success() {
        // The check is on the exact string, so values such as "00" or " 0" count as failure, and
        // null does too, without throwing.
        return "0".equals(result);
    }

    public String getUserid() {
        return userid;
    }

    public String getUserico() {
        return userico;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getAccount() {
        return account;
    }

    public String getUserroleid() {
        return userroleid;
    }
}
