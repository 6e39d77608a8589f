/*
 * Models a server reply that carries a result code, a message, one room description and a list of
 * recorded files, and lets it travel between Android components as a Parcel. The outer class
 * writes its two strings, then the room object through writeParcelable, then the record list
 * through writeList. The protected Parcel constructor reads them back in that same order, and the
 * nested classes follow the same pattern for their own fields. success() treats the reply as good
 * only when the result code is the string "0". Each toString builds JSON-shaped text for logging.
 */
package com.elbedor.manage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.ArrayList;
import java.util.List;

public class VideoListResponse implements Parcelable, BaseRespose {
    /**
     * Status code kept as text; success() compares it against "0".
     */
    private String result;
    private RoominfoBean roominfo;
    /**
     * Returned by getMessage(); this class has no setter for it, and toString leaves it out.
     */
    private String message;
    /**
     * Null on an instance built with the no-argument constructor until setRecordinfo is called.
     */
    private List<RecordinfoBean> recordinfo;

    @Override
    public String toString() {
        // Values go through StringBuilder.append, so a null result prints as "null" inside quotes
        // and a null roominfo or recordinfo prints as bare null. Nested objects use their own
        // toString, and the list prints as its elements' text inside square brackets.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"result\":\"").append(result).append('\"');
        sb.append(",\"roominfo\":").append(roominfo);
        sb.append(",\"recordinfo\":").append(recordinfo);
        sb.append('}');
        return sb.toString();
    }


    public String getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean success() {
        // Calling equals on the constant means a null result returns false instead of throwing;
        // for example "0" gives true, while "1" or null gives false.
        return "0".equals(result);
    }

    public void setResult(String result) {
        this.result = result;
    }

    public RoominfoBean getRoominfo() {
        return roominfo;
    }

    public void setRoominfo(RoominfoBean roominfo) {
        this.roominfo = roominfo;
    }

    public List<RecordinfoBean> getRecordinfo() {
        return recordinfo;
    }

    public void setRecordinfo(List<RecordinfoBean> recordinfo) {
        this.recordinfo = recordinfo;
    }

    public static class RoominfoBean implements Parcelable {
        private String CourseCover;
        private String descrip;
        private String firstname;
        private String newstarttime;
        private String roomname;
        private String serial;
        private String userico;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"CourseCover\":\"").append(CourseCover).append('\"');
            sb.append(",\"descrip\":\"").append(descrip).append('\"');
            sb.append(",\"firstname\":\"").append(firstname).append('\"');
            sb.append(",\"newstarttime\":\"").append(newstarttime).append('\"');
            sb.append(",\"roomname\":\"").append(roomname).append('\"');
            sb.append(",\"serial\":\"").append(serial).append('\"');
            sb.append(",\"userico\":\"").append(userico).append('\"');
            sb.append('}');
            return sb.toString();
        }

        public String getCourseCover() {
            return CourseCover;
        }

        public void setCourseCover(String CourseCover) {
            this.CourseCover = CourseCover;
        }

        public String getDescrip() {
            return descrip;
        }

        public void setDescrip(String descrip) {
            this.descrip = descrip;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getNewstarttime() {
            return newstarttime;
        }

        public void setNewstarttime(String newstarttime) {
            this.newstarttime = newstarttime;
        }

        public String getRoomname() {
            return roomname;
        }

        public void setRoomname(String roomname) {
            this.roomname = roomname;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public String getUserico() {
            return userico;
        }

        public void setUserico(String userico) {
            this.userico = userico;
        }

        /**
         * Returning 0 declares that no file descriptors are among the written values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.CourseCover);
            dest.writeString(this.descrip);
            dest.writeString(this.firstname);
            dest.writeString(this.newstarttime);
            dest.writeString(this.roomname);
            dest.writeString(this.serial);
            dest.writeString(this.userico);
        }

        public RoominfoBean() {
        }

        /**
         * Called by CREATOR to rebuild an instance from a Parcel positioned at this object's data.
         */
        protected RoominfoBean(Parcel in) {
            this.CourseCover = in.readString();
            this.descrip = in.readString();
            this.firstname = in.readString();
            this.newstarttime = in.readString();
            this.roomname = in.readString();
            this.serial = in.readString();
            this.userico = in.readString();
        }

        /**
         * The framework looks up this static field by name when unparceling; newArray lets it
         * build typed arrays.
         */
        public static final Parcelable.Creator<RoominfoBean> CREATOR = new Parcelable.Creator<RoominfoBean>() {
            @Override
            public RoominfoBean createFromParcel(Parcel source) {
                return new RoominfoBean(source);
            }

            @Override
            public RoominfoBean[] newArray(int size) {
                return new RoominfoBean[size];
            }
        };
    }

    /**
     * One recorded file entry: id, name, url and view count as strings, plus a numeric duration.
     */
    public static class RecordinfoBean implements Parcelable {
        private String fileid;
        private String filename;
        private String url;
        private String watchcount;

        /**
         * Starts at 0 until set. It is the only field written with writeInt, which is why toString
         * prints it without quotes.
         */
        private int duration = 0;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("\"fileid\":\"").append(fileid).append('\"');
            sb.append(",\"filename\":\"").append(filename).append('\"');
            sb.append(",\"url\":\"").append(url).append('\"');
            sb.append(",\"watchcount\":\"").append(watchcount).append('\"');
            sb.append(",\"duration\":").append(duration);
            sb.append('}');
            return sb.toString();
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWatchcount() {
            return watchcount;
        }

        public void setWatchcount(String watchcount) {
            this.watchcount = watchcount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fileid);
            dest.writeString(this.filename);
            dest.writeString(this.url);
            dest.writeString(this.watchcount);
            dest.writeInt(this.duration);
        }

        public RecordinfoBean() {
        }

        protected RecordinfoBean(Parcel in) {
            this.fileid = in.readString();
            this.filename = in.readString();
            this.url = in.readString();
            this.watchcount = in.readString();
            this.duration = in.readInt();
        }

        public static final Parcelable.Creator<RecordinfoBean> CREATOR = new Parcelable.Creator<RecordinfoBean>() {
            @Override
            public RecordinfoBean createFromParcel(Parcel source) {
                return new RecordinfoBean(source);
            }

            @Override
            public RecordinfoBean[] newArray(int size) {
                return new RecordinfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.result);
        dest.writeString(this.message);
        dest.writeParcelable(this.roominfo, flags);
        dest.writeList(this.recordinfo);
    }

    public VideoListResponse() {
    }

    protected VideoListResponse(Parcel in) {
        this.result = in.readString();
        this.message = in.readString();
        // The class loader of RoominfoBean lets the Parcel resolve the stored class name to this
        // nested type.
        this.roominfo = in.readParcelable(RoominfoBean.class.getClassLoader());
        // readList adds into an existing list, so a fresh ArrayList is created first; recordinfo
        // is therefore never null after unparceling.
        this.recordinfo = new ArrayList<RecordinfoBean>();
        in.readList(this.recordinfo, RecordinfoBean.class.getClassLoader());
    }

    /**
     * Used by the framework to rebuild the whole reply, including the nested room and record
     * objects.
     */
    public static final Parcelable.Creator<VideoListResponse> CREATOR = new Parcelable.Creator<VideoListResponse>() {
        @Override
        public VideoListResponse createFromParcel(Parcel source) {
            return new VideoListResponse(source);
        }

        @Override
        public VideoListResponse[] newArray(int size) {
            return new VideoListResponse[size];
        }
    };
}
