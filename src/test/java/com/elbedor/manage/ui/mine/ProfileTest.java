/*
 * Tests the profile screen opened from the Mine tab. It checks the shown name, phone number and
 * avatar, a nickname edit that rejects a blank entry, and a new avatar taken with the camera or
 * picked from the gallery. A picked avatar is cropped, uploaded, and then kept in UserToken.
 * openProfile keeps MainActivity in a field, so the nickname test can read the Mine tab
 * afterwards. writePhoto makes the image the camera or gallery hands back, and cropAndUpload is
 * the shared tail once that image reaches the profile.
 */
package com.elbedor.manage.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.ui.system.ClipImageActivity;
import com.melon.common.commonwidget.clip.ClipImageLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends PhoneTest {
    /**
     * Server path the upload is expected to give. The stored avatar URL must be the server base
     * plus this path, and a GET for it must appear in the log.
     */
    private static final String UPLOADED = "/files/upload/10001-1.jpg";

    /**
     * Set by openProfile.
     */
    private MainActivity main;

    /**
     * Signs in past the update prompt, then taps Mine and its user-info row.
     */
    private ActivityUserInfos openProfile() {
        main = signedInPastUpdate(STUDENT);
        click(main.findViewById(R.id.activity_main_radiobutton_mine));
        click(main.findViewById(R.id.fragment_mine_userinfos));
        return phone.await(ActivityUserInfos.class, WAIT);
    }

    /** A photo as the camera or the gallery leaves it: a real PNG, wider than high. */
    private static void writePhoto(OutputStream out) throws IOException {
        // Try-with-resources closes the given stream after writing, so callers pass a new stream
        // and do not close it themselves.
        try (OutputStream o = out) {
            // A blank 320 by 200 RGB image, so it is wider than high.
            ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", o);
        }
    }

    /** Crops in ClipImageActivity (showing the picture) and waits for the profile to load the uploaded avatar. */
    private void cropAndUpload() {
        ClipImageActivity clip = phone.await(ClipImageActivity.class, WAIT);
        // A drawable in the zoom view shows that the picture reached the crop screen.
        assertNotNull(((ClipImageLayout) clip.findViewById(R.id.clip_image_layout)).getZoomImageView().getDrawable());
        // The header's right button confirms the crop.
        click(clip.findViewById(R.id.commom_head_right_button));
        phone.await(ActivityUserInfos.class, WAIT);
        // Waits for a logged GET of the uploaded path whose line ends in " bytes", which shows the
        // new avatar was fetched back.
        phone.until(() -> server.log().stream().anyMatch(line -> line.startsWith("GET " + UPLOADED + " -> ")
                && line.endsWith(" bytes")), WAIT);
        // The header picture is stored as the full URL, not the bare path.
        assertEquals(System.getProperty(Api.SERVER_PROPERTY) + UPLOADED, UserToken.getInstance().getHeaderPic());
    }

    @Test
    public void profileShowsTheUserAndSavesANewNickname() throws InterruptedException {
        ActivityUserInfos infos = openProfile();
        assertEquals("小明", text(infos.findViewById(R.id.activity_user_message_unsername_tv)));
        assertEquals(STUDENT, text(infos.findViewById(R.id.activity_user_message_phonenum_tv)));
        ImageView avatar = infos.findViewById(R.id.activity_user_message_uhead_iv);
        // A GlideDrawable in the avatar view shows the avatar was loaded through Glide.
        phone.until(() -> avatar.getDrawable() instanceof GlideDrawable, WAIT);

        click(infos.findViewById(R.id.activity_user_message_uname));
        ActivityUpdateUserInfos update = phone.await(ActivityUpdateUserInfos.class, WAIT);
        EditText nickname = update.findViewById(R.id.activity_userinfos_nickname);
        // Only spaces: the nickname is refused with a toast and the edit screen stays on top.
        nickname.setText("  ");
        click(update.findViewById(R.id.activity_finish));
        assertTrue(ShadowToast.showedToast(update.getString(R.string.pls_enter_nickname)));
        assertEquals(update, phone.top());
        // Thread.sleep lets wall-clock time pass, which the looper idling in step does not.
        Thread.sleep(400);
        nickname.setText("明明");
        click(update.findViewById(R.id.activity_finish));
        phone.await(ActivityUserInfos.class, WAIT);
        // The profile screen shows the new nickname without being reopened.
        assertEquals("明明", text(infos.findViewById(R.id.activity_user_message_unsername_tv)));
        click(infos.findViewById(R.id.commom_head_left_image));
        phone.await(MainActivity.class, WAIT);
        // The Mine tab shows the new nickname too after going back.
        assertEquals("明明", text(main.findViewById(R.id.fragment_mine_nickname)));
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndKept() throws IOException {
        ActivityUserInfos infos = openProfile();
        click(infos.findViewById(R.id.activity_user_message_uhead_iv));
        Dialog chooser = latestDialog();
        // The first choice in the dialog is the camera.
        assertEquals(infos.getString(R.string.camera), text(chooser.findViewById(R.id.dialog_simple_tv1)));
        click(chooser.findViewById(R.id.dialog_simple_tv1));
        assertFalse(chooser.isShowing());
        Intent camera = startedElsewhere(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent carries the Uri of the file the camera is to write.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the file the app shared (its cache folder, fileprovider_paths.xml)
        writePhoto(new FileOutputStream(new File(infos.getCacheDir(), photo.getLastPathSegment())));
        // The result comes with no data intent, so the app must read the photo from the file it
        // shared.
        shadowOf(infos).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndUpload();
    }

    @Test
    public void cancelledCameraChangesNothingAndTheGalleryPickIsUploaded() throws IOException {
        ActivityUserInfos infos = openProfile();
        click(infos.findViewById(R.id.activity_user_message_uhead_iv));
        click(latestDialog().findViewById(R.id.dialog_simple_tv1));
        // A cancelled capture must leave the profile on top, with no crop screen started.
        shadowOf(infos).receiveResult(startedElsewhere(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_CANCELED, null);
        phone.step();
        assertEquals(infos, phone.top());

        click(infos.findViewById(R.id.activity_user_message_uhead_iv));
        // The second choice in the dialog is the gallery.
        click(latestDialog().findViewById(R.id.dialog_simple_tv2));
        Intent gallery = startedElsewhere(Intent.ACTION_PICK);
        assertNotNull(gallery);
        File picked = new File(infos.getFilesDir(), "picked.png");
        writePhoto(new FileOutputStream(picked));
        // The gallery result carries a file Uri to the picked image.
        shadowOf(infos).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndUpload();
    }
}
