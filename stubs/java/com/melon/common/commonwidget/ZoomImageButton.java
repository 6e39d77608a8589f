package com.melon.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * an ImageButton that shrinks a little while pressed.
 */
public class ZoomImageButton extends ImageButton {

    public ZoomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.9f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
