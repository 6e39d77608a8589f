/*
 * Binds the views of an ActivityFileView screen. The constructor looks up the header bar, the
 * list, the empty-state image and the title in the given layout and stores them in the target's
 * fields. It also wires the header's left image to the target's onViewClicked. unbind reverses all
 * of this and may run only once after construction.
 */
package com.elbedor.manage.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;

public class ActivityFileView_ViewBinding<T extends ActivityFileView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the header's left image.
   */
  private View view2131624223;

  @UiThread
  public ActivityFileView_ViewBinding(final T target, View source) {
    this.target = target;

    target.commomHeadItem = Utils.findRequiredViewAsType(source, R.id.commom_head_item, "field 'commomHeadItem'", RelativeLayout.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.list_item_recycleview, "field 'recycleview'", RecyclerView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "method 'onViewClicked'");
    view2131624223 = view;
    // Clicks pass through ButterKnife's debouncing listener, so a repeat click that follows too
    // closely is dropped before it reaches onViewClicked.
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
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commomHeadItem = null;
    target.recycleview = null;
    target.emptyImage = null;
    target.headTitle = null;

    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
