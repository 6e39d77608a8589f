/*
 * Server reply listing a live room's courseware as RoomfileBean entries under roomfile, with the
 * shared result and message. success means result equals "0".
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * 直播间课件的返回。
 */
public class RoomFileRespones implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

    /** 课件 */
    private List<RoomfileBean> roomfile;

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
        return "0".equals(result);
    }

    public List<RoomfileBean> getRoomfile() {
        return roomfile;
    }
}
