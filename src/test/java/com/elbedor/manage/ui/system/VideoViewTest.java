/*
 * Plays a lesson video through ActivityVideoView, opened directly with a file path and an id. It
 * accepts the mobile-network prompt and checks that the player is full screen, preparing and on
 * the given URL. It then polls the server until the class record's watch count reads 57.
 */
package com.elbedor.manage.ui.system;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.http.base.Api;

import org.junit.Test;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoViewTest extends PhoneTest {

    private static String watches() {
        // Asks the API for the class record on the test thread, blocking until the first reply,
        // and reads its first record's watch count.
        return Api.create().apiService.getClassRecord("70030001").toBlocking().first().getRecordinfo().get(0).getWatchcount();
    }

    @Test
    public void videoViewPlaysFullScreenAndCountsTheView() {
        // The flag is static, so the player asks again before playing.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
        ActivityVideoView.toAction(signedIn(STUDENT), "/files/lesson.mp4", "601");
        phone.await(ActivityVideoView.class, WAIT);
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.step();
        Jzvd player = JzvdMgr.getCurrentJzvd();
        assertEquals(Jzvd.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
        assertTrue(player.getCurrentUrl().toString().endsWith("/files/lesson.mp4"));
        // Polls the server until the watch count reads 57, showing the view was reported.
        phone.until(() -> "57".equals(watches()), WAIT);
    }
}
