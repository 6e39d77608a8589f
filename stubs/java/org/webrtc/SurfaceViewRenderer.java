/*
 * Stand-in for the WebRTC library's org.webrtc.SurfaceViewRenderer, which is not served: a
 * SurfaceView that a stream is shown on. No frames arrive here, so it keeps only its set-up
 * (GL context while initialised, scaling type) and otherwise is an ordinary SurfaceView.
 */
package org.webrtc;

import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks {

    private EglBase.Context eglContext;
    private RendererCommon.ScalingType scalingType;

    public SurfaceViewRenderer(android.content.Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * rendererEvents is ignored; WebRTC reports rendered frames to it.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.eglContext = sharedContext;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void release() {
        this.eglContext = null;
    }
}
