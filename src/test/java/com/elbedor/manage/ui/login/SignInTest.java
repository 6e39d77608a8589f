package com.elbedor.manage.ui.login;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.utils.DataCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends PhoneTest {

    private ActivityLogin loginScreen() {
        phone.launch();
        return phone.await(ActivityLogin.class, WAIT);
    }

    @Test
    public void startWithoutRememberedAccountRestsOnLogin() {
        ActivityLogin login = loginScreen();
        assertEquals(login.getString(R.string.login), text(login.findViewById(R.id.commom_head_title)));
    }

    @Test
    public void startWithRememberedAccountSignsInAutomatically() {
        MainActivity main = signedIn(STUDENT);
        assertTrue(main.findViewById(R.id.activity_main_radiobutton_home).isShown());
    }

    @Test
    public void passwordSignInOpensMainAndRemembersAccount() {
        ActivityLogin login = loginScreen();
        ((android.widget.EditText) login.findViewById(R.id.login_phone)).setText(STUDENT);
        ((android.widget.EditText) login.findViewById(R.id.login_pwd)).setText(STUDENT_PASSWORD);
        click(login.findViewById(R.id.activity_login_button));
        phone.await(MainActivity.class, WAIT);
        assertEquals(STUDENT, DataCache.getUserName(RuntimeEnvironment.getApplication()));
        assertTrue(DataCache.getIsLogin(RuntimeEnvironment.getApplication()));
    }
}
