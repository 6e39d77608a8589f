/*
 * One multiple-choice question shared by homework and live exams. The server-given fields are
 * read-only: id, title, type, options, and the correct answer both as a list and as a joined
 * string. The student-side values (checkedAnswer, studentAnswer, studentAnswerCorrect) and each
 * option's checked and selected flags have setters or a live list, so they are filled in as the
 * student answers or when answers are graded.
 */
package com.elbedor.manage.classroom.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一道选择题（作业与课堂答题共用）：题目、选项、正确答案，以及学生的选择。
 */
public class QuestionsBean {

    /** 习题ID */
    private String id;

    /** 题目 */
    private String title;

    /** 题型 0:单选 1:多选 */
    private String type;

    /** 选项 */
    private List<ContentBean> content;

    /** 正确选项的名称，如 ["A","C"] */
    private List<String> answer;

    /** 正确答案原文，如 "AC" */
    private String answerOrigin;

    /** 学生选中的选项名称 */
    private List<String> checkedAnswer = new ArrayList<>();

    /** 学生的答案，如 "AC" */
    private String studentAnswer;

    /** 学生答案是否正确 */
    private boolean studentAnswerCorrect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public String getAnswerOrigin() {
        return answerOrigin;
    }

    /**
     * For a bean built by its constructor this starts as an empty list, not null. The live list is
     * returned, so callers add and remove option names on it directly.
     */
    public List<String> getCheckedAnswer() {
        return checkedAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    /**
     * Has no getter in this class, so the value is only seen where the whole bean is serialized.
     */
    public void setStudentAnswerCorrect(boolean studentAnswerCorrect) {
        this.studentAnswerCorrect = studentAnswerCorrect;
    }

    /**
     * 一个选项：名称（如 "A"）和内容；checked 为选中（批改时为正确项），selected 为批改时学生的选择。
     */
    public static class ContentBean {

        /** 选项名称 */
        private String name;

        /** 选项内容 */
        private String value;

        /**
         * While answering, true marks an option the student picked; when grading, true marks a
         * correct option.
         */
        private boolean checked;

        /**
         * Set only when grading, true marks the student's choice, so checked and selected together
         * separate a right pick, a wrong pick and a missed option. For example, with correct "AC"
         * and student "AB": A is checked and selected, B is only selected, and C is only checked.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
