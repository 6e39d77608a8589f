/*
 * Stand-in for the WebRTC library's org.webrtc.RendererCommon, which is not served: the types a
 * renderer is set up with.
 */
package org.webrtc;

public class RendererCommon {

    /**
     * How a frame is fitted into the view.
     */
    public enum ScalingType {
        /**
         * WebRTC also has SCALE_ASPECT_FIT and SCALE_ASPECT_FILL.
         */
        SCALE_ASPECT_BALANCED
    }

    /**
     * Told about rendered frames; no frames are drawn here, so nothing is ever reported.
     */
    public interface RendererEvents {
    }
}
