package com.melon.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.net.URI;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * shows images through Glide 3.8.0; displayRound crops them to a circle (head pictures).
 * When the system property classroom.server is set (e.g. "http://127.0.0.1:8080"), it replaces
 * the scheme, host and port of an http(s) image address; the path is kept.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(address(url)).into(imageView);
    }

    public static void displayRound(Context context, ImageView imageView, String url) {
        Glide.with(context).load(address(url)).bitmapTransform(new CircleTransform(context)).into(imageView);
    }

    private static String address(String url) {
        String server = System.getProperty("classroom.server");
        if (server == null || server.isEmpty() || url == null || !url.startsWith("http")) {
            return url;
        }
        URI serverUri = URI.create(server);
        return serverUri.getScheme() + "://" + serverUri.getRawAuthority() + URI.create(url).getRawPath();
    }

    /** 取图片中间的正方形，裁成圆形 */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix shift = new Matrix();
            shift.setTranslate(-x, -y);
            shader.setLocalMatrix(shift);
            paint.setShader(shader);
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "com.melon.common.CircleTransform";
        }
    }
}
