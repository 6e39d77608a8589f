package com.melon.common.commonutils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * size of the app's cache folders (internal and external) as text, and emptying them.
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** 删掉目录里的一切，目录本身留着 */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /** 如 "0K"、"12KB"、"1.2MB"、"3.05GB" */
    private static String formatSize(long size) {
        double kb = size / 1024d;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return twoDecimals(kb) + "KB";
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return twoDecimals(mb) + "MB";
        }
        return twoDecimals(mb / 1024d) + "GB";
    }

    private static String twoDecimals(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
