/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * a SimplePagerTitleView whose colour also flips while the pager is dragged, at half way.
 */
package com.melon.common.magicindicator.title;

import android.content.Context;

import com.melon.common.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(float leavePercent) {
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(float enterPercent) {
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
