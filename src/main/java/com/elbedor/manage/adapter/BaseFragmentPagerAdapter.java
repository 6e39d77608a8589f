/*
 * Adds page titles to the fragment pager: each position's title is taken from the TabBean at the
 * same index of a second list.
 */
package com.elbedor.manage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elbedor.manage.bean.TabBean;

import java.util.List;

/**
 * 带标题的碎片适配器，标题取自 TabBean
 */
public class BaseFragmentPagerAdapter extends AdapterFragmentViewPager {
    private final List<TabBean> titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TabBean> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list needs at least as many entries as the fragments list, or a valid page
        // position throws IndexOutOfBoundsException here.
        return titles.get(position).getTitle();
    }
}
