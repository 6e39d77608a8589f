/*
 * Drives the student's live classroom screen from start to finish under Robolectric. Each test
 * enters a room through RoomActivityBack while RoomPeer participants, usually the teacher, act on
 * the same room server. It then steps the phone until the tiles, chat rows, page scripts or the
 * peer's received messages show the effect. Helpers from ClassroomTest set up the room and read it
 * back, and the private helpers at the end begin a class, press back and read dialogs. Most checks
 * poll with phone.until, bounded by WAIT, because room events reach the screen only after later
 * steps.
 */
package com.elbedor.manage.classroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.elbedor.manage.R;
import com.elbedor.manage.classroom.model.RoomUserBean;
import com.elbedor.manage.host.RoomPeer;
import com.elbedor.manage.ui.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomActivityBackTest extends ClassroomTest {
    /** The timer of a class begun ten minutes ago, once the joining and waiting have taken their time. */
    private static final String TEN_MINUTES_AND_SOME = "00:1[0-4]:\\d\\d";

    @Test
    public void enteringShowsClassNameOwnTileAndOwnChatEntry() {
        RoomActivityBack room = enterRoom(CLASS);
        assertEquals(CLASS, text(room.findViewById(R.id.classroom_top_title)));
        assertEquals("小明", tileName(room.findViewById(R.id.classroom_center_surface_mine)));
        // Right after entering, the only row is the student's own join notice, so exactly one row
        // is expected.
        List<String> chat = chat(room);
        assertEquals(1, chat.size());
        assertTrue(chat.get(0), chat.get(0).endsWith("您加入课堂!"));
    }

    @Test
    public void wrongRoomPasswordShowsServerMessageAndCloses() {
        MainActivity main = signedIn(STUDENT);
        // "0000" differs from the "5678" the other entries use, so the room check fails and the
        // server's error text comes back as a toast.
        RoomActivityBack.toAction(main, CLASS_SERIAL, "0000", CLASS, "1");
        // The page has to finish loading before the failed check closes the screen and
        // MainActivity is on top again.
        finishPage(phone.await(RoomActivityBack.class, WAIT));
        phone.awaitToast("课室密码错误", WAIT);
        phone.await(MainActivity.class, WAIT);
    }

    @Test
    public void othersJoiningPublishingAndLeavingShowOnTilesAndInChat() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        // The teacher first shows in the dedicated bottom teacher slot, before publishing.
        phone.until(() -> "王老师".equals(tileName(room.findViewById(R.id.classroom_bottom_surface_teacher))), WAIT);
        awaitChat(room, "王老师加入课堂!");
        publish(teacher);
        // bottomTiles is keyed by display name, so publishing is seen as the teacher's name
        // appearing among the bottom tiles.
        phone.until(() -> bottomTiles(room).containsKey("王老师"), WAIT);

        RoomPeer other = join(CLASS_SERIAL, OTHER_STUDENT_ID, "小红", 2);
        awaitChat(room, "小红加入课堂!");
        // The teacher sets the other student's publishstate to 1, which the screen shows as voice
        // on and video off once that student publishes.
        setProperty(teacher, OTHER_STUDENT_ID, "publishstate", new JsonPrimitive(1));
        publish(other);
        // audio only: the tile shows the voice on and the video off once both the tile and the state are in
        phone.until(() -> bottomTiles(room).containsKey("小红")
                && bottomTiles(room).get("小红").findViewById(R.id.weiyi_user_voice).isEnabled()
                && !bottomTiles(room).get("小红").findViewById(R.id.weiyi_user_video).isEnabled(), WAIT);

        // Dropping video removes the tile, but the leave notice comes only once the peer's
        // connection closes.
        other.request("unpublishVideo", new JsonObject());
        phone.until(() -> !bottomTiles(room).containsKey("小红"), WAIT);
        other.close();
        awaitChat(room, "小红离开课堂!");
    }

    @Test
    public void chatRefusesEmptySendsToOthersAndShowsReceived() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        // The rows returned are discarded, and the message edit is looked up only after this call.
        chat(room);
        EditText edit = room.bottomMessageList.getRootView().findViewById(R.id.dialog_bottom_message_edit);
        // Sending with the edit still empty must produce the toast and no sendMessage to the
        // teacher.
        click(edit.getRootView().findViewById(R.id.dialog_bottom_message_send));
        phone.awaitToast("发送内容不能为空", WAIT);

        edit.setText("老师好");
        click(edit.getRootView().findViewById(R.id.dialog_bottom_message_send));
        // The teacher peer receives the student's message as a sendMessage request whose params
        // carry the sender id and the text.
        JsonObject sent = teacher.await("sendMessage", WAIT).getAsJsonObject("params");
        assertEquals(STUDENT_ID, sent.get("user").getAsString());
        assertEquals("老师好", sent.get("message").getAsString());

        JsonObject message = new JsonObject();
        message.addProperty("room", CLASS_SERIAL);
        message.addProperty("user", TEACHER_ID);
        message.addProperty("message", "同学们好");
        teacher.request("sendMessage", message);
        // Received rows begin with the sender's name and a space and end with the text. The edit
        // line below then previews the last message as "name:text".
        phone.until(() -> chat(room).stream().anyMatch(row -> row.startsWith("王老师 ") && row.endsWith("同学们好")), WAIT);
        assertEquals("王老师:同学们好", text(room.findViewById(R.id.classroom_bottom_message_edit)));
    }

    @Test
    public void raiseHandGoesToAllAndTeachersPropertyChangesShowOnOwnTile() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        click(room.findViewById(R.id.classroom_top_raise));
        // Raising the hand is sent as a setProperty from the student's id to "__all", with
        // raisehand true.
        JsonObject raised = teacher.await("setProperty", WAIT).getAsJsonObject("params");
        assertEquals(STUDENT_ID, raised.get("id").getAsString());
        assertEquals("__all", raised.get("toID").getAsString());
        assertTrue(raised.getAsJsonObject("properties").get("raisehand").getAsBoolean());

        View mine = room.findViewById(R.id.classroom_center_surface_mine);
        // candraw true both enables the tile's draw icon and makes the last script run on the page
        // end with drawPermission(true).
        setProperty(teacher, STUDENT_ID, "candraw", new JsonPrimitive(true));
        phone.until(() -> mine.findViewById(R.id.weiyi_user_draw).isEnabled(), WAIT);
        assertTrue(last(pageScripts(room)).endsWith("drawPermission(true)"));

        // publishstate 2 makes the student publish, which the teacher hears as
        // participantPublished. The tile then shows video on and voice off.
        setProperty(teacher, STUDENT_ID, "publishstate", new JsonPrimitive(2));
        assertNotNull("the student publishes", teacher.await("participantPublished", WAIT));
        phone.until(() -> mine.findViewById(R.id.weiyi_user_video).isEnabled(), WAIT);
        assertFalse(mine.findViewById(R.id.weiyi_user_voice).isEnabled());

        // A giftnumber of 1 shows as the count text together with a visible gift image.
        setProperty(teacher, STUDENT_ID, "giftnumber", new JsonPrimitive(1));
        phone.until(() -> "1".equals(text(mine.findViewById(R.id.weiyi_user_gift_num))), WAIT);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.weiyi_user_gift_image).getVisibility());
    }

    @Test
    public void whiteboardDataGoesToRoomAndRoomMessagesReachThePage() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        // The board's signallingName becomes the pubMsg name, while id and data pass through
        // unchanged.
        sendBoardData(room, "{\"id\":\"line_1\",\"signallingName\":\"SharpsChange\","
                + "\"toID\":\"__allExceptSender\",\"data\":{\"color\":\"red\"}}");
        JsonObject published = teacher.await("pubMsg", WAIT).getAsJsonObject("params");
        assertEquals("line_1", published.get("id").getAsString());
        assertEquals("SharpsChange", published.get("name").getAsString());
        assertEquals("red", published.getAsJsonObject("data").get("color").getAsString());

        // Room messages reach the page as scripts naming an event: "publish-message-received" for
        // a publish and "delete-message-received" for a delete, each carrying the message id.
        pubMsg(teacher, "line_2", "SharpsChange", JsonParser.parseString("{\"color\":\"blue\"}"), 0);
        phone.until(() -> last(pageScripts(room)).contains("\"publish-message-received\""), WAIT);
        assertTrue(last(pageScripts(room)).contains("line_2"));
        JsonObject deleted = new JsonObject();
        deleted.addProperty("id", "line_2");
        deleted.addProperty("name", "SharpsChange");
        teacher.request("delMsg", deleted);
        phone.until(() -> last(pageScripts(room)).contains("\"delete-message-received\""), WAIT);
        assertTrue(last(pageScripts(room)).contains("line_2"));
    }

    @Test
    public void classBeginAndUpdateTimeStartTimerAtServersElapsedTime() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        // The time is in seconds and lies 600 s in the past, so the timer should start near
        // 00:10:00 rather than at zero.
        pubMsg(teacher, "ClassBegin", "ClassBegin", new JsonObject(), System.currentTimeMillis() / 1000 - 600);
        phone.until(() -> text(room.findViewById(R.id.classroom_top_time)).matches(TEN_MINUTES_AND_SOME), WAIT);
    }

    @Test
    public void joiningAfterClassBeganGetsKeptBoardAndElapsedTime() throws Exception {
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        pubMsg(teacher, "ClassBegin", "ClassBegin", new JsonObject(), System.currentTimeMillis() / 1000 - 600);
        pubMsg(teacher, "line_1", "SharpsChange", JsonParser.parseString("{\"color\":\"red\"}"), 0);
        // Both waits come before the student enters, so the class start and the board line are
        // already in the room when the student joins.
        teacher.await("pubMsg", WAIT);
        teacher.await("pubMsg", WAIT);
        RoomActivityBack room = enterRoom(CLASS);
        // A student who joins late receives the kept messages in one "message-list-received"
        // script, and the elapsed time still counts from the original start.
        phone.until(() -> pageScripts(room).stream()
                .anyMatch(s -> s.contains("\"message-list-received\"") && s.contains("line_1")), WAIT);
        phone.until(() -> text(room.findViewById(R.id.classroom_top_time)).matches(TEN_MINUTES_AND_SOME), WAIT);
    }

    @Test
    public void backBeforeClassBeginsLeavesAtOnce() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        // Before ClassBegin there is no confirmation, so one click leaves and the teacher hears
        // participantLeft.
        click(room.findViewById(R.id.classroom_top_back));
        phone.await(MainActivity.class, WAIT);
        assertLeftRoom(teacher);
    }

    @Test
    public void backWhileRoomCheckIsPendingNeverJoins() throws Exception {
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        MainActivity main = signedIn(STUDENT);
        RoomActivityBack.toAction(main, CLASS_SERIAL, "5678", CLASS, "1");
        RoomActivityBack room = phone.await(RoomActivityBack.class, WAIT);
        // The stand-in answers under its lock, so holding it keeps the room check unanswered.
        synchronized (server) {
            // Back is pressed while the room check is still unanswered, inside the lock.
            finishPage(room);
            click(room.findViewById(R.id.classroom_top_back));
            phone.await(MainActivity.class, WAIT);
        }
        // After the lock is released, the clock moves a second so that a late check answer could
        // still act. The 0 timeout then only looks at what the teacher has already heard.
        waitOnClock(1000);
        assertNull(teacher.await("participantJoined", 0));
    }

    @Test
    public void enteringAgainListsRoomUsersOnce() {
        // The first visit is left through the top back button before the second entry, so any list
        // kept from that visit would show up as repeated ids.
        click(enterRoom(CLASS).findViewById(R.id.classroom_top_back));
        RoomActivityBack.toAction(phone.await(MainActivity.class, WAIT), CLASS_SERIAL, "5678", CLASS, "1");
        RoomActivityBack room = phone.await(RoomActivityBack.class, WAIT);
        finishPage(room);
        phone.until(() -> "小明".equals(tileName(room.findViewById(R.id.classroom_center_surface_mine))), WAIT);
        List<String> ids = new ArrayList<>();
        for (RoomUserBean user : ClassRoomManager.getInstance().getRoomUsers()) {
            ids.add(user.getReceiveid());
        }
        // The room users must be exactly these three ids, in this order, with none repeated from
        // the first visit.
        assertEquals(Arrays.asList(TEACHER_ID, STUDENT_ID, OTHER_STUDENT_ID), ids);
    }

    @Test
    public void backKeyAfterTeacherEndedClassLeavesAtOnce() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = classBegun(room);
        JsonObject end = new JsonObject();
        end.addProperty("id", "ClassBegin");
        end.addProperty("name", "ClassBegin");
        // Deleting the ClassBegin message ends the class. The test waits for the screen's "class
        // ends" log so that back is pressed only after that state applies.
        teacher.request("delMsg", end);
        phone.until(() -> ShadowLog.getLogs().stream().anyMatch(log -> "class ends".equals(log.msg)), WAIT);
        pressBack(room);
        phone.await(MainActivity.class, WAIT);
        assertLeftRoom(teacher);
    }

    @Test
    public void backAfterClassBeganAsksFirst() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = classBegun(room);
        pressBack(room);
        // While a class runs, back asks first; the negative button keeps the room on top and the
        // student in the room.
        assertEquals("课程进行中，是否要退出课堂?", askedMessage());
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(room, phone.top());

        pressBack(room);
        // A second back shows the dialog again, and the positive button leaves and tells the
        // teacher.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        phone.await(MainActivity.class, WAIT);
        assertLeftRoom(teacher);
    }

    @Test
    public void teacherLeavingAfterClassBeganEndsScreenWithMessage() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        // Closing the teacher's connection after the class began ends the screen with a toast
        // instead of waiting.
        classBegun(room).close();
        phone.awaitToast("教师端app页面重启，将重新进入课堂", WAIT);
        phone.await(MainActivity.class, WAIT);
    }

    @Test
    public void evictedAfterClassBeganShowsClosingDialogAndEndsApp() throws Exception {
        RoomActivityBack room = enterRoom(CLASS);
        RoomPeer teacher = classBegun(room);
        JsonObject evict = new JsonObject();
        evict.addProperty("id", STUDENT_ID);
        // Evicting the student's own id after class began shows a closing dialog. Confirming it
        // leaves no activity on top.
        teacher.request("evictParticipant", evict);
        phone.until(() -> "有相同账号进入课堂，您将退出程序".equals(askedMessage()), WAIT);
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        phone.until(() -> phone.top() == null, WAIT);
    }

    @Test
    public void roomConnectionClosingEndsScreen() throws Exception {
        enterRoom(CLASS);
        // Shutting the room server down closes the room screen without any dialog.
        server.shutdown();
        phone.await(MainActivity.class, WAIT);
    }

    /** The teacher joins and begins the class; returns once the student's timer runs. */
    private RoomPeer classBegun(RoomActivityBack room) throws InterruptedException {
        RoomPeer teacher = teacherJoins(CLASS_SERIAL);
        // Waiting for the teacher's tile first makes sure the student knows the teacher before
        // ClassBegin arrives.
        phone.until(() -> "王老师".equals(tileName(room.findViewById(R.id.classroom_bottom_surface_teacher))), WAIT);
        // With a time of 0, unlike the tests that pass now minus 600, the timer is expected to
        // start near zero and show 00:00:ss.
        pubMsg(teacher, "ClassBegin", "ClassBegin", new JsonObject(), 0);
        phone.until(() -> text(room.findViewById(R.id.classroom_top_time)).startsWith("00:00:"), WAIT);
        return teacher;
    }

    /** The teacher is told that the student left the room. */
    private static void assertLeftRoom(RoomPeer teacher) throws InterruptedException {
        // The teacher's participantLeft params carry the leaving user's id under "name".
        assertEquals(STUDENT_ID, teacher.await("participantLeft", WAIT).getAsJsonObject("params").get("name").getAsString());
    }

    private void pressBack(RoomActivityBack room) {
        // Only ACTION_DOWN is dispatched, and step runs the work it posts.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        phone.step();
    }

    /** The message of the alert dialog showing, or null. */
    private static String askedMessage() {
        // Returns null when the latest dialog is not an alert or is no longer showing.
        // String.valueOf turns a missing message into the text "null".
        return latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                ? String.valueOf(shadowOf((AlertDialog) latestDialog()).getMessage()) : null;
    }

    private static String last(List<String> list) {
        // Gives "" for an empty list, so endsWith and contains checks made before any script has
        // run return false instead of throwing.
        return list.isEmpty() ? "" : list.get(list.size() - 1);
    }
}
