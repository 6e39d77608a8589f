package com.elbedor.manage.classroom.view;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips a view to a rectangle with rounded corners of the given radius (px).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;

    public TextureVideoViewOutlineProvider(float radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The view's current size is read on every call, so the corners follow resizes. Clipping
        // happens only if the view has setClipToOutline(true).
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}
