package com.elbedor.manage.classroom.model;

/**
 * A room pubMsg named MediaProgress: {name, id, toID, data: {mediaType, play, currentTime}};
 * mediaType is "video" or "audio", currentTime is in seconds.
 */
public class MediaProgressBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String mediaType;
        private boolean play;
        /**
         * Seconds as a double, for example 12.5, which is 12500 ms.
         */
        private double currentTime;

        public String getMediaType() {
            return mediaType;
        }

        public boolean isPlay() {
            return play;
        }

        public double getCurrentTime() {
            return currentTime;
        }
    }
}
