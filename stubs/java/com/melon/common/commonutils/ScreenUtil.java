package com.melon.common.commonutils;

import android.content.Context;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * screen unit conversion.
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
