/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * size helper of the tab strip.
 */
package com.melon.common.magicindicator.buildins;

import android.content.Context;

public class UIUtil {
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
