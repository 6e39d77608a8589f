/*
 * Declares the callbacks a classroom screen implements for room entry, failure and exit, ICE
 * state, and video publishing and unpublishing. It also covers messages, gifts, joins and leaves,
 * evictions, user changes, remote messages and room files, with each user passed as a
 * ClassRoomUser.
 */
package com.elbedor.manage.classroom.view;

import com.elbedor.manage.classroom.model.ClassRoomUser;
import com.elbedor.manage.classroom.model.RoomFile;

import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public interface IClassRoomManagerCbkBack {

    //房间文件回调
    void roomFileInfo(List<RoomFile> files);

    void roomManagerRoomJoined();    // 进入教室成功

    //进入教室失败
    void roomManagerDidFailWithError(int ret_code);

    //通知退出教室
    void roomManagerDidFinish();

    //老师拉流成功回调
    void roomManagerIceStatusChanged(String peerId, String state);

    //有人发布视频回调
    SurfaceViewRenderer roomManagerUserVideoPublished(ClassRoomUser classRoomUser);

    //有人取消发布视频回调
    void roomManagerUserVideoUnPublished(String receiveId);

    //消息回调
    void roomManagerMessageReceived(String peerId, String msg);

    //老师打赏回调
    void roomGiftInfo(String receiveId);  //老师打赏学生

    void roomManagerUserJoined(ClassRoomUser classRoomUser, boolean isselfjoin);    //房间人数变动回调
    void roomManagerUserLeft(ClassRoomUser classRoomUser);   //房间人数变动回调

    void participantEvicted(ClassRoomUser classRoomUser);

    /**
     * Has the same signature as roomManagerOnRemoteMsg in IClassRoomManagerCbk, where add, ts and
     * data are documented.
     */
    void roomManagerOnRemoteMsg(boolean add, String id, String name, String fromWhom, long ts, Object data);

    /**
     * Takes a ClassRoomUser, where the matching method in IClassRoomManagerCbk takes a
     * RoomUserBean.
     */
    void roomManagerUserChanged(ClassRoomUser classRoomUser);

}
