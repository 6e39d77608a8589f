/*
 * Models a classroom participant built from a string map. The "id" entry gives peerId, and the
 * "properties" value is parsed as JSON into role, nickname, audio/video/draw flags, publish state,
 * raised hand and gift count. The field defaults remain when properties is missing, empty or
 * unparsable.
 */
package com.elbedor.manage.classroom.model;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomUser {


    public static int PUBLISH_STATE_NONE = 0;
    public static int PUBLISH_STATE_AUDIOONLY = 1;
    public static int PUBLISH_STATE_VIDEOONLY = 2;
    public static int PUBLISH_STATE_BOTH = 3;

    public String nickName = "";

    public String peerId = "";

    /**
     * -1 unless properties contains a "role" key.
     */
    public int role = -1;

    public boolean hasAudio = false;
    public boolean hasVideo = false;
    public boolean canDraw = false;

    public String giftnumber = "0";

    public boolean raiseHand = false;

    public int publishState = PUBLISH_STATE_NONE;

    /**
     * Null when the map has no non-empty "properties" value or its text fails to parse.
     */
    public JSONObject properties;

    public ClassRoomUser() {
        //PUBLISH_STATE_NONE : publish音频 视频都没打开
        //PUBLISH_STATE_AUDIOONLY ：publish音频打开， 视频没有；
        //PUBLISH_STATE_VIDEOONLY ：publish音频关闭， 视频打开；
        //PUBLISH_STATE_BOTH ：publish音频打开， 视频打开；
    }

    public ClassRoomUser(Map<String, String> user) {

        // peerId becomes null when the map has no "id" entry, replacing the "" default.
        peerId = user.get("id");

        String strproperties = user.get("properties");

        if (strproperties != null && !strproperties.isEmpty()) {
            try {
                properties = new JSONObject(strproperties);
                if (properties.has("role")) {
                    role = properties.optInt("role");
                }
                // optString yields "" for a missing nickname; optInt below yields 0 for a missing
                // publishstate, which equals PUBLISH_STATE_NONE.
                nickName = properties.optString("nickname");
                hasAudio = getBoolean("hasaudio");
                hasVideo = getBoolean("hasvideo");
                canDraw = getBoolean("candraw");
                publishState = properties.optInt("publishstate");
                raiseHand = getBoolean("raisehand");
                // A missing giftnumber becomes "" rather than the "0" default.
                giftnumber = properties.optString("giftnumber");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Takes a Boolean value as is; otherwise it parses the value's text as an int, so 1 or "2"
     * give true and 0 gives false. A missing key makes get throw, which is caught here and yields
     * false.
     */
    private boolean getBoolean(String key) {
        boolean value = false;
        try {
            Object tmp = properties.get(key);
            if (tmp instanceof Boolean) {
                value = (Boolean) tmp;
            } else {
                int ivalue = Integer.valueOf(properties.get(key).toString());
                value = ivalue != 0;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return value;
    }

    @Override
    public String toString() {
        return "ClassRoomUser{" +
                "nickName='" + nickName + '\'' +
                ", peerId='" + peerId + '\'' +
                ", role=" + role +
                ", hasAudio=" + hasAudio +
                ", hasVideo=" + hasVideo +
                ", canDraw=" + canDraw +
                ", giftnumber='" + giftnumber + '\'' +
                ", raiseHand=" + raiseHand +
                ", publishState=" + publishState +
                ", properties=" + properties +
                '}';
    }
}
