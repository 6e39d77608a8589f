package com.elbedor.manage.classroom.model;

import java.util.List;

/**
 * One student's submitted answers, as getQuestionData returns them: the name and one entry per
 * question.
 */
public class StudentAnswersBean {

    private String username;
    private List<AnswersBean> answers;

    public String getUsername() {
        return username;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    /**
     * The student's answer to one question, e.g. "AC"; empty or null when not answered.
     */
    public static class AnswersBean {

        private String studentAnswer;

        /**
         * Treat both null and "" as unanswered.
         */
        public String getStudentAnswer() {
            return studentAnswer;
        }
    }
}
