/*
 * One homework entry as the server sends it, with a read-only id and name.
 */
package com.elbedor.manage.bean;

/**
 * 一份作业。
 */
public class HomeworkData {

    /** 作业ID */
    private String id;

    /** 作业名称 */
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
