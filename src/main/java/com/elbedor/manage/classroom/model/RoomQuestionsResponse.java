/*
 * Server reply with the questions of a published live exam as a plain list of QuestionsBean.
 * success means result equals "0".
 */
package com.elbedor.manage.classroom.model;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * Reply to WYClientAPI/getQuestionsDetail: the questions of a published exam.
 */
public class RoomQuestionsResponse implements BaseRespose {

    private String result;
    private String message;
    /**
     * A bare list of questions, the same shape as RoomQuestionResponse.
     */
    private List<QuestionsBean> data;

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

    public List<QuestionsBean> getData() {
        return data;
    }
}
