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
    void roomManagerIceStatusChanged(String peerId, String state);

    //房间的人员变动回调
    void roomManagerUserChanged(RoomUserBean classRoomUser);

    //消息回调
    void roomManagerMessageReceived(String peerId, String msg);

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

    void closeMedialPlayer(boolean isVideo);

    //房间文件回调
    void roomFileInfo(List<RoomFile> files);

    void setMedialUrl(boolean isVideo, String url);   //设置文件

    /**
     * add tells whether the remote message was newly set or deleted; ts is its timestamp and
     * data carries the parsed payload, or null.
     */
    void roomManagerOnRemoteMsg(boolean add, String id, String name, String fromWhom, long ts, Object data);//消息回调

    /**
     * isVideo chooses between the video and the audio player; currentMilliTime is the position to
     * start from, in milliseconds.
     */
    void playMedial(boolean isVideo, Object isPlay, long currentMilliTime);

    /**
     * Called when a user is removed from the room, as distinct from leaving on their own.
     */
    void participantEvicted(RoomUserBean classRoomUser);

    /**
     * time is the answering time left, in seconds; for a late joiner it is already reduced by the
     * time that has passed since the questions were published.
     */
    void publishedRoomQuestions(List<QuestionsBean> questions, long time);

    void closeAnswerResult();

    void closeReadQuestion();

    void toReadQuestionState(RoomQuestionResponse res);

    void showAnswers(AnswerDataResponse res);

    /**
     * Called when the exam message is deleted with forceGetResult set, so the screen hands in its
     * answers at once.
     */
    void forceGetRoomQuestions(DelMsgBean dmb);

    void playDice(PlayDiceBean dice);

    void closePlayDice();

}
