package com.elbedor.manage.classroom.model;

/**
 * Entries of the classroom chat list (CommentListAdapter).
 */
public class AllRoomUser {

    /**
     * One chat list row; itemType picks the row kind: 1 a join/leave/publish notice, 2 a chat
     * message, 3 a hand-raise reply.
     */
    public static class RoomUser {

        /**
         * Fixed at construction. No setter changes the row kind.
         */
        private int itemType;
        //用户id
        private String receiveid;
        //名
        private String firstname;
        //聊天内容
        private String message;
        //时间 HH:mm
        private String time;
        //发布状态 0-3，-1 为离开课堂
        private int state;
        //举手回复：是否显示同意按钮
        private boolean show;
        //举手回复：是否已同意
        private boolean headup;

        /**
         * state starts at 0, which is also a valid publish state, so set -1 explicitly for a leave
         * notice.
         */
        public RoomUser(int itemType) {
            this.itemType = itemType;
        }

        public int getItemType() {
            return itemType;
        }

        public String getReceiveid() {
            return receiveid;
        }

        public void setReceiveid(String receiveid) {
            this.receiveid = receiveid;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        /**
         * show and headup have only getters, so a row built with this constructor keeps both
         * false.
         */
        public boolean isShow() {
            return show;
        }

        public boolean isHeadup() {
            return headup;
        }
    }
}
