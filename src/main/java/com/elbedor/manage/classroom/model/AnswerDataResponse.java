/*
 * Server reply to the classroom answer query. data holds each student's submitted answers and,
 * under correctAnswer, the exam's questions with their right answers. success means result equals
 * "0".
 */
package com.elbedor.manage.classroom.model;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * Reply to WYClientAPI/getQuestionData: every student's answers and the right answers of the
 * exam.
 */
public class AnswerDataResponse implements BaseRespose {

    private String result;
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

        private List<StudentAnswersBean> studentAnswers;
        /**
         * Typed as full QuestionsBean entries, so each correct answer comes as both the answer
         * list and the joined answerOrigin string, alongside its options.
         */
        private List<QuestionsBean> correctAnswer;

        public List<StudentAnswersBean> getStudentAnswers() {
            return studentAnswers;
        }

        public List<QuestionsBean> getCorrectAnswer() {
            return correctAnswer;
        }
    }
}
