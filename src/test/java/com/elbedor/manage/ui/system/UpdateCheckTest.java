/*
 * Tests the version check. When the server offers a newer version, the first entry shows a dialog
 * with that version and its notes. Confirming it opens the update URL outside the app, and
 * settings shows a badge. When the served version equals the app's own, no prompt is shown, the
 * badge is gone, and a manual check only toasts. assertNoPrompt treats any shown dialog with a
 * message title as a prompt.
 */
package com.elbedor.manage.ui.system;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UpdateCheckTest extends PhoneTest {

    @Test
    public void firstEntryShowsTheNewerVersionAndSettingsShowsTheBadge() {
        MainActivity main = signedIn(STUDENT);
        // Also needs the title view, since the latest dialog may be a different one without it.
        phone.until(() -> latestDialog() != null && latestDialog().findViewById(R.id.dialog_message_title) != null, WAIT);
        Dialog dialog = latestDialog();
        assertEquals("发现新版本 V2.1.0", text(dialog.findViewById(R.id.dialog_message_title)));
        assertEquals("新增作业批改查看\n修复课堂聊天偶尔不显示的问题", text(dialog.findViewById(R.id.dialog_message_content)));
        click(dialog.findViewById(R.id.dialog_message_sure));
        assertFalse(dialog.isShowing());
        Intent update = startedElsewhere(Intent.ACTION_VIEW);
        // The update link is the server base plus /files/update.txt.
        assertEquals(System.getProperty(Api.SERVER_PROPERTY) + "/files/update.txt", update.getDataString());

        ActivitySetting settings = openSettings(main);
        assertTrue(settings.findViewById(R.id.system_has_update).isShown());
    }

    @Test
    public void withoutNewerVersionOnlyTheSettingsCheckSaysSo() {
        // Serves the same version the settings screen shows as the app's own.
        server.setVersion("V2.0.9");
        MainActivity main = signedIn(STUDENT);
        // Waits for the getversion request, then steps once more so its reply is handled before
        // checking.
        phone.until(() -> server.log().stream().anyMatch(line -> line.contains("getversion")), WAIT);
        phone.step();
        assertNoPrompt();
        ActivitySetting settings = openSettings(main);
        assertEquals(View.GONE, settings.findViewById(R.id.system_has_update).getVisibility());
        click(settings.findViewById(R.id.system_check_update));
        phone.awaitToast("已是最新版本", WAIT);
        assertNoPrompt();
    }

    /**
     * Scans every dialog shown so far; none may hold a message title.
     */
    private static void assertNoPrompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.dialog_message_title));
        }
    }
}
