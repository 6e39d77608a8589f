/*
 * Tests the classroom's teaching tools, each driven by the teacher publishing or deleting a room
 * message. The tools covered are exams and their results, quick answers, dice and shared video and
 * audio. Every test first calls inClass, which sets the teacher and room fields the helpers read;
 * pub and del then act as the teacher. Effects are read from the room's views or from messages the
 * teacher hears, through heard, which steps the phone while polling. tapOption scrolls the
 * question list the way a finger would, so taps land only on options fully on screen.
 */
package com.elbedor.manage.classroom;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.elbedor.manage.R;
import com.elbedor.manage.host.RoomPeer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live classroom's teaching tools, driven by the teacher as a second participant of the room server. */
public class TeachingToolsTest extends ClassroomTest {
    /**
     * Both fields are null until inClass sets them, and every helper below uses one or both.
     */
    private RoomPeer teacher;
    private RoomActivityBack room;

    /** The teacher waits in the class, and 小明 enters it. */
    private void inClass() throws Exception {
        teacher = teacherJoins(CLASS_SERIAL);
        room = enterRoom(CLASS);
    }

    /** Steps the phone until the teacher has been told of a message of this method (not a reply), and returns its params. */
    private JsonObject heard(String method) {
        // A one-element array lets the polling lambda hand its result back to the method.
        JsonObject[] got = new JsonObject[1];
        phone.until(() -> {
            try {
                // A 0 timeout checks without waiting, and phone.until steps the phone between
                // checks.
                JsonObject message = teacher.await(method, 0);
                // Messages without params, such as replies, give null here, so polling goes on.
                got[0] = message != null && message.has("params") ? message.getAsJsonObject("params") : null;
            } catch (InterruptedException e) {
                // The lambda cannot throw a checked exception, so the interruption is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
            return got[0] != null;
        }, WAIT);
        return got[0];
    }

    /** The teacher publishes a room message to everyone else. */
    private void pub(String id, String name, String data) {
        // A time of 0 is passed for every pub, unlike the expired exam, which has an explicit past
        // time.
        pubMsg(teacher, id, name, JsonParser.parseString(data), 0);
    }

    private void pub(String name, String data) {
        // This overload uses the same string as both id and name, for example startExam.
        pub(name, name, data);
    }

    /** The teacher deletes a room message. */
    private void del(String id, String name, String data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", id);
        msg.addProperty("name", name);
        // The delete goes to every participant except the teacher.
        msg.addProperty("toID", "__allExceptSender");
        msg.add("data", JsonParser.parseString(data));
        teacher.request("delMsg", msg);
    }

    private boolean shown(int id) {
        return room.findViewById(id).isShown();
    }

    private String shownText(int id) {
        return text(room.findViewById(id));
    }

    /** The row of question q (from 0) in the questions panel, scrolled into view. */
    private View question(int q) {
        RecyclerView questions = room.findViewById(R.id.classroom_center_questions_recycle);
        // Scrolling only requests a position; the step runs the layout so that a holder for q
        // exists.
        questions.scrollToPosition(q);
        phone.step();
        return questions.findViewHolderForAdapterPosition(q).itemView;
    }

    /** Option n (0 is A) of question q. */
    private View option(int q, int n) {
        // Each question holds its own options list, so option n is the position in that inner
        // list: 0 is A, 1 is B.
        RecyclerView options = question(q).findViewById(R.id.item_work_recycleview);
        return options.findViewHolderForAdapterPosition(n).itemView;
    }

    /**
     * A finger scrolls the questions only until option n of question q shows whole, and taps its letter
     * where it shows.
     */
    private void tapOption(int q, int n) {
        RecyclerView questions = room.findViewById(R.id.classroom_center_questions_recycle);
        phone.until(() -> {
            // The question row may not be laid out yet, in which case there is no option to
            // measure and the direction comes from the first visible adapter position.
            RecyclerView.ViewHolder row = questions.findViewHolderForAdapterPosition(q);
            RecyclerView.ViewHolder option = row == null ? null
                    : ((RecyclerView) row.itemView.findViewById(R.id.item_work_recycleview)).findViewHolderForAdapterPosition(n);
            int[] at = new int[2];
            int[] listAt = new int[2];
            questions.getLocationInWindow(listAt);
            if (option != null) {
                option.itemView.getLocationInWindow(at);
            }
            // When the row is missing, scrolling goes up if q is before the first visible row.
            // When the option exists, it goes up if its top is above the list's top.
            boolean above = option == null ? q < questions.getChildAdapterPosition(questions.getChildAt(0)) : at[1] < listAt[1];
            // Taps only when the option lies wholly inside the list. For example, with the list at
            // y 100 and height 800, an option at y 850 and height 80 ends at 930, which is past
            // 900. The list then scrolls down 10 px per step until the option sits at 820.
            if (option != null && !above && at[1] + option.itemView.getHeight() <= listAt[1] + questions.getHeight()) {
                tap(option.itemView.findViewById(R.id.item_answer_tag));
                return true;
            }
            questions.scrollBy(0, above ? -10 : 10);
            return false;
        }, WAIT);
    }

    private boolean checked(int q, int n) {
        // In the results view the right options are checked and the student's own choices are
        // selected, so these two helpers read different states.
        return ((Checkable) option(q, n).findViewById(R.id.item_answer_title)).isChecked();
    }

    private boolean chosen(int q, int n) {
        return option(q, n).findViewById(R.id.item_answer_title).isSelected();
    }

    private int secondsLeft() {
        // Every non-digit is stripped before parsing, so for example "58s" reads as 58.
        return Integer.parseInt(shownText(R.id.classroom_center_questions_timer).replaceAll("\\D", ""));
    }

    /** Exam 1 (questions 1-3, 60 s): 小明 answers B and AB, leaves the third and sends. Returns the sheet id sent to the room. */
    private String answerExam() {
        // The exam is published with ids "1" and a time of 60 s.
        pub("startExam", "{\"isgroup\":1,\"ids\":\"1\",\"time\":60}");
        phone.until(() -> shown(R.id.classroom_center_questions_send), WAIT);
        // Option B is picked for question 1 and options A and B for question 2, while question 3
        // is left unanswered.
        click(option(0, 1));
        click(option(1, 0));
        click(option(1, 1));
        click(room.findViewById(R.id.classroom_center_questions_send));
        JsonObject result = heard("pubMsg");
        assertEquals("sendExamResult", result.get("name").getAsString());
        // The returned id is the one later passed to showAnswer.
        return result.getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void examCountsDownAndSendsTheChosenAnswers() throws Exception {
        inClass();
        pub("startExam", "{\"isgroup\":1,\"ids\":\"1\",\"time\":60}");
        phone.until(() -> shown(R.id.classroom_center_questions_send), WAIT);
        assertEquals("1. 1 + 1 = ?(单选)", text(question(0).findViewById(R.id.item_work_question)));
        assertEquals("2. 下列哪些是偶数?(多选)", text(question(1).findViewById(R.id.item_work_question)));
        int first = secondsLeft();
        // A little time passes between the publish and the panel showing, so the first reading may
        // be anywhere from 55 to 60.
        assertTrue(first <= 60 && first >= 55);
        phone.until(() -> secondsLeft() < first, WAIT);

        tapOption(0, 0);
        // The first question is single choice, so tapping B after A leaves only B checked.
        tapOption(0, 1);
        assertFalse(checked(0, 0));
        assertTrue(checked(0, 1));
        tapOption(1, 0);
        // The second question is multiple choice, so both A and C stay checked.
        tapOption(1, 2);
        assertTrue(checked(1, 0) && checked(1, 2));
        click(room.findViewById(R.id.classroom_center_questions_send));
        JsonObject result = heard("pubMsg");
        assertEquals("sendExamResult", result.get("name").getAsString());
        assertTrue(result.getAsJsonObject("data").has("id"));
        // After sending, the whole questions panel hides.
        phone.until(() -> !shown(R.id.classroom_center_questions), WAIT);
    }

    @Test
    public void examIsIgnoredWhenExpiredAndHandedInWhenTimeRunsOutOrTeacherCollects() throws Exception {
        inClass();
        // This exam started 120 s ago with a 60 s time, so it has already expired and must be
        // neither fetched nor shown.
        pubMsg(teacher, "startExam", "startExam", JsonParser.parseString("{\"isgroup\":1,\"ids\":\"2\",\"time\":60}"),
                System.currentTimeMillis() / 1000 - 120);
        // only the next exam is fetched and shown
        pub("startExam", "{\"isgroup\":1,\"ids\":\"1\",\"time\":3}");
        phone.until(() -> shown(R.id.classroom_center_questions_send), WAIT);
        assertEquals("1. 1 + 1 = ?(单选)", text(question(0).findViewById(R.id.item_work_question)));
        click(option(0, 1));
        // time runs out: sent as it is
        assertEquals("sendExamResult", heard("pubMsg").get("name").getAsString());
        phone.until(() -> !shown(R.id.classroom_center_questions), WAIT);
        // Exactly one getQuestionsDetail request is in the server log, which proves the expired
        // exam was never fetched.
        assertEquals(1, server.log().stream().filter(line -> line.contains("getQuestionsDetail")).count());
        pub("readQuestion", "{}");
        // readQuestion reopens the sheet read-only and shows the B chosen before time ran out.
        phone.until(() -> shown(R.id.classroom_center_questions_read_state), WAIT);
        assertEquals("B", text(question(0).findViewById(R.id.item_work_answer_yours)));

        pub("startExam", "{\"isgroup\":1,\"ids\":\"2\",\"time\":60}");
        phone.until(() -> shown(R.id.classroom_center_questions_send), WAIT);
        // Deleting startExam with forceGetResult true collects the open exam at once, long before
        // its 60 s end.
        del("startExam", "startExam", "{\"forceGetResult\":true}");
        assertEquals("sendExamResult", heard("pubMsg").get("name").getAsString());
        phone.until(() -> !shown(R.id.classroom_center_questions), WAIT);
    }

    @Test
    public void resultsShowEveryonesAnswersThenTheStudentsOwnReadOnly() throws Exception {
        inClass();
        String sheet = answerExam();
        pub("showAnswer", "{\"id\":\"" + sheet + "\"}");
        phone.until(() -> shown(R.id.classroom_center_answer_result), WAIT);
        // Each result lists the question number, a dot and the answer, followed by two spaces.
        // Here the right answers are B, AC and A.
        assertEquals("1.B  2.AC  3.A  ", shownText(R.id.item_room_answer_result));
        RecyclerView answers = room.findViewById(R.id.classroom_center_answers_recycleview);
        View row = answers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小明", text(row.findViewById(R.id.item_room_answer_name)));
        // A question left unanswered shows as 未做 in the results list, whereas on the sheet it
        // shows as an empty text.
        assertEquals("1.B  2.AB  3.未做  ", text(row.findViewById(R.id.item_room_answer_result)));
        pub("closeResult", "{}");
        phone.until(() -> !shown(R.id.classroom_center_questions), WAIT);

        pub("readQuestion", "{}");
        phone.until(() -> shown(R.id.classroom_center_questions_read_state), WAIT);
        assertFalse(shown(R.id.classroom_center_questions_send));
        assertEquals("AB", text(question(1).findViewById(R.id.item_work_answer_yours)));
        assertEquals("AC", text(question(1).findViewById(R.id.item_work_answer_right)));
        assertEquals("", text(question(2).findViewById(R.id.item_work_answer_yours)));
        assertEquals("A", text(question(2).findViewById(R.id.item_work_answer_right)));
        // the right options are checked, the student's chosen ones selected, and tapping changes nothing
        assertTrue(checked(1, 0) && !checked(1, 1) && checked(1, 2) && !checked(1, 3));
        assertTrue(chosen(1, 0) && chosen(1, 1) && !chosen(1, 2) && !chosen(1, 3));
        // In read mode a tap leaves the checked state alone, so B of question 2 stays unchecked.
        click(option(1, 1));
        assertFalse(checked(1, 1));
        del("readQuestion", "readQuestion", "{}");
        phone.until(() -> !shown(R.id.classroom_center_questions), WAIT);
    }

    @Test
    public void quickAnswerCountsDownThenPublishesTheWinner() throws Exception {
        inClass();
        pub("startAnswer", "{}");
        phone.until(() -> shown(R.id.classroom_center_answer_time), WAIT);
        assertFalse(shown(R.id.classroom_center_answer_time_btn));
        // The countdown shows first, and the button appears only after it ends, which takes at
        // least 3 counts.
        int first = Integer.parseInt(shownText(R.id.classroom_center_answer_time));
        phone.until(() -> shown(R.id.classroom_center_answer_time_btn), WAIT);
        assertTrue(first >= 3);
        click(room.findViewById(R.id.classroom_center_answer_time_btn));
        // Tapping publishes an "answer" message with the student's name. The winner line then
        // shows that name before the panel hides.
        JsonObject answer = heard("pubMsg");
        assertEquals("answer", answer.get("name").getAsString());
        assertEquals("小明", answer.getAsJsonObject("data").get("username").getAsString());
        phone.until(() -> shown(R.id.classroom_center_answer_winner), WAIT);
        assertEquals("优胜者为:小明", shownText(R.id.classroom_center_answer_winner));
        phone.until(() -> !shown(R.id.classroom_center_answer), WAIT);
    }

    @Test
    public void quickAnswerWithoutAnyoneShowsNoWinnerForTwoSeconds() throws Exception {
        inClass();
        pub("startAnswer", "{}");
        phone.until(() -> shown(R.id.classroom_center_answer_time_btn), WAIT);
        // stopAnswer arrives with nobody having tapped, so the no-winner text shows and the button
        // hides.
        pub("stopAnswer", "{}");
        phone.until(() -> shown(R.id.classroom_center_answer_winner), WAIT);
        assertEquals("抢答结束，本轮无人抢答", shownText(R.id.classroom_center_answer_winner));
        assertFalse(shown(R.id.classroom_center_answer_time_btn));
        long start = SystemClock.uptimeMillis();
        phone.until(() -> !shown(R.id.classroom_center_answer), WAIT);
        long took = SystemClock.uptimeMillis() - start;
        // The panel hides about 2 s after the result shows; a 100 ms margin either side allows for
        // step sizes.
        assertTrue(took >= 1900 && took <= 2100);
    }

    @Test
    public void diceShowsTheStudentsFaceOnTheirTile() throws Exception {
        inClass();
        // the teacher brings 小明 on stage
        setProperty(teacher, STUDENT_ID, "publishstate", new JsonPrimitive(3));
        phone.until(() -> bottomTiles(room).containsKey("小明"), WAIT);
        View tile = bottomTiles(room).get("小明");
        pub("playDice", "{\"isShowDice\":true,\"stus\":[{\"id\":\"10001\",\"num\":4},{\"id\":\"10003\",\"num\":2}]}");
        ImageView dice = tile.findViewById(R.id.weiyi_user_play_dice);
        phone.until(dice::isShown, WAIT);
        // The tile must show the four face, which is the num given for id 10001; the other entry's
        // 2 must not show on this tile.
        phone.until(() -> shadowOf(dice.getDrawable()).getCreatedFromResId() == R.drawable.weiyi_ic_four, WAIT);
        del("playDice", "playDice", "{}");
        phone.until(() -> !dice.isShown(), WAIT);
    }

    @Test
    public void sharedMediaOpensThePlayerThatTheTeacherDrives() throws Exception {
        // The display shows frames at its own pace: the player's loading spinner, turning until the
        // media is prepared, would otherwise have each next frame drawn at once and never rest.
        ShadowChoreographer.setPaused(true);
        // the phone's media side: each address plays for 60 s, its first frame after 1 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Each source lasts 60000 ms and needs no preparation delay.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        inClass();
        pub("Video_MediaFilePage_ShowPage", "ShowPage", "{\"ismedia\":true,"
                + "\"filedata\":{\"swfpath\":\"upload/lesson.mp4\",\"filename\":\"课堂视频.mp4\",\"filetype\":\"mp4\"}}");
        JzvdStd video = room.findViewById(R.id.classroom_center_video);
        phone.until(video::isShown, WAIT);
        // The played address differs from swfpath: a base address is added in front and "-1" is
        // put before the extension, so upload/lesson.mp4 becomes .../upload/lesson-1.mp4.
        assertEquals("https://www.lessonhub.example/upload/lesson-1.mp4", video.jzDataSource.getCurrentUrl());
        // the screen gives the player its surface
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        phone.until(() -> video.currentState == Jzvd.CURRENT_STATE_PLAYING, WAIT);

        pub("MediaProgress", "{\"mediaType\":\"video\",\"play\":false,\"currentTime\":12.7}");
        phone.until(() -> video.currentState == Jzvd.CURRENT_STATE_PAUSE, WAIT);
        // currentTime is in seconds, so 12.7 pauses the player at 12700 ms.
        assertEquals(12700, JZMediaManager.getCurrentPosition());
        // play true with 30 resumes playback from at least 30000 ms.
        pub("MediaProgress", "{\"mediaType\":\"video\",\"play\":true,\"currentTime\":30}");
        // the player's seek completes on its own thread
        phone.until(() -> video.currentState == Jzvd.CURRENT_STATE_PLAYING && JZMediaManager.getCurrentPosition() >= 30000, WAIT);

        // Deleting the ShowPage message hides the video player.
        del("Video_MediaFilePage_ShowPage", "ShowPage", "{}");
        phone.until(() -> !video.isShown(), WAIT);

        pub("Audio_MediaFilePage_ShowPage", "ShowPage", "{\"ismedia\":true,"
                + "\"filedata\":{\"swfpath\":\"upload/listening.mp3\",\"filename\":\"听力材料.mp3\",\"filetype\":\"mp3\"}}");
        JzvdStd audio = room.findViewById(R.id.classroom_center_audio);
        phone.until(audio::isShown, WAIT);
        assertEquals("https://www.lessonhub.example/upload/listening-1.mp3", audio.jzDataSource.getCurrentUrl());
        // a seek before the player has its media: the time shows at once (the player's ticks only come while it plays)
        pub("MediaProgress", "{\"mediaType\":\"audio\",\"play\":false,\"currentTime\":125}");
        // 125 s shows as 02:05, that is 2 minutes and 5 seconds, even though the audio was never
        // started.
        phone.until(() -> "02:05".equals(text(audio.currentTimeTextView)), WAIT);
        del("Audio_MediaFilePage_ShowPage", "ShowPage", "{}");
        phone.until(() -> !audio.isShown(), WAIT);
    }
}
