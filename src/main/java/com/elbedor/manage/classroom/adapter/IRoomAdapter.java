/*
 * Declares outgoing room signalling: init receives a LooperExecutor, the server uri and a
 * RoomListener, and every send method takes an int requestId as its last argument. ICE candidate
 * fields, including sdpMLineIndex, are all passed as strings.
 */
package com.elbedor.manage.classroom.adapter;

import fi.vtt.nubomedia.kurentoroomclientandroid.RoomListener;
import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;

public interface IRoomAdapter {

    void init(LooperExecutor executor, String uri, RoomListener listener);

    void sendMessage(String message, String userName, String roomId, int requestId);

    void sendJoinRoom(String userName, String roomName, boolean loopback, int requestId);

    void sendLeaveRoom(int requestId);

    void sendPublishVideo(String sdpOffer, boolean loopback, int requestId);

    void sendUnpublishVideo(int requestId);

    void sendReceiveVideoFrom(String remoteName, String sdp, String roomName, int requestId);

    void sendUnsubscribeFromVideo(String remoteName, String roomName, int requestId);

    void sendOnIceCandidate(String endpoint, String sdp, String sdpMid, String sdpMLineIndex, int requestId);

}
