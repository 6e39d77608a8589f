/*
 * Stand-in for the WebRTC library's org.webrtc.DataChannel, which is not served: the room
 * opens no data channels (joinRoom asks for none), so these types are only named by the peer's
 * observer.
 */
package org.webrtc;

public class DataChannel {

    public static class Buffer {
    }
}
