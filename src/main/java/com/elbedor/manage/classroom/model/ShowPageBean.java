package com.elbedor.manage.classroom.model;

/**
 * A room pubMsg named ShowPage: {name, id, toID, data: {ismedia, filedata: {swfpath, ...}}}.
 */
public class ShowPageBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        //是否是音视频文件
        private boolean ismedia;
        private FiledataBean filedata;

        /**
         * A primitive, so it is false when the key is absent.
         */
        public boolean isIsmedia() {
            return ismedia;
        }

        /**
         * Null when the message has no filedata. Check it before reading swfpath.
         */
        public FiledataBean getFiledata() {
            return filedata;
        }
    }

    public static class FiledataBean {

        //文件在服务器上的路径
        private String swfpath;

        public String getSwfpath() {
            return swfpath;
        }
    }
}
