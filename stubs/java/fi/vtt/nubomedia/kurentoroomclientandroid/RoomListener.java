/*
 * Stand-in for the Nubomedia Kurento room client's RoomListener, which is not served: what the
 * room client reports, each on its LooperExecutor's thread.
 */
package fi.vtt.nubomedia.kurentoroomclientandroid;

public interface RoomListener {

    void onRoomResponse(RoomResponse response);

    void onRoomError(RoomError error);

    void onRoomNotification(RoomNotification notification);

    void onRoomConnected();

    void onRoomDisconnected();
}
