/*
 * Declares the WebRTC operations the classroom needs from a peer: setup with a media
 * configuration, context, local renderer and observer; SDP offer and answer exchange; ICE servers
 * and candidates; local media and camera control; and attaching renderers to streams. Calls that
 * act on one peer connection take a connectionId string naming that connection.
 */
package com.elbedor.manage.classroom.adapter;

import android.content.Context;

import fi.vtt.nubomedia.webrtcpeerandroid.NBMMediaConfiguration;
import fi.vtt.nubomedia.webrtcpeerandroid.NBMWebRTCPeer;

import java.util.LinkedList;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;

/**
 * Package-private, so only classes in this package can implement or use it.
 */
interface IPeerConnectionAdapter {

    void init(NBMMediaConfiguration peerConnectionParameters, Context context,
              VideoRenderer.Callbacks localRender, NBMWebRTCPeer.Observer webRtcListener);

    void processOffer(SessionDescription sessionDescription, String connectionId);

    void processAnswer(SessionDescription sessionDescription, String connectionId);

    void generateOffer(String connectionId, boolean loopback);

    boolean isInitialized();

    boolean startLocalMedia();

    void stopLocalMedia();

    void enableVideo(boolean enable);

    void enableAudio(boolean enable);

    boolean videoEnabled();

    boolean audioEnabled();

    boolean hasCameraPosition(NBMMediaConfiguration.NBMCameraPosition position);

    void selectCameraPosition(NBMMediaConfiguration.NBMCameraPosition streamType);

    boolean videoAuthorized();

    boolean audioAuthorized();

    void switchCameraPosition();

    void addIceServer(String url);

    void setIceServers(LinkedList<PeerConnection.IceServer> iceServers);

    LinkedList<PeerConnection.IceServer> getIceServers();

    void closeConnection(String connectionId);

    void close();

    void addRemoteIceCandidate(IceCandidate iceCandidate, String connectionId);

    void registerMasterRenderer(VideoRenderer.Callbacks masterRender);

    void setActiveMasterStream(MediaStream stream);

    void attachRendererToRemoteStream(VideoRenderer.Callbacks remoteRender, MediaStream remoteStream);

}
