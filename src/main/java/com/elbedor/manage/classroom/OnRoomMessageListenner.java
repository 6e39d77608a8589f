/*
 * Callbacks that a classroom implementation receives: users joining or leaving, text messages,
 * sketchpad data, attribute maps and the current user list. Only getStreamView returns a value,
 * the renderer for a user's stream.
 */
package com.elbedor.manage.classroom;

import com.elbedor.manage.classroom.model.RoomUserBean;

import java.util.List;
import java.util.Map;

import org.webrtc.SurfaceViewRenderer;

public interface OnRoomMessageListenner {

    void userJoinRoom(RoomUserBean user);
    void userLeaveRoom(RoomUserBean bean);
    void receiveTxtMessage(String data, RoomUserBean roomUser);
    void editSketchpadData(Map<String, Object> attributes);
    void receivedSketchpadData(Map<String, Object> attributes);
    /**
     * 显示摄像头数据
     *
     * @param roomUser 用户信息
     * @return 显示控件
     */
    SurfaceViewRenderer getStreamView(RoomUserBean roomUser);

    void getUsersOnRoom(List<RoomUserBean> userBeansList);

    void setProperty(Map<String, Object> attrsMap);
}
