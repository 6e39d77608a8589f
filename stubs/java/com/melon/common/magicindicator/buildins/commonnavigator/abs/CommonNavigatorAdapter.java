/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * supplies CommonNavigator's titles and its indicator.
 */
package com.melon.common.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /**
     * A View that implements IPagerTitleView.
     */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * A View that implements IPagerIndicator.
     */
    public abstract IPagerIndicator getIndicator(Context context);
}
