package com.elbedor.manage;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elbedor.manage.host.Phone;
import com.elbedor.manage.host.StandInServer;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.ui.system.ActivitySetting;
import com.elbedor.manage.utils.CommonUtils;
import com.elbedor.manage.utils.DataCache;

import cn.jzvd.JzvdMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server that the app is pointed at, and the phone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneTest {
    protected static final String STUDENT = "13800000001";
    protected static final String STUDENT_PASSWORD = "123456";
    /**
     * The upper bound in milliseconds (15 s) for every wait on the phone.
     */
    protected static final long WAIT = 15000;

    protected StandInServer server;
    protected Phone phone;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        phone = new Phone();
        // A click-timing state of an earlier test must not make this test's first tap "fast": the app
        // times taps by the wall clock (not the host's clock), so its last tap time is cleared as in a new process.
        Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // FileProvider keeps the folders of its authority in a static cache, which outlives this test's
        // app and its data folder; the next test's app must find it empty, as a new process does.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Glide and the video player keep the app's loader and the playing views in statics, too.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        JzvdMgr.setFirstFloor(null);
        JzvdMgr.setSecondFloor(null);
    }

    /** Starts the app with a remembered account, as a sign-in leaves it, and waits for the main screen. */
    protected MainActivity signedIn(String account) {
        // The remembered name and the login flag together let the app start past sign-in. Both
        // must be set before launch.
        DataCache.setUserName(RuntimeEnvironment.getApplication(), account);
        DataCache.setIsLogin(RuntimeEnvironment.getApplication(), true);
        phone.launch();
        return phone.await(MainActivity.class, WAIT);
    }

    /** signedIn, then waits for the update prompt of the first entry (the server has a newer version) and cancels it. */
    protected MainActivity signedInPastUpdate(String account) {
        MainActivity main = signedIn(account);
        // The latest dialog has to be the prompt with its cancel button, not just any dialog.
        phone.until(() -> latestDialog() != null && latestDialog().findViewById(R.id.dialog_message_cancel) != null, WAIT);
        click(latestDialog().findViewById(R.id.dialog_message_cancel));
        return main;
    }

    /** Steps the phone until this much time has passed on the wall clock, which the app's tap guards and other threads go by. */
    protected void waitOnClock(long ms) {
        long end = System.currentTimeMillis() + ms;
        // phone.until keeps stepping the phone while the wall clock moves, instead of blocking it.
        phone.until(() -> System.currentTimeMillis() >= end, WAIT);
    }

    /** Opens Settings from the main screen's mine tab, as the user does. */
    protected ActivitySetting openSettings(MainActivity main) {
        click(main.findViewById(R.id.activity_main_radiobutton_mine));
        click(main.findViewById(R.id.fragment_mine_setting));
        return phone.await(ActivitySetting.class, WAIT);
    }

    /** The latest screen of another app with this action that the app asked the phone for, or null. */
    protected static Intent startedElsewhere(String action) {
        Intent found = null;
        // Reading drains the queue of started activities, so each intent is seen by one call only.
        // The last match wins.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // A null component marks an implicit intent, one meant for another app.
            if (i.getComponent() == null && action.equals(i.getAction())) {
                found = i;
            }
        }
        return found;
    }

    protected void click(View view) {
        // performClick skips touch dispatch and position, so it reaches the view even when
        // something covers it. tap is the way to check what is on top.
        view.performClick();
        phone.step();
    }

    /** A finger taps the middle of the view: the touches go to its window at that place, to whatever shows there. */
    protected void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre: a 200x100 view at (40, 60) is tapped at (140, 110).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        touch(view.getRootView(), MotionEvent.ACTION_UP, x, y);
        phone.step();
    }

    /** One touch event at this place of the window. */
    protected static void touch(View window, int action, float x, float y) {
        // Down and up both use the current uptime as down and event time, with no meta state.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Waits until a row of a list on the top screen shows this text, and returns the row. */
    protected View awaitRow(String text) {
        phone.until(() -> row(phone.top().getWindow().getDecorView(), text) != null, WAIT);
        // The row is searched again after the wait, because the one found inside the condition is
        // not kept.
        return row(phone.top().getWindow().getDecorView(), text);
    }

    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(text(view))) {
            // Climbs to the direct child of a RecyclerView. A matching text outside any list
            // yields null, and the search goes on.
            while (view != null && !(view.getParent() instanceof RecyclerView)) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            return view;
        }
        // Depth-first, so the first match in child order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View view) {
        // Throws ClassCastException for a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
