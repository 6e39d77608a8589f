/*
 * Server reply for a homework's exercises. data bundles the question list with, for finished
 * homework, the student's answers, one string per question at the same index. success checks
 * result against "0".
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.classroom.model.QuestionsBean;
import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * 作业习题的返回：习题，以及已完成作业中学生按题目顺序的答案。
 */
public class QuestionListResponse implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /** 习题 */
        private List<QuestionsBean> questions;

        /** 学生的答案，与习题一一对应，如 "AC" */
        private List<String> studentAnswers;

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        /**
         * Index i answers question i of getQuestions. For example, questions [q1, q2] with answers
         * ["A", "BD"] mean q2 was answered with B and D.
         */
        public List<String> getStudentAnswers() {
            return studentAnswers;
        }
    }
}
