package com.elbedor.manage.host;

import android.app.Activity;

import com.elbedor.manage.utils.DataCache;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app under Robolectric as the phone would. It starts the stand-in server on
 * 127.0.0.1 and points the app at it, lets Robolectric create MyApplication, launches the
 * manifest's launcher activity, allows the permissions the app asks for, and runs the main looper
 * until the app rests on a screen; then prints that screen's texts and writes target/screen.png.
 * With -Dstart.account=PHONE the account is remembered in DataCache first, as a sign-in leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(PhoneStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("stand-in server at " + server.start());
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            DataCache.setUserName(RuntimeEnvironment.getApplication(), account);
            DataCache.setIsLogin(RuntimeEnvironment.getApplication(), true);
        }
        Phone phone = new Phone();
        phone.launch();
        Activity[] last = {null};
        long[] since = {System.currentTimeMillis()};
        // Rest: the same screen on top, with nothing left to run, for two seconds.
        phone.until(() -> {
            if (phone.top() != last[0]) {
                last[0] = phone.top();
                since[0] = System.currentTimeMillis();
            }
            return phone.top() != null && !(phone.top() instanceof com.elbedor.manage.SplashActivity)
                    && System.currentTimeMillis() - since[0] > 2000;
        }, 60000);
        System.out.println("screen: " + phone.top().getClass().getName());
        for (String text : phone.texts()) {
            System.out.println("  " + text);
        }
        File png = new File("target/screen.png");
        phone.screenshot(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.shutdown();
    }
}
