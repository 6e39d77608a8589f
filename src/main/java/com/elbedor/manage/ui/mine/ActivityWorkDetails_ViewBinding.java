/*
 * Binds the work details screen. A list, an empty-state image, the header title and the header
 * right button become activity fields, and the right button and the header left image call
 * onViewClicked. unbind reverses both.
 */
package com.elbedor.manage.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.commonwidget.ZoomButton;
import com.melon.irecyclerview.IRecyclerView;

public class ActivityWorkDetails_ViewBinding<T extends ActivityWorkDetails> implements Unbinder {
  protected T target;

  private View view2131624225;

  private View view2131624223;

  @UiThread
  public ActivityWorkDetails_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.list_item_recycleview, "field 'recycleview'", IRecyclerView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    // The right button is found once, cast to ZoomButton, stored as a field and also given the
    // click listener. A wrong type fails at bind time.
    view = Utils.findRequiredView(source, R.id.commom_head_right_button, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = Utils.castView(view, R.id.commom_head_right_button, "field 'rightButton'", ZoomButton.class);
    view2131624225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The left image is click-only, kept in view2131624223 just so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "method 'onViewClicked'");
    view2131624223 = view;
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
    // A second unbind throws, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.emptyImage = null;
    target.headTitle = null;
    target.rightButton = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
