/*
 * Server reply carrying a list of homework entries, either unfinished or finished. success holds
 * only when result equals "0".
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * 作业列表的返回（未完成或已完成）。
 */
public class HomeworkListResponse implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

    /** 作业 */
    private List<HomeworkData> data;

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
        // A null result gives false rather than throwing, because equals is called on the
        // constant.
        return "0".equals(result);
    }

    public List<HomeworkData> getData() {
        return data;
    }
}
