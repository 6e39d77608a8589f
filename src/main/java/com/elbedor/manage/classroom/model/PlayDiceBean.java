package com.elbedor.manage.classroom.model;

import java.util.List;

/**
 * Data of the room pubMsg named playDice: {isShowDice, stus: [{id, num}]}, the dice points each
 * student threw.
 */
public class PlayDiceBean {

    /**
     * False when the message omits the key.
     */
    private boolean isShowDice;
    private List<StusBean> stus;

    public boolean isIsShowDice() {
        return isShowDice;
    }

    public List<StusBean> getStus() {
        return stus;
    }

    public static class StusBean {

        //学生id
        private String id;
        //点数 1-6
        private int num;

        public String getId() {
            return id;
        }

        public int getNum() {
            return num;
        }
    }
}
