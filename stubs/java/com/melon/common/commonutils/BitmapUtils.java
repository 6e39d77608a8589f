package com.melon.common.commonutils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * scaling a picture down and saving it (the avatar crop).
 */
public class BitmapUtils {

    /** 按比例缩小到不超过 maxWidth x maxHeight；本来就小的原样返回 */
    public static Bitmap compBitmapByScale(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 缩放到 width x height 像素，以 JPEG 写到 path */
    public static void saveBitmap(Bitmap bitmap, String path, float width, float height) throws IOException {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width), Math.round(height), true);
        try (FileOutputStream out = new FileOutputStream(path)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
