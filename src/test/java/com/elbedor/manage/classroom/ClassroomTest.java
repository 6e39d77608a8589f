package com.elbedor.manage.classroom;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.classroom.view.WeiyiClassView;
import com.elbedor.manage.host.RoomPeer;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.ui.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the live classroom tests: the student 小明 enters a room of today from the class tab, and
 * other participants (the teacher 王老师, or the student 小红) take part through the stand-in room
 * server as RoomPeers.
 */
@Config(shadows = ClassroomTest.PageShadow.class)
public abstract class ClassroomTest extends PhoneTest {
    protected static final String STUDENT_ID = "10001";
    protected static final String TEACHER_ID = "20001";
    protected static final String OTHER_STUDENT_ID = "10003";
    /** roomtype 1 (tiles along the bottom), password 5678, members 小明 and 小红 */
    protected static final String CLASS = "英语 口语小班";
    protected static final String CLASS_SERIAL = "80010002";

    /**
     * Every peer joined during a test, closed after it.
     */
    private final List<RoomPeer> peers = new ArrayList<>();

    @Before
    public void freshRoomManager() throws Exception {
        // The phone shows the screens' windows: Robolectric marks them visible only when asked,
        // and a view in a window not visible does not run (e.g. the class timer).
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // Each test is a new app process, whose room manager singleton starts empty.
        Field instance = ClassRoomManager.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void closePeers() {
        // The property is set for each test here and must not carry over to tests outside this
        // class.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        for (RoomPeer peer : peers) {
            peer.close();
        }
    }

    /**
     * Signs the student in, taps 进入教室 on the class's row in the class tab (scrolling the day's
     * list down to it), has the host finish the whiteboard page and waits until the student is in
     * the room (the own tile shows the name).
     */
    protected RoomActivityBack enterRoom(String className) {
        MainActivity main = signedIn(STUDENT);
        click(main.findViewById(R.id.activity_main_radiobutton_class));
        ViewGroup list = main.findViewById(R.id.list_item_recycleview);
        // The list holds views only for rows that are laid out. It is therefore scrolled by 100 px
        // after each failed look until the class's row appears.
        phone.until(() -> {
            if (enterButton(list, className) != null) {
                return true;
            }
            list.scrollBy(0, 100);
            return false;
        }, WAIT);
        click(enterButton(list, className));
        RoomActivityBack room = phone.await(RoomActivityBack.class, WAIT);
        finishPage(room);
        phone.until(() -> "小明".equals(tileName(room.findViewById(R.id.classroom_center_surface_mine))), WAIT);
        // The room thread hands the rest of the joining (the kept messages) to the screen after it.
        waitOnClock(300);
        return room;
    }

    /**
     * The host finishes loading the whiteboard page. (Robolectric 4.18's
     * performSuccessfulPageLoadClientCallbacks only makes later loads finish, each javascript: load
     * included, so the page's client is told directly, once, as the host does.)
     */
    protected void finishPage(RoomActivityBack room) {
        WebView page = whitepad(room);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        phone.step();
    }

