package com.melon.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * a Button that shrinks a little while pressed.
 */
public class ZoomButton extends Button {

    public ZoomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
