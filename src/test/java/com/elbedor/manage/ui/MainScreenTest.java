/*
 * Exercises the main screen's three-tab pager and its exit on back presses. Tabs change only
 * through the radio buttons, two back presses inside the app's window close the screen, and
 * presses further apart only show the warning again. The home tab is checked for the page its web
 * view loads. Key presses and swipes are dispatched as raw events, each followed by phone.step so
 * queued work runs before the assertions; the waits between presses sleep in real time rather than
 * moving the shadow clock.
 */
package com.elbedor.manage.ui;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends PhoneTest {

    /**
     * The app times back presses with the one tap timer of CommonUtils.isFastClick, which the class tab's
     * day load also sets as the main screen opens: the user looks at the screen for 2 s before pressing.
     */
    private static void lookAtTheScreen() throws InterruptedException {
        // 100 ms of margin over the 2 s window.
        Thread.sleep(2100);
    }

    private void back(MainActivity main) {
        // Both the down and the up event are sent, so the activity sees a complete press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        phone.step();
    }

    /** A finger dragging from the right edge to the left across the pager. */
    private void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // Starts 10 px in from the right edge; ten moves of a twelfth of the width each cross most
        // of the pager. On a pager 1080 px wide each move is 90 px, so the drag ends at x 170.
        float x = pager.getWidth() - 10;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= pager.getWidth() / 12f;
            // Event times step by 10 ms from the shared down time t.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y, 0));
        phone.step();
    }

    @Test
    public void tabsSwitchByRadioButtonsOnlyAndBackTwiceExits() throws InterruptedException {
        MainActivity main = signedIn(STUDENT);
        ViewPager pager = main.findViewById(R.id.activity_main_fragment_vp);
        assertEquals(0, pager.getCurrentItem());
        swipeLeft(pager);
        // Still on the first page, so swiping does not change tabs.
        assertEquals(0, pager.getCurrentItem());
        click(main.findViewById(R.id.activity_main_radiobutton_mine));
        // The home, class and mine radio buttons map to pages 0, 1 and 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.fragment_mine_setting).isShown());
        click(main.findViewById(R.id.activity_main_radiobutton_class));
        assertEquals(1, pager.getCurrentItem());
        click(main.findViewById(R.id.activity_main_radiobutton_home));
        assertEquals(0, pager.getCurrentItem());

        lookAtTheScreen();
        back(main);
        // The first press only shows the exit warning and leaves the screen on top.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.exit_system)));
        assertEquals(main, phone.top());
        back(main);
        // A second press inside the window finishes the main screen, leaving no top activity.
        assertNull(phone.top());
    }

    @Test
    public void backPressesMoreThanTwoSecondsApartDoNotExit() throws InterruptedException {
        MainActivity main = signedIn(STUDENT);
        lookAtTheScreen();
        back(main);
        lookAtTheScreen();
        // Toasts are cleared so that the assertion below can only pass on the second press's
        // toast.
        ShadowToast.reset();
        back(main);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.exit_system)));
        // The second press, more than 2 s after the first, warns again instead of exiting.
        assertEquals(main, phone.top());
    }

    @Test
    public void homeTabLoadsTheIntroPage() {
        MainActivity main = signedIn(STUDENT);
        View tbs = main.findViewById(R.id.fragment_home_webivew);
        assertTrue(tbs.isShown());
        android.webkit.WebView web = systemWebView(tbs);
        // The shadow web view records the last URL that was loaded into it.
        assertEquals("https://www.lessons.example/User/introduction2.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Under the host the TBS WebView falls back to the system WebView it holds. */
    private static android.webkit.WebView systemWebView(View view) {
        // Searches depth-first and returns the first system WebView found, or null when the
        // subtree has none.
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
