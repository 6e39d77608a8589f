/*
 * Follows the mine tab into a room's recordings and then into one recording's details. It checks
 * the list texts, the player's URL and that opening the details raises that recording's watch
 * count on the server. watches queries the record API directly and blocks, so the count is read
 * from server state apart from the UI. The second test makes the media retriever throw for the
 * lesson file and checks that the details screen stays open.
 */
package com.elbedor.manage.ui.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.bean.VideoListResponse;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RecordingsTest extends PhoneTest {

    private static String watches(String serial, int recording) {
        // toBlocking().first() waits on the calling thread for the first response; an error from
        // the call surfaces here as an exception.
        VideoListResponse record = Api.create().apiService.getClassRecord(serial).toBlocking().first();
        // recording indexes the recordinfo list in server order; an index out of range throws.
        return record.getRecordinfo().get(recording).getWatchcount();
    }

    @Test
    public void recordingsListAndDetailsCountTheView() {
        Activity main = signedIn(STUDENT);
        click(main.findViewById(R.id.activity_main_radiobutton_mine));
        click(main.findViewById(R.id.fragment_mine_video));
        phone.await(ActivityWorksItems.class, WAIT);
        click(awaitRow("数学 函数复习").findViewById(R.id.item_cass_watching_video));
        ActivityMyVideos videos = phone.await(ActivityMyVideos.class, WAIT);
        View first = awaitRow("12");
        // The top screen's visible texts in order: the title, then for each of the two recordings
        // its name, teacher, length and watch count.
        assertEquals(Arrays.asList("视频", "数学 函数复习", "王老师", "00:25", "12", "数学 函数复习", "王老师", "00:20", "7"),
                phone.texts());
        // The teacher's head image loads asynchronously, so the test polls until it has a
        // drawable.
        phone.until(() -> ((ImageView) first.findViewById(R.id.item_video_uhead)).getDrawable() != null, WAIT);

        click(first);
        ActivityVideoDetails details = phone.await(ActivityVideoDetails.class, WAIT);
        // This pattern zero-pads month and day, unlike the class tab's date header.
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        assertEquals("数学 函数复习", text(details.findViewById(R.id.class_video_title)));
        assertEquals("王老师", text(details.findViewById(R.id.class_teacher_name)));
        assertEquals(yesterday + " 19:00", text(details.findViewById(R.id.class_start_time)));
        assertEquals("一次函数的图像与性质", text(details.findViewById(R.id.class_room_des)));
        MyJzvdStd player = details.findViewById(R.id.activity_video_player);
        assertTrue(player.getCurrentUrl().toString().endsWith("/files/lesson.mp4"));
        // Opening the details raises the first recording's count from 12 to 13; the test polls
        // because the count is sent asynchronously.
        phone.until(() -> "13".equals(watches("70020001", 0)), WAIT);
        // The other recording's count does not change.
        assertEquals("7", watches("70020001", 1));
    }

    @Test
    public void recordingThePhoneCannotReadLeavesTheDetailsOpen() {
        // Registered before sign-in. The data source must match the full URL that getCompleteUrl
        // builds, or the retriever will not throw for it.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(CommonUtils.getCompleteUrl("/files/lesson.mp4"),
                new HashMap<>()), new IllegalArgumentException());
        Activity main = signedIn(STUDENT);
        click(main.findViewById(R.id.activity_main_radiobutton_mine));
        click(main.findViewById(R.id.fragment_mine_video));
        phone.await(ActivityWorksItems.class, WAIT);
        click(awaitRow("数学 函数复习").findViewById(R.id.item_cass_watching_video));
        phone.await(ActivityMyVideos.class, WAIT);
        click(awaitRow("12"));
        ActivityVideoDetails details = phone.await(ActivityVideoDetails.class, WAIT);
        // the thumbnail is read off the main thread; a second on the clock lets its failure come back
        waitOnClock(1000);
        // The failed read neither closes nor replaces the details screen.
        assertSame(details, phone.top());
        assertEquals("数学 函数复习", text(details.findViewById(R.id.class_video_title)));
    }
}
