/*
 * Title and state of one tab, made Parcelable so it can travel in a fragment's arguments Bundle.
 * writeToParcel and the Parcel constructor must write and read the two strings in the same order.
 */
package com.elbedor.manage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个标签页：标题和它的状态（作业的完成状态，或回放的类型），放在碎片的参数里传递。
 */
public class TabBean implements Parcelable {

    /** 标题 */
    private String title;

    /** 状态 */
    private String state;

    public TabBean(String title, String state) {
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // title is written before state. The Parcel constructor reads them in this exact order, so
        // a new field has to be added at the same place in both.
        dest.writeString(this.title);
        dest.writeString(this.state);
    }

    protected TabBean(Parcel in) {
        this.title = in.readString();
        this.state = in.readString();
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up by name to rebuild single
     * instances and arrays of them.
     */
    public static final Parcelable.Creator<TabBean> CREATOR = new Parcelable.Creator<TabBean>() {
        @Override
        public TabBean createFromParcel(Parcel source) {
            return new TabBean(source);
        }

        @Override
        public TabBean[] newArray(int size) {
            return new TabBean[size];
        }
    };
}
