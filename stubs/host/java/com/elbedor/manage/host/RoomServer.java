/*
 * Stand-in for the Kurento room server, a media server that can't be had here: the JSON-RPC 2.0
 * WebSocket side of the live classroom. It keeps the participants of each room with their
 * properties and the room's kept pub messages. joinRoom is answered with the others (id,
 * properties, and streams when publishing) and the joiner gets msgList of the kept messages;
 * publishVideo and receiveVideoFrom are answered with an SDP answer; sendMessage goes to everyone
 * in the room; pubMsg, delMsg and setProperty go to their toID ("__all", "__allExceptSender",
 * which is also the default, or one participant's id); publishing, unpublishing, leaving
 * (leaveRoom or the socket closing) and eviction are told to the others. Media itself is not
 * served. Any participant may act as the teacher.
 */
package com.elbedor.manage.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class RoomServer {

    private final Map<String, Map<String, Participant>> rooms = new LinkedHashMap<>();
    // The kept pub messages of each room, by message id.
    private final Map<String, JsonObject> keptMessages = new LinkedHashMap<>();

    public MockResponse upgrade(RecordedRequest request) {
        return new MockResponse().withWebSocketUpgrade(new Participant());
    }

    private JsonObject kept(String room) {
        return keptMessages.computeIfAbsent(room, r -> new JsonObject());
    }

    /**
     * The answer takes the offer's media sections, each with the opposite direction.
     */
    private static String sdpAnswer(String offer) {
        // Kurento's room server answers from its own WebRTC endpoint, with its own ICE
        // credentials, fingerprint and candidates. This answer copies the offer back line by line,
        // changing only the o= line and swapping sendonly and recvonly, so the answer carries the
        // offer's own ICE and fingerprint lines.
        StringBuilder answer = new StringBuilder();
        for (String line : offer.split("\r\n")) {
            if (line.startsWith("o=")) {
                line = "o=- " + System.currentTimeMillis() + " 1 IN IP4 localhost";
            } else if (line.equals("a=sendonly")) {
                line = "a=recvonly";
            } else if (line.equals("a=recvonly")) {
                line = "a=sendonly";
            }
            answer.append(line).append("\r\n");
        }
        return answer.toString();
    }

    private final class Participant extends WebSocketListener {
        private WebSocket socket;
        private String room;
        private String user;
        private JsonObject properties;
        private boolean publishing;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            JsonElement id = request.get("id");
            String method = request.get("method").getAsString();
            JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
            synchronized (RoomServer.this) {
                try {
                    if (!method.equals("joinRoom") && room == null) {
                        error(id, -32000, "not in a room");
                    } else {
                        handle(id, method, params);
                    }
                } catch (RuntimeException e) {
                    error(id, -32602, "invalid params: " + e);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            synchronized (RoomServer.this) {
                leave();
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (RoomServer.this) {
                leave();
            }
        }

        private void handle(JsonElement id, String method, JsonObject params) {
            JsonObject result = new JsonObject();
            switch (method) {
                case "joinRoom": {
                    room = params.get("room").getAsString();
                    user = params.get("user").getAsString();
                    properties = params.has("properties") ? params.getAsJsonObject("properties") : new JsonObject();
                    Map<String, Participant> members = rooms.computeIfAbsent(room, r -> new LinkedHashMap<>());
                    JsonArray others = new JsonArray();
                    // Kurento's room server refuses a user name that is already in the room. Here
                    // a rejoining name is left out of the others and then takes over the old
                    // entry.
                    for (Participant other : members.values()) {
                        if (!other.user.equals(user)) {
                            others.add(other.describe());
                        }
                    }
                    // A user joining again replaces the old connection.
                    members.put(user, this);
                    result.add("value", others);
                    reply(id, result);
                    JsonObject joined = new JsonObject();
                    joined.addProperty("id", user);
                    joined.add("properties", properties);
                    toOthers("participantJoined", joined);
                    notify("msgList", kept(room));
                    break;
                }
                case "leaveRoom":
                    leave();
                    reply(id, result);
                    break;
                case "publishVideo": {
                    publishing = true;
                    result.addProperty("sdpAnswer", sdpAnswer(params.get("sdpOffer").getAsString()));
                    reply(id, result);
                    JsonObject published = new JsonObject();
                    published.addProperty("id", user);
                    published.add("streams", streams());
                    toOthers("participantPublished", published);
                    break;
                }
                case "unpublishVideo": {
                    publishing = false;
                    reply(id, result);
                    JsonObject unpublished = new JsonObject();
                    unpublished.addProperty("name", user);
                    toOthers("participantUnpublished", unpublished);
                    break;
                }
                case "receiveVideoFrom": {
                    // The stream is named "user_webcam".
                    String sender = params.get("sender").getAsString();
                    Participant publisher = rooms.get(room).get(sender.substring(0, sender.lastIndexOf('_')));
                    if (publisher == null || !publisher.publishing) {
                        error(id, -32000, sender + " is not published");
                        return;
                    }
                    result.addProperty("sdpAnswer", sdpAnswer(params.get("sdpOffer").getAsString()));
                    reply(id, result);
                    break;
                }
                case "unsubscribeFromVideo":
                // Kurento's room server passes each candidate to the media endpoint and sends its
                // own candidates back as iceCandidate notifications. Here the candidate is only
                // acknowledged, and no iceCandidate notification is sent anywhere in this class.
                case "onIceCandidate":
                    reply(id, result);
                    break;
                case "sendMessage":
                    reply(id, result);
                    for (Participant member : rooms.get(room).values()) {
                        member.notify("sendMessage", params);
                    }
                    break;
                case "pubMsg":
                    // The server's time in seconds, unless the message brings its own.
                    if (!params.has("ts") || params.get("ts").getAsLong() == 0) {
                        params.addProperty("ts", System.currentTimeMillis() / 1000);
                    }
                    kept(room).add(params.get("id").getAsString(), params);
                    reply(id, result);
                    toRecipients("pubMsg", params);
                    break;
                case "delMsg":
                    kept(room).remove(params.get("id").getAsString());
                    reply(id, result);
                    toRecipients("delMsg", params);
                    break;
                case "setProperty": {
                    Participant target = rooms.get(room).get(params.get("id").getAsString());
                    if (target != null) {
                        for (Map.Entry<String, JsonElement> property : params.getAsJsonObject("properties").entrySet()) {
                            target.properties.add(property.getKey(), property.getValue());
                        }
                    }
                    reply(id, result);
                    toRecipients("setProperty", params);
                    break;
                }
                case "evictParticipant": {
                    Participant evicted = rooms.get(room).get(params.get("id").getAsString());
                    if (evicted != null) {
                        evicted.notify("participantEvicted", new JsonObject());
                        evicted.leave();
                    }
                    reply(id, result);
                    break;
                }
                default:
                    error(id, -32601, "method not found: " + method);
            }
        }

        private JsonArray streams() {
            JsonArray streams = new JsonArray();
            JsonObject webcam = new JsonObject();
            webcam.addProperty("id", "webcam");
            streams.add(webcam);
            return streams;
        }

        private JsonObject describe() {
            JsonObject description = new JsonObject();
            description.addProperty("id", user);
            description.add("properties", properties);
            if (publishing) {
                description.add("streams", streams());
            }
            return description;
        }

        private void leave() {
            Map<String, Participant> members = room == null ? null : rooms.get(room);
            if (members != null && members.get(user) == this) {
                members.remove(user);
                JsonObject left = new JsonObject();
                left.addProperty("name", user);
                toOthers("participantLeft", left);
            }
            room = null;
            publishing = false;
        }

        private void toOthers(String method, JsonObject params) {
            for (Participant member : rooms.get(room).values()) {
                if (member != this) {
                    member.notify(method, params);
                }
            }
        }

        private void toRecipients(String method, JsonObject params) {
            String toID = params.has("toID") ? params.get("toID").getAsString() : "__allExceptSender";
            for (Participant member : rooms.get(room).values()) {
                if (toID.equals("__all") || (toID.equals("__allExceptSender") && member != this)
                        || toID.equals(member.user)) {
                    member.notify(method, params);
                }
            }
        }

        private void notify(String method, JsonObject params) {
            JsonObject message = new JsonObject();
            message.addProperty("jsonrpc", "2.0");
            message.addProperty("method", method);
            message.add("params", params);
            socket.send(message.toString());
        }

        private void reply(JsonElement id, JsonObject result) {
            JsonObject message = new JsonObject();
            message.addProperty("jsonrpc", "2.0");
            message.add("id", id);
            message.add("result", result);
            socket.send(message.toString());
        }

        private void error(JsonElement id, int code, String text) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", text);
            JsonObject message = new JsonObject();
            message.addProperty("jsonrpc", "2.0");
            message.add("id", id);
            message.add("error", error);
            socket.send(message.toString());
        }
    }
}
