/*
 * Server reply listing the days of one month that have live rooms, as unpadded day strings.
 * success holds only when result is exactly "0".
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * 某月有直播间的日期的返回。
 */
public class DateListResponse implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

    /** 有直播间的日（不补零，如 "5"） */
    private List<String> data;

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
        // Putting the constant first makes a null result count as failure instead of throwing.
        return "0".equals(result);
    }

    public List<String> getData() {
        return data;
    }
}
