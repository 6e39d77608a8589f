/*
 * Helpers for tests of the lists opened from the Mine tab's rows. openFromMine signs an account
 * in, switches to the Mine tab, taps a row and returns the works screen. tab picks a page from
 * that screen's tab strip and returns its RecyclerView. row and texts then read that list one
 * bound row at a time, so tests call them in that order.
 */
package com.elbedor.manage.ui.mine;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elbedor.manage.PhoneTest;
import com.elbedor.manage.R;
import com.elbedor.manage.ui.MainActivity;
import com.elbedor.manage.ui.home.ActivityWorksItems;
import com.melon.common.magicindicator.MagicIndicator;
import com.melon.common.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The lists opened from the Mine tab's rows, and reading them as they show. */
abstract class MineListTest extends PhoneTest {

    /**
     * Signs the account in, taps the Mine radio button and then the given row, and waits up to
     * WAIT for ActivityWorksItems to be on top.
     */
    protected ActivityWorksItems openFromMine(String account, int rowId) {
        MainActivity main = signedIn(account);
        click(main.findViewById(R.id.activity_main_radiobutton_mine));
        click(main.findViewById(rowId));
        return phone.await(ActivityWorksItems.class, WAIT);
    }

    /** Taps the tab strip's title at index and returns that page's list. */
    protected RecyclerView tab(ActivityWorksItems works, int index) {
        MagicIndicator strip = works.findViewById(R.id.activity_video_details_tab);
        click(((CommonNavigator) strip.getChildAt(0)).getTitleContainer().getChildAt(index));
        ViewPager pager = works.findViewById(R.id.activity_video_details_viewpager);
        // Fails at once if tapping the title at this index did not move the pager to the same
        // page.
        assertEquals(index, pager.getCurrentItem());
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.list_item_recycleview);
    }

    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll lay out, so a holder exists for this position
        // before it is read.
        phone.step();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The count is read again on each pass, so rows appended while scrolling to the end are
        // read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i).findViewById(id)));
        }
        return texts;
    }
}
