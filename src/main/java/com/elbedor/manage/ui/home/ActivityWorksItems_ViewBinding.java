/*
 * Links an ActivityWorksItems to its layout by storing its title, tab indicator and pager views,
 * and routes clicks on the back image to onViewClicked through a debouncing listener; unbind
 * clears the fields and the listener and may run only once.
 */
package com.elbedor.manage.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.magicindicator.MagicIndicator;

public class ActivityWorksItems_ViewBinding<T extends ActivityWorksItems> implements Unbinder {
  protected T target;

  /**
   * Holds the back image so unbind can remove its listener.
   */
  private View view2131624223;

  @UiThread
  public ActivityWorksItems_ViewBinding(final T target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.activity_video_details_tab, "field 'tab'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.activity_video_details_viewpager, "field 'viewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "method 'onViewClicked'");
    view2131624223 = view;
    // Clicks that follow an accepted one too closely are dropped, so a double tap finishes the
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headTitle = null;
    target.tab = null;
    target.viewpager = null;

    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
