/*
 * Server reply listing live rooms: either one day's rooms, or one page of a replay category
 * together with the total page count used for paging.
 */
package com.elbedor.manage.bean;

import com.elbedor.manage.http.bean.BaseRespose;

import java.util.List;

/**
 * 直播间列表的返回：某天的直播间，或某类回放的一页。
 */
public class RoomListResponse implements BaseRespose {

    /** 访问结果 0:成功 */
    private String result;

    /** 提示信息 */
    private String message;

    /** 直播间 */
    private List<RoomBean> data;

    /** 总页数 */
    private int totalPage;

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

    public List<RoomBean> getData() {
        return data;
    }

    /**
     * A primitive int, so it reads 0 when the field is never set.
     */
    public int getTotalPage() {
        return totalPage;
    }
}
