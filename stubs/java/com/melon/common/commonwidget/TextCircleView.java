package com.melon.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * an option's letter in a circle. Checked fills the circle blue with a white letter;
 * selected draws an orange ring (both can show at once, as in correcting homework).
 */
public class TextCircleView extends TextView {

    private static final int COLOR_NORMAL = 0xFF9E9E9E;
    private static final int COLOR_CHECKED = 0xFF1E88E5;
    private static final int COLOR_SELECTED = 0xFFFB8C00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public TextCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        updateTextColor();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateTextColor();
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTextColor();
    }

    private void updateTextColor() {
        setTextColor(checked ? Color.WHITE : isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 2 * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - stroke;
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLOR_CHECKED);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(isSelected() ? COLOR_SELECTED : checked ? COLOR_CHECKED : COLOR_NORMAL);
        canvas.drawCircle(cx, cy, radius, paint);
        super.onDraw(canvas);
    }
}
