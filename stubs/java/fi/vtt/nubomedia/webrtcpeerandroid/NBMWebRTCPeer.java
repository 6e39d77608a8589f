/*
 * Stand-in for the Nubomedia WebRTC peer library's NBMWebRTCPeer, which is not served: the
 * camera, microphone and codecs are a device, so no media flows. It reports itself initialised,
 * makes an SDP offer (from the configured codecs) for each connection, takes the answer and
 * remote candidates, reports the connection connected once its answer is in and, for a
 * receiving connection, the remote stream, as a real peer does when media starts to flow. It
 * tracks enabled audio and video; the camera and microphone are authorised when the app holds
 * the CAMERA and RECORD_AUDIO permissions. Callbacks run on the calling thread.
 */
package fi.vtt.nubomedia.webrtcpeerandroid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NBMWebRTCPeer {

    public interface Observer {
        void onInitialize();

        void onLocalSdpOfferGenerated(SessionDescription localSdpOffer, NBMPeerConnection connection);

        void onLocalSdpAnswerGenerated(SessionDescription localSdpAnswer, NBMPeerConnection connection);

        void onIceCandidate(IceCandidate localIceCandidate, NBMPeerConnection connection);

        void onIceStatusChanged(PeerConnection.IceConnectionState state, NBMPeerConnection connection);

        void onRemoteStreamAdded(MediaStream stream, NBMPeerConnection connection);

        void onRemoteStreamRemoved(MediaStream stream, NBMPeerConnection connection);

        void onPeerConnectionError(String error);

        void onDataChannel(DataChannel dataChannel, NBMPeerConnection connection);

        void onBufferedAmountChange(long previousAmount, NBMPeerConnection connection, DataChannel channel);

        void onStateChange(NBMPeerConnection connection, DataChannel channel);

        void onMessage(DataChannel.Buffer buffer, NBMPeerConnection connection, DataChannel channel);
    }

    private final NBMMediaConfiguration config;
    private final Context context;
    private final Observer observer;
    // Connections are opened on the main thread and answered on the room's thread.
    private final Map<String, NBMPeerConnection> connections = new ConcurrentHashMap<>();
    private VideoRenderer.Callbacks localRenderer;
    private NBMMediaConfiguration.NBMCameraPosition cameraPosition;
    private boolean initialized;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private long sdpSessionId = System.currentTimeMillis();

    public NBMWebRTCPeer(NBMMediaConfiguration config, Context context, VideoRenderer.Callbacks localRenderer,
                         Observer observer) {
        this.config = config;
        this.context = context;
        this.localRenderer = localRenderer;
        this.observer = observer;
    }

    public void initialize() {
        cameraPosition = config.cameraPosition;
        initialized = true;
        observer.onInitialize();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * A connection that includes local media sends (publishes); any other receives.
     */
    public void generateOffer(String connectionId, boolean includeLocalMedia) {
        NBMPeerConnection connection = new NBMPeerConnection(connectionId, includeLocalMedia);
        connections.put(connectionId, connection);
        String direction = includeLocalMedia ? "a=sendonly\r\n" : "a=recvonly\r\n";
        String sdp = "v=0\r\n"
                + "o=- " + (sdpSessionId++) + " 2 IN IP4 localhost\r\n"
                + "s=-\r\n"
                + "t=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF " + config.audioCodec.payloadType + "\r\n"
                + "a=mid:audio\r\n"
                + "a=rtpmap:" + config.audioCodec.payloadType + " " + config.audioCodec.rtpmap + "\r\n"
                + direction
                + "m=video 9 UDP/TLS/RTP/SAVPF " + config.videoCodec.payloadType + "\r\n"
                + "a=mid:video\r\n"
                + "a=rtpmap:" + config.videoCodec.payloadType + " " + config.videoCodec.rtpmap + "\r\n"
                + direction;
        connection.localDescription = new SessionDescription(SessionDescription.Type.OFFER, sdp);
        observer.onLocalSdpOfferGenerated(connection.localDescription, connection);
    }

    /**
     * An answer for a connection closed meanwhile is dropped.
     */
    public void processAnswer(SessionDescription answer, String connectionId) {
        NBMPeerConnection connection = connections.get(connectionId);
        if (connection == null) {
            return;
        }
        connection.remoteDescription = answer;
        observer.onIceStatusChanged(PeerConnection.IceConnectionState.CONNECTED, connection);
        if (!connection.sending) {
            connection.remoteStream = new MediaStream(connectionId);
            observer.onRemoteStreamAdded(connection.remoteStream, connection);
        }
    }

    public void addRemoteIceCandidate(IceCandidate candidate, String connectionId) {
        NBMPeerConnection connection = connections.get(connectionId);
        if (connection != null) {
            connection.remoteCandidates.add(candidate);
        }
    }

    public void closeConnection(String connectionId) {
        connections.remove(connectionId);
    }

    public void close() {
        connections.clear();
    }

    public void attachRendererToLocalStream(VideoRenderer.Callbacks renderer) {
        localRenderer = renderer;
    }

    public void attachRendererToRemoteStream(VideoRenderer.Callbacks renderer, MediaStream stream) {
        for (NBMPeerConnection connection : connections.values()) {
            if (connection.remoteStream == stream) {
                connection.remoteRenderer = renderer;
            }
        }
    }

    /**
     * The camera stops showing on the local renderer.
     */
    public void stopLocalMedia() {
        localRenderer = null;
    }

    public void selectCameraPosition(NBMMediaConfiguration.NBMCameraPosition position) {
        cameraPosition = position;
    }

    public void enableAudio(boolean enable) {
        audioEnabled = enable;
    }

    public void enableVideo(boolean enable) {
        videoEnabled = enable;
    }

    public boolean audioEnabled() {
        return audioEnabled;
    }

    public boolean videoEnabled() {
        return videoEnabled;
    }

    public boolean audioAuthorized() {
        return context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean videoAuthorized() {
        return context.checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
}
