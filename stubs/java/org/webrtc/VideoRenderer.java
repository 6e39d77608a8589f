/*
 * Stand-in for the WebRTC library's org.webrtc.VideoRenderer, which is not served: a camera,
 * codecs and a renderer are a device and a graphics driver, so no frames exist here.
 */
package org.webrtc;

public class VideoRenderer {

    /**
     * Something a stream can be shown on (SurfaceViewRenderer is one).
     */
    public interface Callbacks {
    }
}
