package com.elbedor.manage.classroom.model;

/**
 * A room pubMsg of the exam kind (startExam, showAnswer): {name, id, toID, ts, data}. ts is in
 * epoch seconds.
 */
public class PubMsgBean {

    private long ts;
    private DataBean data;

    /**
     * Seconds, not milliseconds. Multiply by 1000 for Java time: a ts of 1000 is 1000000 ms.
     */
    public long getTs() {
        return ts;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * startExam carries isgroup, ids (the question ids, comma separated) and time (seconds to
     * answer); showAnswer carries id (the exam whose answers are shown).
     */
    public static class DataBean {

        private String id;
        private int isgroup;
        private String ids;
        private long time;

        public String getId() {
            return id;
        }

        public int getIsgroup() {
            return isgroup;
        }

        /**
         * Comma separated, so "3,7" names two questions.
         */
        public String getIds() {
            return ids;
        }

        /**
         * Seconds to answer. A time of 60 is 60000 ms.
         */
        public long getTime() {
            return time;
        }
    }
}
