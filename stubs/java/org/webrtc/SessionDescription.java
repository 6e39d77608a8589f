/*
 * Stand-in for the WebRTC library's org.webrtc.SessionDescription, which is not served: an SDP
 * offer or answer.
 */
package org.webrtc;

public class SessionDescription {

    public enum Type {
        /**
         * WebRTC also has PRANSWER.
         */
        OFFER, ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
