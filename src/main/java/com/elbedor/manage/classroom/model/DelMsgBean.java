package com.elbedor.manage.classroom.model;

/**
 * A room delMsg of startExam: {name, id, toID, data}; data.forceGetResult asks every student to
 * hand in at once.
 */
public class DelMsgBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A primitive, so it is false when the key is absent. Only an explicit true forces
         * hand-in.
         */
        private boolean forceGetResult;

        public boolean isForceGetResult() {
            return forceGetResult;
        }
    }
}
