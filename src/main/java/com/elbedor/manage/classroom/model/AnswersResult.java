package com.elbedor.manage.classroom.model;

/**
 * One row of the answer results shown in the classroom: a student's name and their answers.
 */
public class AnswersResult {

    /**
     * A plain holder. Both fields start null until set.
     */
    private String name;
    private String result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
