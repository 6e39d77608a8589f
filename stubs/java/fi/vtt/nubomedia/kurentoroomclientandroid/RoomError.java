/*
 * Stand-in for the Nubomedia Kurento room client's RoomError, which is not served: the room
 * server's JSON-RPC error for the request with this id.
 */
package fi.vtt.nubomedia.kurentoroomclientandroid;

public class RoomError {

    private final int id;
    private final int code;
    private final String message;

    RoomError(int id, int code, String message) {
        this.id = id;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RoomError{id=" + id + ", code=" + code + ", message=" + message + "}";
    }
}
