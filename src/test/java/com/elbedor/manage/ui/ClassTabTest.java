/*
 * Drives the signed-in student's class tab through Robolectric, and every test starts from the
 * state classTab leaves: the tab open and today's two rooms listed. Helpers read the names in the
 * room list, map a date to its cell on the month pager's calendar pages using a Monday-first grid,
 * and count day-list requests in the server log. Before each tap or page change that would load a
 * day, rest advances the clock past the tab's load guard so the action is not dropped. The tests
 * cover calendar marks, a day's room list, pull to refresh, the today button, what each room
 * button opens, a denied camera and a day with no rooms.
 */
package com.elbedor.manage.ui;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.classroom.RoomActivityBack;
import com.elbedor.manage.ui.home.ActivityMyVideos;
import com.elbedor.manage.ui.system.ActivityFileView;
import com.melon.common.calendar.component.CalendarViewAdapter;
import com.melon.common.calendar.model.CalendarDate;
import com.melon.common.calendar.view.Calendar;
import com.melon.common.calendar.view.MonthPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class tab: the calendar, a day's rooms and what each room opens. A tall phone shows a day's rooms at once. */
@Config(qualifiers = "h800dp")
public class ClassTabTest extends PhoneTest {
    /**
     * Order matters, because names compares the laid-out rows in list order against this list.
     */
    private static final List<String> TODAYS_ROOMS = Arrays.asList("数学 一对一辅导", "英语 口语小班");
    /**
     * Read once per test instance, so every date a test derives comes from the same day.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Set by classTab, so it is only usable after classTab has run.
     */
    private MainActivity main;

