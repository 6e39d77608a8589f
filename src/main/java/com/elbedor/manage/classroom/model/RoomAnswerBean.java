/*
 * Answer sheet a student sends after a live exam. The class has only setters, so its fields are
 * read back only through JSON serialization.
 */
package com.elbedor.manage.classroom.model;

import java.util.List;

/**
 * A student's answer sheet, sent as JSON to WYClientAPI/saveQuestionData.
 */
public class RoomAnswerBean {

    private String username;
    private String userid;
    /**
     * Each QuestionsBean carries the student's checkedAnswer and studentAnswer along with the
     * question itself.
     */
    private List<QuestionsBean> answers;
    private String serial;
    //true: 学生主动提交；false: 时间到或老师收卷
    private boolean student;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAnswers(List<QuestionsBean> answers) {
        this.answers = answers;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStudent(boolean student) {
        this.student = student;
    }
}
