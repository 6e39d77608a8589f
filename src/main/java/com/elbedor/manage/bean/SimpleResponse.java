/*
 * Reply carrying only a result code and a message, for calls where the outcome is all that is
 * read. success means result equals "0", and null counts as failure.
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

/**
 * 只带结果和提示信息的返回。
 */
public class SimpleResponse implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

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
}
