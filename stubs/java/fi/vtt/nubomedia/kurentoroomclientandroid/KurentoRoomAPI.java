/*
 * Stand-in for the Nubomedia Kurento room client's KurentoRoomAPI, which is not served: a
 * JSON-RPC 2.0 client of the room server over an OkHttp WebSocket. Each send is a request with
 * the caller's id; replies go to the listener's onRoomResponse or onRoomError, notifications to
 * onRoomNotification, and the connection's opening and end to onRoomConnected and
 * onRoomDisconnected, all on the given LooperExecutor. When the system property
 * classroom.server is set (e.g. "http://localhost:8080"), it replaces the room address's
 * scheme, host and port (http becomes ws, https wss) and the path is kept.
 */
package fi.vtt.nubomedia.kurentoroomclientandroid;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Each send method packs its arguments into a params map, and send wraps that map in a JSON-RPC
 * request on the stored socket, so connectWebSocket must run before any send or
 * disconnectWebSocket. Incoming text is parsed on OkHttp's thread, and deliver sorts it on the
 * executor: a message with no id, or a null id, is a notification; one with an "error" is an error
 * reply; anything else is a response, whose result becomes an empty object when it is missing or
 * not an object.
 */
public class KurentoRoomAPI {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final LooperExecutor executor;
    private final String uri;
    private final RoomListener listener;
    private WebSocket webSocket;

    public KurentoRoomAPI(LooperExecutor executor, String uri, RoomListener listener) {
        this.executor = executor;
        this.uri = uri;
        this.listener = listener;
    }

    private static String address(String uri) {
        String server = System.getProperty("classroom.server");
        if (server == null || server.isEmpty()) {
            return uri;
        }
        URI serverUri = URI.create(server);
        return serverUri.getScheme().replace("http", "ws") + "://" + serverUri.getRawAuthority()
                + URI.create(uri).getRawPath();
    }

    public void connectWebSocket() {
        Request request = new Request.Builder().url(address(uri)).build();
        webSocket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                executor.execute(listener::onRoomConnected);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject message = JsonParser.parseString(text).getAsJsonObject();
                executor.execute(() -> deliver(message));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                executor.execute(listener::onRoomDisconnected);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                executor.execute(listener::onRoomDisconnected);
            }
        });
    }

    public void disconnectWebSocket() {
        webSocket.close(1000, null);
    }

    @SuppressWarnings("unchecked")
    private void deliver(JsonObject message) {
        if (!message.has("id") || message.get("id").isJsonNull()) {
            JsonObject params = message.has("params") ? message.getAsJsonObject("params") : new JsonObject();
            listener.onRoomNotification(new RoomNotification(message.get("method").getAsString(),
                    (Map<String, Object>) JsonValues.toValue(params)));
        } else if (message.has("error")) {
            JsonObject error = message.getAsJsonObject("error");
            listener.onRoomError(new RoomError(message.get("id").getAsInt(), error.get("code").getAsInt(),
                    error.get("message").getAsString()));
        } else {
            JsonObject result = message.has("result") && message.get("result").isJsonObject()
                    ? message.getAsJsonObject("result") : new JsonObject();
            listener.onRoomResponse(new RoomResponse(message.get("id").getAsInt(), result));
        }
    }

    private void send(String method, Map<String, Object> params, int id) {
        JsonObject request = new JsonObject();
        request.addProperty("jsonrpc", "2.0");
        request.addProperty("method", method);
        request.add("params", JsonValues.GSON.toJsonTree(params));
        request.addProperty("id", id);
        webSocket.send(request.toString());
    }

    public void sendJoinRoom(String userId, String roomId, boolean dataChannelsEnabled,
                             HashMap<String, Object> properties, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", userId);
        params.put("room", roomId);
        params.put("dataChannels", dataChannelsEnabled);
        params.put("properties", properties);
        send("joinRoom", params, id);
    }

    public void sendLeaveRoom(int id) {
        send("leaveRoom", new HashMap<>(), id);
    }

    public void sendPublishVideo(String sdpOffer, boolean doLoopback, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sdpOffer", sdpOffer);
        params.put("doLoopback", doLoopback);
        send("publishVideo", params, id);
    }

    public void sendUnpublishVideo(int id) {
        send("unpublishVideo", new HashMap<>(), id);
    }

    /**
     * The stream is named "user_streamId".
     */
    public void sendReceiveVideoFrom(String userId, String streamId, String sdpOffer, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sender", userId + "_" + streamId);
        params.put("sdpOffer", sdpOffer);
        send("receiveVideoFrom", params, id);
    }

    public void sendUnsubscribeFromVideo(String userId, String streamId, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sender", userId + "_" + streamId);
        send("unsubscribeFromVideo", params, id);
    }

    public void sendOnIceCandidate(String endpointName, String candidate, String sdpMid, String sdpMLineIndex, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("endpointName", endpointName);
        params.put("candidate", candidate);
        params.put("sdpMid", sdpMid);
        params.put("sdpMLineIndex", sdpMLineIndex);
        send("onIceCandidate", params, id);
    }

    public void sendMessage(String roomId, String userId, String message, int id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room", roomId);
        params.put("user", userId);
        params.put("message", message);
        send("sendMessage", params, id);
    }

    /**
     * A request the room server adds to the standard ones (pubMsg, delMsg, setProperty,
     * evictParticipant), sent with the params as given.
     */
    public void sendExtendedRequest(String method, HashMap<String, Object> params, int id) {
        send(method, params, id);
    }
}
