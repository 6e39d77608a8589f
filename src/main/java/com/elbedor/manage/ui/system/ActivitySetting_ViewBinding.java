/*
 * Binds the settings screen's views to an ActivitySetting. The constructor fills the target's
 * title, cache-size, update-flag, log-off button and version fields from the layout. It attaches
 * click listeners to four views: the log-off button, the header's back image, the clear-cache row
 * and the check-update row. All four route to the same target.onViewClicked, which has to tell
 * them apart by the clicked view. unbind nulls the fields and detaches the listeners, and can run
 * only once.
 */
package com.elbedor.manage.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;

public class ActivitySetting_ViewBinding<T extends ActivitySetting> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields holds one clicked view so unbind can take its listener off again;
   * the log-off button is also kept in target.loginOff.
   */
  private View view2131624152;

  private View view2131624223;

  private View view2131624146;

  private View view2131624150;

  @UiThread
  public ActivitySetting_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    target.cacheData = Utils.findRequiredViewAsType(source, R.id.activity_system_setting_cache_data, "field 'cacheData'", TextView.class);
    target.systemHasUpdate = Utils.findRequiredViewAsType(source, R.id.system_has_update, "field 'systemHasUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_userinnfos_login_off, "field 'loginOff' and method 'onViewClicked'");
    // The same view serves both the field and a click handler, so it is looked up once and then
    // cast; castView fails if it is not an AppCompatButton.
    target.loginOff = Utils.castView(view, R.id.activity_userinnfos_login_off, "field 'loginOff'", AppCompatButton.class);
    view2131624152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionName = Utils.findRequiredViewAsType(source, R.id.activity_system_setting_version_name, "field 'versionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "method 'onViewClicked'");
    view2131624223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_system_setting_clear_cache, "method 'onViewClicked'");
    view2131624146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_check_update, "method 'onViewClicked'");
    view2131624150 = view;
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
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headTitle = null;
    target.cacheData = null;
    target.systemHasUpdate = null;
    target.loginOff = null;
    target.versionName = null;

    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;
    view2131624146.setOnClickListener(null);
    view2131624146 = null;
    view2131624150.setOnClickListener(null);
    view2131624150 = null;

    this.target = null;
  }
}
