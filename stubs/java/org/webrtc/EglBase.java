/*
 * Stand-in for the WebRTC library's org.webrtc.EglBase, which is not served: the shared GL
 * context renderers are set up with. There is no GL here, so a context is a plain token.
 */
package org.webrtc;

public class EglBase {

    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /** Frees the context; here there is no GL behind it. */
    public void release() {
    }
}