    private static View enterButton(ViewGroup list, String className) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View name = row.findViewById(R.id.item_class_name);
            // Rows without a class name, or whose enter button is not shown, are passed over.
            if (name != null && className.equals(text(name)) && row.findViewById(R.id.item_cass_watching_video).isShown()) {
                return row.findViewById(R.id.item_cass_watching_video);
            }
        }
        return null;
    }

    protected static WebView whitepad(RoomActivityBack room) {
        return room.findViewById(R.id.classroom_center_whitepad);
    }

    /** Every javascript the app has handed to the whiteboard page, in order. */
    protected static List<String> pageScripts(RoomActivityBack room) {
        // The cast holds only because @Config installs PageShadow for every WebView in these
        // tests.
        return ((PageShadow) Shadow.extract(whitepad(room))).scripts;
    }

    /** The page calls its JSWhitePadInterface.sendBoardData, as the whiteboard does on a change. */
    protected static void sendBoardData(RoomActivityBack room, String json) throws Exception {
        // This is the object the app registered under that name. Its class need not be public,
        // hence setAccessible.
        Object bridge = shadowOf(whitepad(room)).getJavascriptInterface("JSWhitePadInterface");
        Method send = bridge.getClass().getMethod("sendBoardData", String.class);
        send.setAccessible(true);
        send.invoke(bridge, json);
    }

    /** The WebView's host side, keeping every javascript: URL loaded, not only the last. */
    @Implements(WebView.class)
    public static class PageShadow extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Only javascript: URLs are kept, in load order. Every load still goes on to
            // ShadowWebView, so getLastLoadedUrl stays current.
            if (url.startsWith("javascript:")) {
                scripts.add(url);
            }
            super.loadUrl(url, headers);
        }
    }

    /** The tiles shown in the bottom row, by the name on them. */
    protected static Map<String, WeiyiClassView> bottomTiles(RoomActivityBack room) {
        // LinkedHashMap keeps the row's child order. A repeated name keeps the later tile.
        Map<String, WeiyiClassView> tiles = new LinkedHashMap<>();
        ViewGroup row = room.findViewById(R.id.classroom_bottom_surface);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Tiles whose name is hidden count as empty and are left out.
            if (row.getChildAt(i) instanceof WeiyiClassView && row.getChildAt(i).findViewById(R.id.weiyi_user_name).isShown()) {
                tiles.put(tileName(row.getChildAt(i)), (WeiyiClassView) row.getChildAt(i));
            }
        }
        return tiles;
    }

    protected static String tileName(View tile) {
        return text(tile.findViewById(R.id.weiyi_user_name));
    }

    /** The rows of the chat list, each row's texts joined by a space; opens the list as the user does. */
    protected List<String> chat(RoomActivityBack room) {
        // Opens the list only while its button is visible.
        if (room.findViewById(R.id.classroom_bottom_message).getVisibility() == View.VISIBLE) {
            click(room.findViewById(R.id.classroom_bottom_message));
        }
        List<String> rows = new ArrayList<>();
        ViewGroup list = room.bottomMessageList;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            // A row showing "小红" and "hello" reads "小红 hello".
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view hides its whole subtree. Empty texts are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until some chat row ends with the text. */
    protected void awaitChat(RoomActivityBack room, String end) {
        // The rows are read again at every step. Matching the end ignores whatever texts come
        // first in the joined row.
        phone.until(() -> chat(room).stream().anyMatch(row -> row.endsWith(end)), WAIT);
    }

    /** Another participant joins the room through the room server, not publishing. */
    protected RoomPeer join(String serial, String userId, String nickname, int role) throws InterruptedException {
        RoomPeer peer = new RoomPeer();
        // The room socket is on the API server: "http" becomes "ws" (so "https" becomes "wss"),
        // and "/room" is appended.
        peer.connect(System.getProperty(Api.SERVER_PROPERTY).replaceFirst("^http", "ws") + "/room");
        peers.add(peer);
        JsonObject properties = new JsonObject();
        properties.addProperty("hasaudio", true);
        properties.addProperty("hasvideo", true);
        properties.addProperty("role", role);
        properties.addProperty("nickname", nickname);
        // publishstate 0 joins without publishing; publish sends the offer later.
        properties.addProperty("publishstate", 0);
        // Only role 0, which teacherJoins uses, may draw from the start.
        properties.addProperty("candraw", role == 0);
        properties.addProperty("raisehand", false);
        properties.addProperty("giftnumber", 0);
        peer.joinRoom(serial, userId, properties);
        return peer;
    }

    protected RoomPeer teacherJoins(String serial) throws InterruptedException {
        return join(serial, TEACHER_ID, "王老师", 0);
    }

    /** The peer publishes its camera and microphone, as its app does with an SDP offer. */
    protected static void publish(RoomPeer peer) {
        JsonObject params = new JsonObject();
        // A minimal offer: one audio and one video section, both sendonly.
        params.addProperty("sdpOffer", "v=0\r\no=- 1 2 IN IP4 localhost\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:audio\r\na=sendonly\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:video\r\na=sendonly\r\n");
        params.addProperty("doLoopback", false);
        peer.request("publishVideo", params);
    }

    /**
     * The peer publishes a room message (pubMsg) to everyone else; ts 0 takes the server's time
     * (seconds).
     */
    protected static void pubMsg(RoomPeer peer, String id, String name, JsonElement data, long ts) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        params.addProperty("name", name);
        params.addProperty("toID", "__allExceptSender");
        params.add("data", data);
        params.addProperty("ts", ts);
        peer.request("pubMsg", params);
    }

    /** The peer (e.g. the teacher) sets one property of a participant, told to everyone. */
    protected static void setProperty(RoomPeer peer, String userId, String key, JsonElement value) {
        JsonObject properties = new JsonObject();
        properties.add(key, value);
        JsonObject params = new JsonObject();
        params.addProperty("id", userId);
        // Unlike pubMsg's "__allExceptSender", "__all" addresses the sender as well.
        params.addProperty("toID", "__all");
        params.add("properties", properties);
        peer.request("setProperty", params);
    }
}
