package com.elbedor.manage.classroom.view;

import com.elbedor.manage.classroom.model.AnswerDataResponse;
import com.elbedor.manage.classroom.model.DelMsgBean;
import com.elbedor.manage.classroom.model.PlayDiceBean;
import com.elbedor.manage.classroom.model.QuestionsBean;
import com.elbedor.manage.classroom.model.RoomFile;
import com.elbedor.manage.classroom.model.RoomQuestionResponse;
import com.elbedor.manage.classroom.model.RoomUserBean;

import java.util.List;

import org.webrtc.SurfaceViewRenderer;

/**
 * Callbacks from the room manager to the classroom screen, all keyed by RoomUserBean.
 */
public interface IClassRoomManagerCbk {

    void roomManagerRoomJoined();    // 进入教室成功
    //进入教室失败
    void roomManagerDidFailWithError(int ret_code);

    //通知退出教室
    void roomManagerDidFinish();

    //老师拉流成功回调
    void roomManagerIceStatusChanged(String type, String remoteUserId);

    //房间的人员变动回调
    void roomManagerUserChanged(RoomUserBean classRoomUser);

    //消息回调
    void roomManagerMessageReceived(String ret_code, String msg);

    //房间人数变动回调
    void roomManagerUserJoined(RoomUserBean classRoomUser, boolean isselfjoin);

    //房间人数变动回调
    void roomManagerUserLeft(RoomUserBean classRoomUser);

    //房间人视频绘制
    SurfaceViewRenderer roomManagerUserVideoPublished(RoomUserBean classRoomUser);

    /**
     * Identifies the user by receiveid alone, since the bean may already be gone when a stream
     * stops.
     */
    void roomManagerUserVideoUnPublished(String receiveId);

    void closeMedialPlayer(boolean isPlaying);

    //房间文件回调
    void roomFileInfo(List<RoomFile> files);

    void setMedialUrl(boolean isUrl, String url);   //设置文件

    /**
     * isDel tells whether the remote message was deleted or newly set; ts is its timestamp and
     * object carries the parsed payload, or null.
     */
    void roomManagerOnRemoteMsg(boolean isDel, String cmd, String id, String ext, long ts, Object object);//消息回调

    /**
     * isFile chooses between playing a room file and playing a URL; time is the position to start
     * from.
     */
    void playMedial(boolean isFile, Object object, long time);

    /**
     * Called when a user is removed from the room, as distinct from leaving on their own.
     */
    void participantEvicted(RoomUserBean classRoomUser);

    /**
     * time is the moment the questions were published, so a late joiner can work out how much time
     * has passed.
     */
    void publishedRoomQuestions(List<QuestionsBean> questions, long time);

    void closeAnswerResult();

    void closeReadQuestion();

    void toReadQuestionState(RoomQuestionResponse res);

    void showAnswers(AnswerDataResponse res);

    /**
     * Asks the screen to fetch the room questions again after the message in dmb was deleted.
     */
    void forceGetRoomQuestions(DelMsgBean dmb);

    void playDice(PlayDiceBean dice);

    void closePlayDice();

}
