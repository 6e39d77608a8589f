package com.elbedor.manage.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.jzvd.JzvdStd;

/**
 * The app's video player: JzvdStd with its standard controls. In the floating window's screen
 * mode (FloatWindow sets it up with 300) it leaves the touches to the window, which is dragged
 * and tapped.
 */
public class MyJzvdStd extends JzvdStd {

    /**
     * Screen mode for the floating window, compared with the player's currentScreen. It must
     * differ from the modes JzvdStd uses itself, or touches would be dropped in those modes too.
     */
    public static final int SCREEN_WINDOW_FLOAT = 300;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In float mode, super is skipped and false is returned. The controls never see the touch,
        // and the parent window handles it.
        return currentScreen != SCREEN_WINDOW_FLOAT && super.dispatchTouchEvent(ev);
    }
}
