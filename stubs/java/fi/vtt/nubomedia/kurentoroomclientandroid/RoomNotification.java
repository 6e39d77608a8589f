/*
 * Stand-in for the Nubomedia Kurento room client's RoomNotification, which is not served: a
 * JSON-RPC notification from the room server, its method and its params (see JsonValues for
 * the value types).
 */
package fi.vtt.nubomedia.kurentoroomclientandroid;

import java.util.Map;

public class RoomNotification {

    private final String method;
    private final Map<String, Object> params;

    RoomNotification(String method, Map<String, Object> params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Object getParam(String name) {
        return params.get(name);
    }

    @Override
    public String toString() {
        return "RoomNotification{method=" + method + ", params=" + params + "}";
    }
}
