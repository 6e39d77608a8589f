/*
 * Tests a room's file list reached from the class tab. Rows show names and times, and a tapped
 * file opens by its type: the video in a full-screen player, the audio as an unknown-type toast,
 * the PDF in the TBS viewer as a local copy, and the image in the photo view. tap waits out the
 * list's tap guard first, and filesOf gets from the main screen to one room's files. A second
 * account's room checks the empty list.
 */
package com.elbedor.manage.ui.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.hanlyjiang.library.fileviewer.tbs.TBSFileViewActivity;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RoomFilesTest extends PhoneTest {

    /** Taps a file row; the list ignores taps within 400 ms (wall clock) of the last one. */
    private void tap(String name) throws InterruptedException {
        // 450 ms gives a 50 ms margin over the guard.
        Thread.sleep(450);
        click(awaitRow(name));
    }

    /** Today's rooms on the class tab: scrolls to the room's row and taps its "browse files". */
    private ActivityFileView filesOf(Activity main, String room, int position) {
        click(main.findViewById(R.id.activity_main_radiobutton_class));
        RecyclerView rooms = main.findViewById(R.id.list_item_recycleview);
        // The list must have more items than position before scrolling. For example, position 1
        // needs at least 2 rooms.
        phone.until(() -> rooms.getAdapter().getItemCount() > position, WAIT);
        // Scrolling brings the row into layout so awaitRow can find it.
        rooms.scrollToPosition(position);
        click(awaitRow(room).findViewById(R.id.browse_files));
        return phone.await(ActivityFileView.class, WAIT);
    }

    @Test
    public void roomFilesListAndOpenByType() throws Exception {
        // The flag is static, so it is reset here to make the player ask again whatever ran
        // before.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
        ActivityFileView files = filesOf(signedIn(STUDENT), "英语 口语小班", 1);
        View pdf = awaitRow("课件.pdf");
        assertTrue(phone.texts().containsAll(Arrays.asList("英语 口语小班", "课件.pdf", "2024-09-03 09:30",
                "示意图.png", "课堂视频.mp4", "听力材料.mp3", "2024-09-04 15:10")));
        // Waits for the row's file-type icon to load.
        phone.until(() -> ((ImageView) pdf.findViewById(R.id.item_my_file_image)).getDrawable() != null, WAIT);

        tap("课堂视频.mp4");
        // on a mobile network the player asks first; the user goes on
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.step();
        Jzvd player = JzvdMgr.getCurrentJzvd();
        // Full screen, still preparing, and pointed at the served lesson video.
        assertEquals(Jzvd.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertEquals(Jzvd.CURRENT_STATE_PREPARING, player.currentState);
        assertTrue(player.getCurrentUrl().toString().endsWith("/files/lesson.mp4"));
        // the player takes a back press as leaving full screen only 300 ms (wall clock) after entering it
        Thread.sleep(350);
        files.onBackPressed();
        phone.step();
        // The back press left full screen but kept the file list: the activity is not finishing
        // and the player is detached.
        assertTrue(!files.isFinishing() && player.getParent() == null);

        tap("听力材料.mp3");
        phone.awaitToast(files.getString(R.string.unknown_file_type), WAIT);

        tap("课件.pdf");
        TBSFileViewActivity viewer = phone.await(TBSFileViewActivity.class, WAIT);
        File pdfFile = new File(viewer.getIntent().getStringExtra("file_path"));
        // The PDF is handed to the viewer as a copy in the app's files folder named slides.pdf.
        assertEquals(new File(files.getFilesDir(), "slides.pdf"), pdfFile);
        // The local copy must be the full 45 bytes served.
        assertEquals(45, pdfFile.length());
        viewer.finish();
        phone.await(ActivityFileView.class, WAIT);

        tap("示意图.png");
        ActivityPhotoView photo = phone.await(ActivityPhotoView.class, WAIT);
        phone.until(() -> ((ImageView) photo.findViewById(R.id.photo_view_image)).getDrawable() != null, WAIT);
        // The image was fetched from the server in full, per the logged byte count.
        assertTrue(server.log().contains("GET /files/diagram.png -> 84 bytes"));
    }

    @Test
    public void roomWithoutFilesShowsEmptyImage() {
        // This account's first room today has no files.
        ActivityFileView files = filesOf(signedIn("13900000002"), "教研会", 0);
        phone.until(() -> files.findViewById(R.id.empty_image).isShown(), WAIT);
        // The empty image is shown and the adapter has no items.
        assertEquals(0, ((RecyclerView) files.findViewById(R.id.list_item_recycleview)).getAdapter().getItemCount());
    }
}
