package com.melon.common.commonwidget.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the crop area. It holds a ClipZoomImageView the user moves and zooms, and draws a square
 * frame over it (the rest dimmed); clip() gives what lies inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {

    /** 方框左右离边的距离，dp */
    private static final int FRAME_MARGIN_DP = 20;

    private final ClipZoomImageView zoomImageView;
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public ClipZoomImageView getZoomImageView() {
        return zoomImageView;
    }

    /** 方框里的图像，按屏幕上的像素 */
    public Bitmap clip() {
        Rect frame = frameOf(getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-frame.left, -frame.top);
        zoomImageView.draw(canvas);
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        Rect frame = frameOf(w, h, getResources().getDisplayMetrics().density);
        canvas.drawRect(0, 0, w, frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, w, h, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** 居中的正方形方框；ClipZoomImageView 也按它摆放图片 */
    static Rect frameOf(int width, int height, float density) {
        int margin = Math.round(FRAME_MARGIN_DP * density);
        int side = Math.max(1, Math.min(width, height) - 2 * margin);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
