package com.elbedor.manage.classroom.model;

import com.elbedor.manage.http.bean.BaseRespose;

/**
 * Reply to WYClientAPI/saveQuestionData: data is the id of the saved answer sheet.
 */
public class RoomAnswerResponse implements BaseRespose {

    private String result;
    private String message;
    private String data;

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
        // Only the exact string "0" is success. A null or any other result counts as failure.
        return "0".equals(result);
    }

    public String getData() {
        return data;
    }
}
