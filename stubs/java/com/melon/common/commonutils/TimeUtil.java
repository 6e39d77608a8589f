package com.melon.common.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * time formatting for the room lists and recordings.
 * The server gives times as strings: either Unix seconds ("1536811200") or "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    public static final String dateFormatHM = "HH:mm";

    private static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    private static final String dateFormatYMDHMofChinese = "yyyy年MM月dd日 HH:mm";
    private static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    /** 如 "2018-09-13 10:00"；读不懂的原样返回 */
    public static String formatYMDHM(String time) {
        return format(time, dateFormatYMDHM);
    }

    /** 如 "2018年09月13日 10:00"；读不懂的原样返回 */
    public static String formatYMDHMofChinese(String time) {
        return format(time, dateFormatYMDHMofChinese);
    }

    /**
     * 把一段毫秒数按格式写出。唯一的调用者拿它写录像时长，所以按 UTC 计，
     * 5400000 毫秒以 "HH:mm" 写作 "01:30"。
     */
    public static String getStringByFormat(long milliseconds, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(milliseconds));
    }

    private static String format(String time, String format) {
        if (time == null) {
            return null;
        }
        Date date;
        if (time.matches("\\d+")) {
            date = new Date(Long.parseLong(time) * 1000L);
        } else {
            try {
                date = new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault()).parse(time);
            } catch (ParseException e) {
                return time;
            }
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
