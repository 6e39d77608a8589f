package com.melon.common.commonwidget.clip;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melon.common.base.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * file names and the temporary folder for clipped pictures, and small app facts.
 */
public class ClipUtil {

    public enum FileType {
        FILE_TYPE_IMAGE("IMG_", ".jpg");

        final String prefix;
        final String suffix;

        FileType(String prefix, String suffix) {
            this.prefix = prefix;
            this.suffix = suffix;
        }
    }

    /** 如 IMG_20180913_100000_123.jpg */
    public static String generateFileName(FileType type) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return type.prefix + time + type.suffix;
    }

    /** 应用外部存储（没有时用内部存储）的 tmp 目录下的文件；目录建不出来时为 null */
    public static File getAppTmpFile(String fileName) {
        Context context = BaseApplication.getBaseApplication();
        File dir = context.getExternalFilesDir("tmp");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "tmp");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName);
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
