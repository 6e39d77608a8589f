/*
 * Server reply to a profile change (nickname or avatar). Besides result and message it nests the
 * updated user's avatar URL and nickname. success means result equals "0".
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

/**
 * 修改资料（昵称或头像）的返回：修改后的用户。
 */
public class UpdateUserinfoResponse implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

    /** 修改后的用户 */
    private UserBean user;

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
        return "0".equals(result);
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Holds only the avatar URL and nickname, not the full set of user fields that LoginResponse
     * carries.
     */
    public static class UserBean {

        /** 头像地址 */
        private String userico;

        /** 昵称 */
        private String firstname;

        public String getUserico() {
            return userico;
        }

        public String getFirstname() {
            return firstname;
        }
    }
}
