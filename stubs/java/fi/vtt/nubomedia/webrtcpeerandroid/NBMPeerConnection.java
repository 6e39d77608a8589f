/*
 * Stand-in for the Nubomedia WebRTC peer library's NBMPeerConnection, which is not served: one
 * connection of the peer, named by its id (the local user's id for sending, a remote user's id
 * for receiving), with its descriptions, the remote candidates it was given and, once receiving,
 * the remote stream and the renderer it is shown on.
 */
package fi.vtt.nubomedia.webrtcpeerandroid;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;

import java.util.ArrayList;
import java.util.List;

public class NBMPeerConnection {

    private final String connectionId;
    final boolean sending;
    SessionDescription localDescription;
    SessionDescription remoteDescription;
    final List<IceCandidate> remoteCandidates = new ArrayList<>();
    MediaStream remoteStream;
    VideoRenderer.Callbacks remoteRenderer;

    NBMPeerConnection(String connectionId, boolean sending) {
        this.connectionId = connectionId;
        this.sending = sending;
    }

    public String getConnectionId() {
        return connectionId;
    }
}