    /** Signs the student in, taps the class tab and waits for today's rooms. */
    private View classTab() {
        main = signedIn(STUDENT);
        click(main.findViewById(R.id.activity_main_radiobutton_class));
        View tab = null;
        // The tab's view is found among the fragment manager's fragments rather than by a view id;
        // if several FragmentClass instances are present, the last one's view is used.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentClass) {
                tab = fragment.getView();
            }
        }
        assertNotNull(tab);
        // An effectively final copy that the polling lambda can capture.
        View found = tab;
        phone.until(() -> names(found).equals(TODAYS_ROOMS), WAIT);
        return tab;
    }

    /** Lets the 300 ms (on the clock) in which the tab ignores another load pass, as between a user's taps. */
    private void rest() {
        // 350 ms leaves 50 ms of margin over the 300 ms guard.
        waitOnClock(350);
    }

    /**
     * Reads only the attached child views, so it sees the rows laid out on screen rather than the
     * adapter's full data.
     */
    private static List<String> names(View tab) {
        List<String> names = new ArrayList<>();
        RecyclerView list = tab.findViewById(R.id.list_item_recycleview);
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i).findViewById(R.id.item_class_name)));
        }
        return names;
    }

    /**
     * Returns the first laid-out row with that name; a missing or off-screen name throws instead
     * of returning null.
     */
    private static View row(View tab, String name) {
        RecyclerView list = tab.findViewById(R.id.list_item_recycleview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i).findViewById(R.id.item_class_name)).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * The adapter keeps a fixed set of calendar pages and reuses them as the pager moves.
     */
    private static List<Calendar> pages(MonthPager pager) {
        return ((CalendarViewAdapter) pager.getAdapter()).getPagers();
    }

    /** The cell of date on the shown month page (weeks start on Monday, as the tab asks). */
    private static View cell(MonthPager pager, LocalDate date) {
        Calendar page = shownPage(pager);
        // The child index is the number of days from the grid's first Monday. For example, in a
        // month whose 1st is a Wednesday the grid starts two days earlier, so the 1st is child 2.
        return page.getChildAt((int) ChronoUnit.DAYS.between(gridStart(page), date));
    }

    private static Calendar shownPage(MonthPager pager) {
        // The pager's item number grows with each move, so taking it modulo the page count finds
        // the reused page that is on screen.
        return pages(pager).get(pager.getCurrentItem() % pages(pager).size());
    }

    private static LocalDate gridStart(Calendar page) {
        CalendarDate seed = page.getSeedDate();
        LocalDate first = LocalDate.of(seed.getYear(), seed.getMonth(), 1);
        // getValue runs from 1 for Monday to 7 for Sunday, so this steps back to the Monday on or
        // before the 1st; a Sunday 1st steps back 6 days.
        return first.minusDays(first.getDayOfWeek().getValue() - 1);
    }

    private static boolean shown(View cell, int id) {
        return cell.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether every cell of the three month pages is marked exactly when it has rooms (today never). */
    private boolean marksMatch(MonthPager pager, Set<LocalDate> roomDays) {
        // All pages are checked, not only the shown one, so the neighbouring months' marks must be
        // right too.
        for (Calendar page : pages(pager)) {
            for (int i = 0; i < page.getChildCount(); i++) {
                LocalDate date = gridStart(page).plusDays(i);
                // Today's cell is expected unmarked even when today has rooms.
                boolean marked = roomDays.contains(date) && !date.equals(today);
                // Any mismatch returns false, so phone.until keeps polling until the marks settle.
                if (shown(page.getChildAt(i), R.id.maker) != marked) {
                    return false;
                }
            }
        }
        return true;
    }

    private int dayLoads() {
        int loads = 0;
        // Counts every day-list request in the log, whatever date it asked for.
        for (String line : server.log()) {
            if (line.startsWith("POST /WYClientAPI/searchRoom")) {
                loads++;
            }
        }
        return loads;
    }

    private static void pullDown(View list) {
        long now = SystemClock.uptimeMillis();
        // Down at y 10, move to y 300, up at y 600, all at x 50 and with one timestamp, makes a
        // downward drag that the list reads as a pull.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 600}}) {
            MotionEvent event = MotionEvent.obtain(now, now, step[0], 50, step[1], 0);
            list.dispatchTouchEvent(event);
            // MotionEvent.obtain takes events from a pool, so each one is handed back once it has
            // been dispatched.
            event.recycle();
        }
    }

    private static String chineseDate(LocalDate date) {
        // Month and day are not zero-padded, so the fifth of March is written 3月5日.
        return date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日";
    }

    @Test
    public void calendarMarksRoomDaysAndListsTheTappedDaysRooms() {
        View tab = classTab();
        MonthPager pager = tab.findViewById(R.id.class_monthpager);
        // The student's room days in the stand-in data, around today.
        Set<LocalDate> roomDays = new HashSet<>();
        // Day offsets from today; 0 is included although marksMatch never expects today's cell
        // marked.
        for (int days : new int[]{-6, -4, -3, -2, -1, 0, 2}) {
            roomDays.add(today.plusDays(days));
        }
        // Days up to 20 exist in every month, so withDayOfMonth cannot throw here.
        for (int day : new int[]{5, 12, 15, 20}) {
            roomDays.add(today.minusMonths(1).withDayOfMonth(day));
        }
        roomDays.add(today.plusMonths(1).withDayOfMonth(8));
        // The marks appear only after the month data comes back, so the test polls for them.
        phone.until(() -> marksMatch(pager, roomDays), WAIT);

        rest();
        LocalDate day = today.plusDays(2);
        click(cell(pager, day));
        phone.until(() -> names(tab).equals(Collections.singletonList("物理 实验课")), WAIT);
        // The date header follows the tapped day.
        assertEquals(chineseDate(day), text(tab.findViewById(R.id.fragment_class_date)));
        View row = row(tab, "物理 实验课");
        // The expected text uses LocalDate's ISO form, year-month-day with zero padding.
        assertEquals("开始时间: " + day, text(row.findViewById(R.id.item_class_date)));
        assertEquals("14:00", text(row.findViewById(R.id.item_class_time)));
        assertEquals("未录课", text(row.findViewById(R.id.item_class_type)));
        assertEquals("90分钟·1v2", text(row.findViewById(R.id.item_class_duration_type)));

        rest();
        // The baseline is taken after rest, so the refresh's request is the only new load.
        int loads = dayLoads();
        View list = tab.findViewById(R.id.list_item_recycleview);
        pullDown(list);
        // Waits for exactly one more load and for the list to spring back to its resting offset.
        phone.until(() -> dayLoads() == loads + 1 && list.getTranslationY() == 0, WAIT);
        assertEquals(Collections.singletonList("物理 实验课"), names(tab));

        rest();
        // Passing false jumps to the next month without the scroll animation.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        rest();
        // The today button both returns the pager to the current month and reloads today's rooms;
        // the assertions below check both.
        click(tab.findViewById(R.id.fragment_class_date_day));
        phone.until(() -> names(tab).equals(TODAYS_ROOMS), WAIT);
        assertEquals(chineseDate(today), text(tab.findViewById(R.id.fragment_class_date)));
        assertEquals(today.getMonthValue(), shownPage(pager).getSeedDate().getMonth());
        assertTrue(shown(cell(pager, today), R.id.selected_background));
    }

    @Test
    public void roomButtonsOpenRecordingsClassroomAndFiles() {
        View tab = classTab();
        MonthPager pager = tab.findViewById(R.id.class_monthpager);
        rest();
        // Moves back one month, where the 15th holds the recorded room.
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        rest();
        click(cell(pager, today.minusMonths(1).withDayOfMonth(15)));
        phone.until(() -> names(tab).equals(Collections.singletonList("公开课 科学探索")), WAIT);
        View replay = row(tab, "公开课 科学探索");
        assertEquals("转码完成", text(replay.findViewById(R.id.item_class_type)));
        assertEquals("50分钟·1v10", text(replay.findViewById(R.id.item_class_duration_type)));
        // The button's label depends on the room: this recorded room shows the watch text, while
        // today's live room shows the enter text.
        assertEquals(main.getString(R.string.watching_video), text(replay.findViewById(R.id.item_cass_watching_video)));
        click(replay.findViewById(R.id.item_cass_watching_video));
        phone.await(ActivityMyVideos.class, WAIT);
        // Its one recording, watched 31 times.
        phone.until(() -> phone.texts().contains("公开课 科学探索") && phone.texts().contains("31"), WAIT);
        // Back on the main screen the tab still shows the day it showed before, until today is
        // tapped.
        phone.top().onBackPressed();
        phone.await(MainActivity.class, WAIT);

        rest();
        click(tab.findViewById(R.id.fragment_class_date_day));
        phone.until(() -> names(tab).equals(TODAYS_ROOMS), WAIT);
        click(row(tab, "数学 一对一辅导").findViewById(R.id.browse_files));
        phone.await(ActivityFileView.class, WAIT);
        phone.until(() -> phone.texts().containsAll(Arrays.asList("数学 一对一辅导", "课堂笔记.txt", "讲义.doc")), WAIT);
        phone.top().onBackPressed();
        phone.await(MainActivity.class, WAIT);

        View live = row(tab, "数学 一对一辅导");
        assertEquals("45分钟·1v1", text(live.findViewById(R.id.item_class_duration_type)));
        assertEquals(main.getString(R.string.enter_classroom), text(live.findViewById(R.id.item_cass_watching_video)));
        click(live.findViewById(R.id.item_cass_watching_video));
        // The classroom opens with the room's serial, password, name and type passed as string
        // extras.
        Intent intent = phone.await(RoomActivityBack.class, WAIT).getIntent();
        assertEquals("80010001", intent.getStringExtra("serial"));
        assertEquals("1234", intent.getStringExtra("confuserpwd"));
        assertEquals("数学 一对一辅导", intent.getStringExtra("classname"));
        assertEquals("0", intent.getStringExtra("roomtype"));
    }

    @Test
    public void cameraRevokedAndDeniedKeepsTheStudentOutOfTheClassroom() {
        View tab = classTab();
        // Allowed at the start; the user takes the camera back in the settings, then denies it when asked.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        phone.allowPermissions = false;
        click(row(tab, "英语 口语小班").findViewById(R.id.item_cass_watching_video));
        rest();
        // The tap asked for exactly one permission, the camera.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // With the request denied, no classroom opens above the main screen.
        assertSame(main, phone.top());
    }

    @Test
    public void aDayWithoutRoomsEmptiesTheList() {
        View tab = classTab();
        MonthPager pager = tab.findViewById(R.id.class_monthpager);
        rest();
        // Tomorrow is not among the room-day offsets, so it has no rooms.
        click(cell(pager, today.plusDays(1)));
        // Polls until the rows left over from the previous day are gone.
        phone.until(() -> names(tab).isEmpty(), WAIT);
        assertEquals(chineseDate(today.plusDays(1)), text(tab.findViewById(R.id.fragment_class_date)));
    }
}
