/*
 * Covers the login screen: password and SMS sign-in with their local and server refusals, the
 * verification-code countdown, password reset, and a session ended by a sign-in from another
 * client. SMS codes are read back from the server log. The tests advance the countdown by stepping
 * the looper 20 times per counted second. signInElsewhere signs the same account in through a
 * separate OkHttp client, which leaves the app's session as the one taken over.
 */
package com.elbedor.manage.ui.login;

import android.view.View;
import android.widget.TextView;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.ui.system.ActivitySetting;
import com.elbedor.manage.utils.DataCache;
import com.melon.common.security.Md5Security;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends PhoneTest {

    private ActivityLogin loginScreen() {
        phone.launch();
        return phone.await(ActivityLogin.class, WAIT);
    }

    /**
     * Sets the field's text directly, without any key events.
     */
    private void type(android.app.Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The last SMS code the stand-in sent to this account (the SMS being a device, it is read from the log). */
    private String smsCode(String account) {
        // Scans the whole log so the latest code wins; returns null if no code was sent to that
        // account.
        String code = null;
        for (String line : server.log()) {
            if (line.startsWith("SMS code for " + account + ": ")) {
                // The code is the last space-separated token of the line.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Taps the button and waits until the code was sent and the button counts down from 60 s. */
    private void getCode(android.app.Activity screen, int button) {
        View bt = screen.findViewById(button);
        click(bt);
        // While counting down, the button label carries the seconds left in parentheses.
        String first = screen.getString(R.string.get_verification) + "(60)";
        phone.until(() -> text(bt).equals(first), WAIT);
        // The button stays disabled during the countdown, so it cannot request another code.
        assertFalse(bt.isEnabled());
    }

    @Test
    public void startWithoutRememberedAccountRestsOnLogin() {
        ActivityLogin login = loginScreen();
        assertEquals(login.getString(R.string.login), text(login.findViewById(R.id.commom_head_title)));
        // the analytics SDK finds all its parts: it shows no failure
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void startWithRememberedAccountSignsInAutomatically() {
        MainActivity main = signedIn(STUDENT);
        assertTrue(main.findViewById(R.id.activity_main_radiobutton_home).isShown());
    }

    @Test
    public void passwordSignInOpensMainAndRemembersAccount() {
        ActivityLogin login = loginScreen();
        type(login, R.id.login_phone, STUDENT);
        type(login, R.id.login_pwd, STUDENT_PASSWORD);
        click(login.findViewById(R.id.activity_login_button));
        phone.await(MainActivity.class, WAIT);
        // DataCache keeps the account and the login flag for the next launch's automatic sign-in.
        assertEquals(STUDENT, DataCache.getUserName(RuntimeEnvironment.getApplication()));
        assertTrue(DataCache.getIsLogin(RuntimeEnvironment.getApplication()));
        // the password goes in the form's body, not the address, and is kept only as a one-way hash
        assertTrue(server.log().stream().anyMatch(line -> line.startsWith("POST /WYClientAPI/checkUserPwd -> 0")));
        assertFalse(DataCache.getPassword(RuntimeEnvironment.getApplication()).isEmpty());
        // What is stored differs from the typed password.
        assertNotEquals(STUDENT_PASSWORD, DataCache.getPassword(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void passwordSignInRefusals() {
        ActivityLogin login = loginScreen();
        View button = login.findViewById(R.id.activity_login_button);
        // Ten digits, refused before any request is sent.
        type(login, R.id.login_phone, "1380000000");
        type(login, R.id.login_pwd, STUDENT_PASSWORD);
        click(button);
        phone.awaitToast(login.getString(R.string.pls_enter_right_phonenum), WAIT);
        type(login, R.id.login_phone, STUDENT);
        // An empty password is refused locally.
        type(login, R.id.login_pwd, "");
        click(button);
        phone.awaitToast(login.getString(R.string.pls_enter_password), WAIT);
        // A wrong password reaches the server, and its refusal is shown as a toast.
        type(login, R.id.login_pwd, "654321");
        click(button);
        phone.awaitToast("账号或密码错误", WAIT);
        assertTrue(phone.top() instanceof ActivityLogin);
        assertFalse(DataCache.getIsLogin(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void smsSignInWithCodeFromServer() {
        ActivityLogin login = loginScreen();
        click(login.findViewById(R.id.login_type_sms));
        type(login, R.id.login_phone, STUDENT);
        getCode(login, R.id.get_verification_bt);
        View bt = login.findViewById(R.id.get_verification_bt);
        // 20 steps move the countdown by one second, from 60 to 59.
        for (int i = 0; i < 20; i++) {
            phone.step();
        }
        assertEquals(login.getString(R.string.get_verification) + "(59)", text(bt));
        type(login, R.id.login_verification_et, smsCode(STUDENT));
        click(login.findViewById(R.id.activity_login_button));
        phone.await(MainActivity.class, WAIT);
        assertEquals(STUDENT, DataCache.getUserName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void smsSignInRefusals() {
        ActivityLogin login = loginScreen();
        View button = login.findViewById(R.id.activity_login_button);
        click(login.findViewById(R.id.login_type_sms));
        // Eleven digits, yet refused, so the phone check is more than a length test.
        type(login, R.id.login_phone, "23800000001");
        click(login.findViewById(R.id.get_verification_bt));
        phone.awaitToast(login.getString(R.string.pls_enter_right_phonenum), WAIT);
        // Signing in before any code has been requested is refused.
        click(button);
        phone.awaitToast(login.getString(R.string.pls_get_sms_code_before), WAIT);
        type(login, R.id.login_phone, STUDENT);
        getCode(login, R.id.get_verification_bt);
        // A code was requested but the field is empty.
        click(button);
        phone.awaitToast(login.getString(R.string.pls_enter_sms_code), WAIT);
        String code = smsCode(STUDENT);
        // Always types a wrong code: 000000, or 111111 when 000000 happens to be the real code.
        type(login, R.id.login_verification_et, code.equals("000000") ? "111111" : "000000");
        click(button);
        phone.awaitToast("验证码错误", WAIT);
        // the countdown ends after 60 s and the button can be used again
        View bt = login.findViewById(R.id.get_verification_bt);
        // 1200 steps cover the 60 s countdown at 20 steps a second.
        for (int i = 0; i < 60 * 20; i++) {
            phone.step();
        }
        assertTrue(bt.isEnabled());
        assertEquals(login.getString(R.string.get_verification), text(bt));
        assertTrue(phone.top() instanceof ActivityLogin);
    }

    @Test
    public void passwordResetThenSignInWithNewPassword() {
        ActivityLogin login = loginScreen();
        click(login.findViewById(R.id.login_forget_password));
        ActivityRetrievePassword reset = phone.await(ActivityRetrievePassword.class, WAIT);
        type(reset, R.id.activity_password_input_phone, STUDENT);
        getCode(reset, R.id.activity_password_input_get_verification);
        type(reset, R.id.activity_password_input_verification, smsCode(STUDENT));
        type(reset, R.id.activity_password_input_passowrd, "abc789");
        // Two passwords that differ are refused locally, before the reset request.
        type(reset, R.id.activity_password_input_passowrd_again, "abc788");
        click(reset.findViewById(R.id.activity_password_save));
        phone.awaitToast(reset.getString(R.string.twice_password_not_same), WAIT);
        type(reset, R.id.activity_password_input_passowrd_again, "abc789");
        click(reset.findViewById(R.id.activity_password_save));
        phone.awaitToast("密码重置成功", WAIT);
        // The reset returns to the same login instance, so the login variable is reused below.
        phone.await(ActivityLogin.class, WAIT);

        type(login, R.id.login_phone, STUDENT);
        type(login, R.id.login_pwd, STUDENT_PASSWORD);
        click(login.findViewById(R.id.activity_login_button));
        // After the reset the old password is refused.
        phone.awaitToast("账号或密码错误", WAIT);
        type(login, R.id.login_pwd, "abc789");
        click(login.findViewById(R.id.activity_login_button));
        phone.await(MainActivity.class, WAIT);
    }

    /** The account signs in on another device, which ends this one's session. */
    private void signInElsewhere() throws Exception {
        // The userpwd sent is the MD5 of the password's MD5 joined with the account's MD5.
        String hash = Md5Security.getMD5(Md5Security.getMD5(STUDENT_PASSWORD).concat(Md5Security.getMD5(STUDENT)));
        Request other = new Request.Builder().url(System.getProperty(Api.SERVER_PROPERTY)
                + "/WYClientAPI/checkUserPwd?account=" + STUDENT + "&userpwd=" + hash).build();
        // Try-with-resources closes the response; result "0" confirms that the other sign-in
        // succeeded.
        try (Response response = new OkHttpClient().newCall(other).execute()) {
            assertTrue(response.body().string().contains("\"result\":\"0\""));
        }
    }

    @Test
    public void sessionTakenBySignInElsewhereOpensLogin() throws Exception {
        MainActivity main = signedIn(STUDENT);
        signInElsewhere();
        // the app's next request: the class tab's "today" button reloads today's rooms (the tab ignores
        // a tap within 300 ms of its last load, by the wall clock)
        Thread.sleep(350);
        click(main.findViewById(R.id.fragment_class_date_day));
        // The server reports the session as taken, and the app shows this toast and returns to
        // login.
        phone.awaitToast(main.getString(R.string.login_with_others), WAIT);
        phone.await(ActivityLogin.class, WAIT);
    }

    @Test
    public void updateCheckAfterSignInElsewhereOpensLogin() throws Exception {
        MainActivity main = signedInPastUpdate(STUDENT);
        ActivitySetting settings = openSettings(main);
        signInElsewhere();
        // The update check is the request that finds the session gone.
        click(settings.findViewById(R.id.system_check_update));
        phone.awaitToast(main.getString(R.string.login_with_others), WAIT);
        phone.await(ActivityLogin.class, WAIT);
    }
}
