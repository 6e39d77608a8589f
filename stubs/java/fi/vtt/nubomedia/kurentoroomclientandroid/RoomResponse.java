/*
 * Stand-in for the Nubomedia Kurento room client's RoomResponse, which is not served: the
 * room server's result for the request with this id. joinRoom's result lists the others in
 * "value" (each entry's fields as text, objects and arrays as their JSON); publishVideo's and
 * receiveVideoFrom's carry "sdpAnswer".
 */
package fi.vtt.nubomedia.kurentoroomclientandroid;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomResponse {

    private final int id;
    private final JsonObject result;

    RoomResponse(int id, JsonObject result) {
        this.id = id;
        this.result = result;
    }

    public int getId() {
        return id;
    }

    /**
     * Null when the result has no "value" list.
     */
    public List<HashMap<String, String>> getValues() {
        if (!result.has("value")) {
            return null;
        }
        List<HashMap<String, String>> values = new ArrayList<>();
        for (JsonElement element : result.getAsJsonArray("value")) {
            HashMap<String, String> entry = new HashMap<>();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                entry.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            values.add(entry);
        }
        return values;
    }

    public String getSdpAnswer() {
        return result.has("sdpAnswer") ? result.get("sdpAnswer").getAsString() : null;
    }

    @Override
    public String toString() {
        return "RoomResponse{id=" + id + ", result=" + result + "}";
    }
}
