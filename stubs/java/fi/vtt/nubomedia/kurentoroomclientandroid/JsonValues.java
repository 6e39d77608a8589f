/*
 * Part of the stand-in for the Nubomedia Kurento room client, which is not served: turns the
 * server's JSON into plain Java values. Objects become maps and arrays lists whose toString is
 * their JSON (the app reads nested values back with Gson from that text), whole numbers become
 * Long and others Double.
 */
package fi.vtt.nubomedia.kurentoroomclientandroid;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class JsonValues {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private JsonValues() {
    }

    static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            JsonMap map = new JsonMap();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            JsonList list = new JsonList();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        try {
            return Long.parseLong(primitive.getAsString());
        } catch (NumberFormatException e) {
            return primitive.getAsDouble();
        }
    }

    static final class JsonMap extends LinkedHashMap<String, Object> {
        @Override
        public String toString() {
            return GSON.toJson(this);
        }
    }

    static final class JsonList extends ArrayList<Object> {
        @Override
        public String toString() {
            return GSON.toJson(this);
        }
    }
}
