/*
 * A participant of the stand-in room server (RoomServer) for tests and runs, e.g. the teacher:
 * it speaks JSON-RPC 2.0 over an OkHttp WebSocket and keeps what it receives until awaited.
 * Replies are kept under the method of their request, so await("joinRoom", ...) returns the
 * reply to joinRoom and await("pubMsg", ...) the next pubMsg notification or reply.
 */
package com.elbedor.manage.host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class RoomPeer extends WebSocketListener {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final CountDownLatch opened = new CountDownLatch(1);
    private final List<JsonObject> received = new ArrayList<>();
    private final Map<Integer, String> pending = new HashMap<>();
    private WebSocket socket;
    private int nextId = 1;

    /**
     * Returns once the socket is open.
     */
    public void connect(String wsUrl) throws InterruptedException {
        socket = CLIENT.newWebSocket(new Request.Builder().url(wsUrl).build(), this);
        if (!opened.await(5, TimeUnit.SECONDS)) {
            throw new IllegalStateException("room server not reached at " + wsUrl);
        }
    }

    /**
     * Joins and returns the reply, whose result "value" lists the others.
     */
    public JsonObject joinRoom(String room, String user, JsonObject properties) throws InterruptedException {
        JsonObject params = new JsonObject();
        params.addProperty("room", room);
        params.addProperty("user", user);
        params.addProperty("dataChannels", false);
        params.add("properties", properties);
        request("joinRoom", params);
        return await("joinRoom", 5000);
    }

    /**
     * Sends the request and returns its id; its reply comes through await(method, ms).
     */
    public synchronized int request(String method, JsonObject params) {
        int id = nextId++;
        pending.put(id, method);
        JsonObject message = new JsonObject();
        message.addProperty("jsonrpc", "2.0");
        message.addProperty("method", method);
        message.add("params", params);
        message.addProperty("id", id);
        socket.send(message.toString());
        return id;
    }

    /**
     * Takes the first kept notification with this method, or reply to a request of it, waiting up
     * to ms for one; null when none came.
     */
    public synchronized JsonObject await(String method, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            for (Iterator<JsonObject> it = received.iterator(); it.hasNext(); ) {
                JsonObject message = it.next();
                if (method.equals(message.get("method").getAsString())) {
                    it.remove();
                    return message;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    public void close() {
        socket.close(1000, null);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        opened.countDown();
    }

    @Override
    public synchronized void onMessage(WebSocket webSocket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        if (!message.has("method")) {
            message.addProperty("method", pending.remove(message.get("id").getAsInt()));
        }
        received.add(message);
        notifyAll();
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }
}
