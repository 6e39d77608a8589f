/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * the tab strip inside a MagicIndicator: a centred row of titles with the indicator drawn over it.
 */
package com.melon.common.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melon.common.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melon.common.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melon.common.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the titles (the first one selected) and the indicator.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        if (indicator != null) {
            removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titleContainer.addView((View) title,
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            if (i == 0) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
        indicator = adapter.getIndicator(getContext());
        addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public void onPageScrolled(int position, float positionOffset) {
        if (positionOffset > 0 && position + 1 < titleContainer.getChildCount()) {
            ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(positionOffset);
            ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(positionOffset);
        }
        if (indicator != null) {
            indicator.onPageScrolled(titleContainer, position, positionOffset);
        }
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected();
            } else {
                title.onDeselected();
            }
        }
    }
}
