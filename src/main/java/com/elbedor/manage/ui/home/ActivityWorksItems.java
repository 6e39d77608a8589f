/*
 * Shows two swipeable tabs whose fragments depend on the title given at launch. The task title
 * yields unfinished and finished work lists, and any other title yields video and public-class
 * lists. Each fragment receives its TabBean in its arguments. The same title list feeds both the
 * pager adapter and the indicator, so tab index i always names fragment i. The indicator and the
 * pager are then bound together so that swiping and tapping keep them in step.
 */
package com.elbedor.manage.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.adapter.BaseFragmentPagerAdapter;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.bean.TabBean;
import com.elbedor.manage.ui.mine.FratmentMyVideoClass;
import com.elbedor.manage.ui.mine.FratmentWorks;
import com.melon.common.magicindicator.MagicIndicator;
import com.melon.common.magicindicator.ViewPagerHelper;
import com.melon.common.magicindicator.buildins.UIUtil;
import com.melon.common.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.melon.common.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.melon.common.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.melon.common.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.melon.common.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.melon.common.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.melon.common.magicindicator.title.ColorFlipPagerTitleView;

import java.util.ArrayList;

public class ActivityWorksItems extends BaseActivity {
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.activity_video_details_tab)
    MagicIndicator tab;
    @BindView(R.id.activity_video_details_viewpager)
    ViewPager viewpager;
    private BaseFragmentPagerAdapter fragmentAdapter;

    private String title;
    /**
     * The title is both the header text and the switch that decides which pair of fragments
     * initFragment builds.
     */
    public static void toAction(Context context, String title) {
        Intent intent =new Intent(context,ActivityWorksItems.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_works);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        // The title must be non-null, because initFragment calls equals on it.
        headTitle.setText(title);

        initFragment();
    }


    private void initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<TabBean> fragmentTitle = new ArrayList<>();
        // Matches by comparing with the localized task string, so the caller must pass exactly
        // getString(R.string.task) to get the work lists.
        if (title.equals(getString(R.string.task))){
            // The second TabBean argument is the tab's code, "0" for the first tab and "1" for the
            // second, and it reaches the fragment through the bundle.
            fragmentTitle.add(new TabBean(getString(R.string.unfinished),"0"));
            fragmentTitle.add(new TabBean(getString(R.string.finished),"1"));
            for (TabBean tabBean : fragmentTitle) {
                FratmentWorks fratment = new FratmentWorks();
                Bundle bundle = new Bundle();
                bundle.putParcelable("TabBean",tabBean);
                fratment.setArguments(bundle);
                fragments.add(fratment);
            }
        }else {
            fragmentTitle.add(new TabBean(getString(R.string.my_video),"0"));
            fragmentTitle.add(new TabBean(getString(R.string.my_public_class),"1"));
            for (TabBean tabBean : fragmentTitle) {
                FratmentMyVideoClass  fratment = new FratmentMyVideoClass();
                Bundle bundle = new Bundle();
                bundle.putParcelable("TabBean",tabBean);
                fratment.setArguments(bundle);
                fragments.add(fratment);
            }
        }

        // fragments and fragmentTitle are filled in the same order, which keeps each page aligned
        // with its title.
        fragmentAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, fragmentTitle);
        viewpager.setAdapter(fragmentAdapter);

		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// fragmentTitle is assigned a list above and never reassigned, so this returns 2,
				// one title per page.
				return fragmentTitle == null ? 0 : fragmentTitle.size() ;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
				// index runs from 0 to getCount() - 1, so it always matches a fragment in the
				// pager.
				simplePagerTitleView.setText(fragmentTitle.get(index).getTitle());
				simplePagerTitleView.setTextSize(15);
				simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_normal));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_color_main));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    // Tapping a title jumps the pager straight to that page.
					    viewpager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				// MODE_EXACTLY draws a line of the fixed width set below, here 15dp wide and 4dp
				// tall, rather than spanning the title.
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineHeight(UIUtil.dip2px(context, 4));
				indicator.setLineWidth(UIUtil.dip2px(context, 15));
				indicator.setRoundRadius(UIUtil.dip2px(context, 3));
				indicator.setYOffset(UIUtil.dip2px(context, 5));
				// While the indicator moves between tabs, its leading edge accelerates and its
				// trailing edge decelerates, so the line stretches during a swipe.
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(getResources().getColor(R.color.text_color_main));
				return indicator;
			}
		});
		tab.setNavigator(commonNavigator);

		LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
		// SHOW_DIVIDER_MIDDLE puts a divider only between titles, so with these two tabs there is
		// one gap, 120dp wide from getIntrinsicWidth; the ColorDrawable has no color set, so it
		// draws nothing visible.
		titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
			@Override
			public int getIntrinsicWidth() {
				return UIUtil.dip2px(ActivityWorksItems.this,120);
			}
		});
		// Forwards the pager's scroll and selection events to the indicator so it follows swipes.
		ViewPagerHelper.bind(tab, viewpager);

    }





    @OnClick(R.id.commom_head_left_image)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commom_head_left_image:
                finish();
                break;
        }
    }
}
