/*
 * Tests the My videos screen from the Mine tab: paging and pull-to-refresh on its first tab,
 * opening a class's recordings and files, an empty file list, and a refresh that fails with the
 * server down. requests counts the logged getAllClassRecord calls to show how many page loads were
 * sent. pull fakes a finger drag by sending MotionEvents straight to the list, with a looper step
 * after each one.
 */
package com.elbedor.manage.ui.mine;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.elbedor.manage.R;
import com.elbedor.manage.ui.home.ActivityMyVideos;
import com.elbedor.manage.ui.home.ActivityWorksItems;
import com.elbedor.manage.ui.system.ActivityFileView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyVideoClassTest extends MineListTest {

    /**
     * Counts the server log lines naming getAllClassRecord; each one is taken as one list page
     * load.
     */
    private int requests() {
        return (int) server.log().stream().filter(line -> line.contains("getAllClassRecord")).count();
    }

    /** A finger drawn down the list from its top. */
    private void pull(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y: down at 20, moves to 120 and 220, up at 220, which is a
        // 200-pixel drag at x 100.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_MOVE, 220}, {MotionEvent.ACTION_UP, 220}}) {
            // All events share one down and event time, and each is recycled back to the pool
            // after dispatch.
            MotionEvent event = MotionEvent.obtain(t, t, step[0], 100, step[1], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            phone.step();
        }
    }

    @Test
    public void pagesRefreshAndOpenRecordingsAndFiles() {
        ActivityWorksItems works = openFromMine(STUDENT, R.id.fragment_mine_video);
        // The two tab titles must both be on screen.
        assertTrue(phone.texts().containsAll(Arrays.asList("我的视频", "我的公开课")));
        RecyclerView videos = tab(works, 0);
        // Page 1 holds 5 items.
        phone.until(() -> videos.getAdapter().getItemCount() == 5, WAIT);
        // Scrolling to row 4, the last of page 1, reaches the list's end.
        row(videos, 4);
        // the end of page 1 reached: page 2 is appended
        phone.until(() -> videos.getAdapter().getItemCount() == 7, WAIT);
        List<String> all = texts(videos, R.id.item_class_name);
        // 7 distinct names show that page 2 added new rows, not copies of page 1.
        assertEquals(7, new HashSet<>(all).size());
        // both tabs' page 1 and my videos' page 2; each tab's last page ends load-more
        phone.until(() -> requests() == 3, WAIT);
        // Reaching the top and row 6 again, then stepping, must send no new request.
        row(videos, 0);
        row(videos, 6);
        phone.step();
        assertEquals(3, requests());

        row(videos, 0);
        // A pull from the top reloads page 1, so the count goes up to 4 and the list drops back to
        // 5 rows.
        pull(videos);
        phone.until(() -> requests() == 4 && videos.getAdapter().getItemCount() == 5, WAIT);
        row(videos, 4);
        phone.until(() -> videos.getAdapter().getItemCount() == 7, WAIT);
        // Paging again gives the same names in the same order as the first pass.
        assertEquals(all, texts(videos, R.id.item_class_name));

        // The watch button on a class row opens its recordings, and 2 are expected.
        click(row(videos, 0).findViewById(R.id.item_cass_watching_video));
        ActivityMyVideos recordings = phone.await(ActivityMyVideos.class, WAIT);
        RecyclerView records = recordings.findViewById(R.id.list_item_recycleview);
        phone.until(() -> records.getAdapter().getItemCount() == 2, WAIT);
        assertEquals(Arrays.asList("数学 函数复习", "数学 函数复习"), texts(records, R.id.item_my_class_name));
        // Watch counts of the two recordings, in list order.
        assertEquals(Arrays.asList("12", "7"), texts(records, R.id.item_class_video_watches));
        // The header's left image goes back to the works screen.
        click(recordings.findViewById(R.id.commom_head_left_image));
        phone.await(ActivityWorksItems.class, WAIT);

        // Browse files opens the file list, titled with the class name.
        click(row(videos, 0).findViewById(R.id.browse_files));
        ActivityFileView files = phone.await(ActivityFileView.class, WAIT);
        RecyclerView fileList = files.findViewById(R.id.list_item_recycleview);
        phone.until(() -> fileList.getAdapter().getItemCount() == 2, WAIT);
        assertEquals("数学 函数复习", text(files.findViewById(R.id.commom_head_title)));
        assertEquals(Arrays.asList("课堂笔记.txt", "课件.pdf"), texts(fileList, R.id.item_my_file_name));
    }

    @Test
    public void roomWithoutFilesShowsAnEmptyList() {
        RecyclerView videos = tab(openFromMine(STUDENT, R.id.fragment_mine_video), 0);
        phone.until(() -> videos.getAdapter().getItemCount() == 5, WAIT);
        // Finds the room by its shown name, not by a fixed position.
        int room = texts(videos, R.id.item_class_name).indexOf("化学 实验安全");
        click(row(videos, room).findViewById(R.id.browse_files));
        ActivityFileView files = phone.await(ActivityFileView.class, WAIT);
        // The empty image is shown and the adapter has no items.
        phone.until(() -> files.findViewById(R.id.empty_image).isShown(), WAIT);
        assertEquals(0, ((RecyclerView) files.findViewById(R.id.list_item_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void refreshWithoutServerKeepsTheListAndSaysSo() {
        // Tab 1 holds 2 classes.
        RecyclerView classes = tab(openFromMine(STUDENT, R.id.fragment_mine_video), 1);
        phone.until(() -> classes.getAdapter().getItemCount() == 2, WAIT);
        // With the server down, the pull below cannot reach it.
        server.shutdown();
        pull(classes);
        phone.awaitToast("服务器连接失败", WAIT);
        // The old rows stay in place after the failed refresh.
        assertEquals(Arrays.asList("公开课 高效学习方法", "公开课 科学探索"), texts(classes, R.id.item_class_name));
        // A translation of 0 means the list went back into place after the pull and was not left
        // offset.
        assertEquals(0f, classes.getTranslationY(), 0f);
    }
}
