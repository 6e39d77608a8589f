/*
 * Stand-in for the Nubomedia WebRTC peer library's NBMMediaConfiguration, which is not served:
 * how the peer's media is set up (renderer, codecs with their bandwidth, capture format, camera).
 */
package fi.vtt.nubomedia.webrtcpeerandroid;

public class NBMMediaConfiguration {

    public enum NBMRendererType {
        OPENGLES
    }

    /**
     * Each codec with its SDP rtpmap entry.
     */
    public enum NBMAudioCodec {
        OPUS(111, "opus/48000/2");

        final int payloadType;
        final String rtpmap;

        NBMAudioCodec(int payloadType, String rtpmap) {
            this.payloadType = payloadType;
            this.rtpmap = rtpmap;
        }
    }

    public enum NBMVideoCodec {
        VP8(96, "VP8/90000");

        final int payloadType;
        final String rtpmap;

        NBMVideoCodec(int payloadType, String rtpmap) {
            this.payloadType = payloadType;
            this.rtpmap = rtpmap;
        }
    }

    public enum NBMCameraPosition {
        FRONT
    }

    /**
     * Capture size, android.graphics.ImageFormat and frames per second.
     */
    public static class NBMVideoFormat {
        public final int width;
        public final int height;
        public final int imageFormat;
        public final double frameRate;

        public NBMVideoFormat(int width, int height, int imageFormat, double frameRate) {
            this.width = width;
            this.height = height;
            this.imageFormat = imageFormat;
            this.frameRate = frameRate;
        }
    }

    public final NBMRendererType rendererType;
    public final NBMAudioCodec audioCodec;
    public final int audioBandwidth;
    public final NBMVideoCodec videoCodec;
    public final int videoBandwidth;
    public final NBMVideoFormat receiverVideoFormat;
    public final NBMCameraPosition cameraPosition;

    /**
     * A bandwidth of 0 means no limit.
     */
    public NBMMediaConfiguration(NBMRendererType rendererType, NBMAudioCodec audioCodec, int audioBandwidth,
                                 NBMVideoCodec videoCodec, int videoBandwidth, NBMVideoFormat receiverVideoFormat,
                                 NBMCameraPosition cameraPosition) {
        this.rendererType = rendererType;
        this.audioCodec = audioCodec;
        this.audioBandwidth = audioBandwidth;
        this.videoCodec = videoCodec;
        this.videoBandwidth = videoBandwidth;
        this.receiverVideoFormat = receiverVideoFormat;
        this.cameraPosition = cameraPosition;
    }
}
