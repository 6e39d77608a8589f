/*
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * a title of the tab strip (a View).
 */
package com.melon.common.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();

    /**
     * The pager is moving off this title's page; leavePercent runs from 0 to 1.
     */
    void onLeave(float leavePercent);

    /**
     * The pager is moving onto this title's page; enterPercent runs from 0 to 1.
     */
    void onEnter(float enterPercent);
}
