/*
 * Tests the settings screen. It checks the shown cache size and version, and clearing the cache,
 * first cancelled and then confirmed. It also checks signing out, which calls the server and
 * clears the login state. With no user set, the same button reads login and leads to a working
 * sign-in.
 */
package com.elbedor.manage.ui.system;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.ui.login.ActivityLogin;
import com.elbedor.manage.utils.DataCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends PhoneTest {

    @Test
    public void showsCacheAndVersionEmptiesCacheAndSignsOut() throws IOException {
        // Writes 1024 * 1024 zero bytes into the app's cache folder, so the screen reports 1MB.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin"))) {
            out.write(new byte[1024 * 1024]);
        }
        MainActivity main = signedInPastUpdate(STUDENT);
        ActivitySetting settings = openSettings(main);
        View cache = settings.findViewById(R.id.activity_system_setting_cache_data);
        assertEquals("1MB", text(cache));
        assertEquals("V2.0.9", text(settings.findViewById(R.id.activity_system_setting_version_name)));

        click(settings.findViewById(R.id.activity_system_setting_clear_cache));
        assertEquals(settings.getString(R.string.clear_cache_message), text(latestDialog().findViewById(R.id.dialog_message_content)));
        // Cancel leaves the cache and its shown size unchanged.
        click(latestDialog().findViewById(R.id.dialog_message_cancel));
        assertEquals("1MB", text(cache));
        click(settings.findViewById(R.id.activity_system_setting_clear_cache));
        click(latestDialog().findViewById(R.id.dialog_message_sure));
        // After confirming, the size reads 0K.
        assertEquals("0K", text(cache));

        View button = settings.findViewById(R.id.activity_userinnfos_login_off);
        // While signed in, the button reads as sign-out.
        assertEquals(settings.getString(R.string.login_off), text(button));
        click(button);
        assertEquals("确定退出当前账号吗?", text(latestDialog().findViewById(R.id.dialog_message_content)));
        click(latestDialog().findViewById(R.id.dialog_message_sure));
        phone.await(ActivityLogin.class, WAIT);
        // Sign-out is sent to the server as a POST to the logout path.
        assertTrue(server.log().contains("POST /WYClientAPI/logout -> 0 已退出登录"));
        // The stored login flag and UserToken's isLoading are both cleared.
        assertFalse(DataCache.getIsLogin(RuntimeEnvironment.getApplication()));
        assertFalse(UserToken.getInstance().isLoading());
    }

    @Test
    public void signedOutTheButtonReadsLoginAndSignsIn() {
        // An empty UserToken leaves no user in memory before settings is launched directly.
        UserToken.getInstance().setUserToken(new UserToken());
        ActivitySetting settings = phone.launch(ActivitySetting.class, new Intent());
        View button = settings.findViewById(R.id.activity_userinnfos_login_off);
        assertEquals(settings.getString(R.string.login), text(button));
        click(button);
        ActivityLogin login = phone.await(ActivityLogin.class, WAIT);
        ((EditText) login.findViewById(R.id.login_phone)).setText(STUDENT);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(STUDENT_PASSWORD);
        click(login.findViewById(R.id.activity_login_button));
        phone.await(MainActivity.class, WAIT);
        // After signing in from settings, MainActivity is on top and isLoading is true again.
        assertTrue(UserToken.getInstance().isLoading());
    }
}
