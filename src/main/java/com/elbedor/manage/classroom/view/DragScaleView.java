/*
 * RelativeLayout that turns a click on itself into a TouchClickCallback call. The constructor
 * installs the click listener once, and setOnTouchClickListener swaps the callback it forwards to,
 * so taps before any callback is set are ignored.
 */
package com.elbedor.manage.classroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports a tap on itself to its TouchClickCallback.
 */
public class DragScaleView extends RelativeLayout {

    public interface TouchClickCallback {
        void onTouchClick(View view);
    }

    private TouchClickCallback touchClickCallback;

    public DragScaleView(Context context, AttributeSet attrs) {
        // This is the constructor used for inflation from XML; 0 means no default style attribute.
        this(context, attrs, 0);
    }

    public DragScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Setting a click listener also makes the view clickable. A later setOnClickListener call
        // on this view would replace this forwarding.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (touchClickCallback != null)
                    touchClickCallback.onTouchClick(view);
            }
        });
    }

    /**
     * Passing null turns the forwarding off.
     */
    public void setOnTouchClickListener(TouchClickCallback callback) {
        this.touchClickCallback = callback;
    }
}
