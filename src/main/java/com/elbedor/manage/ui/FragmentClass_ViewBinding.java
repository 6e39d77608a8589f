/*
 * Assigns FragmentClass's five bound view fields from the inflated layout and clears them again.
 * FragmentClass creates this binding in onCreateView through ButterKnife.bind and calls unbind in
 * onDestroyView.
 */
package com.elbedor.manage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.calendar.view.MonthPager;
import com.melon.irecyclerview.IRecyclerView;

public class FragmentClass_ViewBinding<T extends FragmentClass> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentClass_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a mismatch fails when the fragment is created.
    target.monthpager = Utils.findRequiredViewAsType(source, R.id.class_monthpager, "field 'monthpager'", MonthPager.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.list_item_recycleview, "field 'recycleview'", IRecyclerView.class);
    target.usercount = Utils.findRequiredViewAsType(source, R.id.fragment_class_usercount, "field 'usercount'", TextView.class);
    target.classDate = Utils.findRequiredViewAsType(source, R.id.fragment_class_date, "field 'classDate'", TextView.class);
    target.classToday = Utils.findRequiredViewAsType(source, R.id.fragment_class_date_day, "field 'classToday'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice is rejected, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthpager = null;
    target.recycleview = null;
    target.usercount = null;
    target.classDate = null;
    target.classToday = null;

    this.target = null;
  }
}
