/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry in list order: the page
 * count is the list size and each position indexes straight into the list.
 */
package com.elbedor.manage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页各标签的碎片适配器
 */
public class AdapterFragmentViewPager extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public AdapterFragmentViewPager(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie in 0..size-1; the pager only asks within getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
