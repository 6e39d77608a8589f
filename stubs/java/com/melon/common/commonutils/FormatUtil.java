package com.melon.common.commonutils;

import java.util.regex.Pattern;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * format checks of user input.
 */
public class FormatUtil {

    /** 大陆 11 位手机号 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
