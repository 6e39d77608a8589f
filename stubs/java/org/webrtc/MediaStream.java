/*
 * Stand-in for the WebRTC library's org.webrtc.MediaStream, which is not served: a stream of
 * media; here only its name, as no media flows.
 */
package org.webrtc;

public class MediaStream {

    public final String label;

    public MediaStream(String label) {
        this.label = label;
    }
}
