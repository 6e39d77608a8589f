/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the mark under the titles of the tab strip (a View over the title row).
 */
package com.melon.common.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    /**
     * The pager shows page position, moved positionOffset (0 to 1) towards the next one.
     */
    void onPageScrolled(LinearLayout titleContainer, int position, float positionOffset);
}
