/*
 * Checks FloatWindow, a floating player that places its view directly through the window manager,
 * using a minimal Host service that owns it. floating builds the window inside a host, hands it a
 * bundle with the file url, creates the view and returns the newest view the shadow window manager
 * holds. The tests check that the view goes away when the host is destroyed, that its width is a
 * third of the screen and that dragging moves it. They also check that a tap opens
 * ActivityVideoView and stops the host, and that the close button stops the host without starting
 * anything.
 */
package com.elbedor.manage.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.classroom.view.MyJzvdStd;
import com.elbedor.manage.ui.system.ActivityVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FloatWindowTest extends PhoneTest {

    /** A service hosting the floating player, as the app's would (nothing in the app starts one). */
    public static class Host extends Service {
        /**
         * Set by floating, and used by onDestroy to take the view off the screen.
         */
        FloatWindow window;

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not offered; the service is only created and destroyed.
            return null;
        }

        @Override
        public void onDestroy() {
            window.destroy();
        }
    }

    /** Starts a host service and shows its floating player of the file; returns the window's view. */
    private View floating(Host host) {
        Bundle bundle = new Bundle();
        // The player reads its file from the "url" key of the bundle.
        bundle.putString("url", "/files/lesson.mp4");
        FloatWindow window = host.window = new FloatWindow(host);
        window.play(bundle);
        window.createFloatView();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // The newest view is taken because one test creates two hosts, so earlier floating views
        // may still be held.
        return views.get(views.size() - 1);
    }

    @Test
    public void stoppedHostTakesTheFloatingPlayerOffTheScreen() {
        ServiceController<Host> host = Robolectric.buildService(Host.class).create();
        View view = floating(host.get());
        // Destroying runs Host.onDestroy, which destroys the window, so its view must be gone from
        // the window manager.
        host.destroy();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE));
        assertFalse(windows.getViews().contains(view));
    }

    @Test
    public void floatingPlayerOpensFullScreenOrCloses() {
        Host host = Robolectric.buildService(Host.class).create().get();
        View view = floating(host);
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // Integer division is used, so a 1080 px wide screen gives a width of 360.
        assertEquals(screen / 3, view.getLayoutParams().width);
        MyJzvdStd player = view.findViewById(R.id.live_player_videoview);
        assertTrue(player.getCurrentUrl().toString().endsWith("/files/lesson.mp4"));
        assertFalse(shadowOf(host).isStoppedBySelf());
        // Steps once before the view's width and height are read for the touch points.
        phone.step();
        // a finger drags the window by the player 40 px right and 30 px down, then taps it
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 40, y + 30);
        touch(view, MotionEvent.ACTION_UP, x + 40, y + 30);
        WindowManager.LayoutParams moved = (WindowManager.LayoutParams) view.getLayoutParams();
        // The window's position equals the drag offsets of 40 and 30, so it started at x 0, y 0.
        assertEquals(40, moved.x);
        assertEquals(30, moved.y);
        // Dragging alone leaves the host running; only the tap that follows stops it.
        assertFalse(shadowOf(host).isStoppedBySelf());
        tap(player);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityVideoView.class.getName(), started.getComponent().getClassName());
        assertEquals("/files/lesson.mp4", started.getStringExtra("url"));
        // The tap passes the same url on to the full-screen activity and stops its own host.
        assertTrue(shadowOf(host).isStoppedBySelf());

        Host other = Robolectric.buildService(Host.class).create().get();
        floating(other).findViewById(R.id.lsq_closeButton).performClick();
        assertTrue(shadowOf(other).isStoppedBySelf());
        // The earlier intent has already been read, so null shows that the close button started
        // nothing new.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
