/*
 * Stand-in for the WebRTC library's org.webrtc.PeerConnection, which is not served: the types
 * that describe a peer connection.
 */
package org.webrtc;

public class PeerConnection {

    /**
     * Connectivity of a connection; CONNECTED once its answer is in and media could flow.
     */
    public enum IceConnectionState {
        /**
         * Only CONNECTED here; WebRTC has more states.
         */
        CONNECTED
    }

    /**
     * A STUN/TURN server; named only by the app's peer interface (IPeerConnectionAdapter).
     */
    public static class IceServer {
    }
}
