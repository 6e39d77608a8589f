/*
 * Connects ClipImageActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view in source, casts it into the matching activity field, and routes
 * clicks on both header buttons to onViewClicked through debouncing listeners. unbind reverses
 * this by nulling the fields, detaching both listeners and dropping the target, and it can only
 * succeed once.
 */
package com.elbedor.manage.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.commonwidget.ZoomButton;
import com.melon.common.commonwidget.ZoomImageButton;
import com.melon.common.commonwidget.clip.ClipImageLayout;

public class ClipImageActivity_ViewBinding<T extends ClipImageActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the left header button's listener.
   */
  private View view2131624223;

  /**
   * Held only so unbind can detach the right header button's listener.
   */
  private View view2131624225;

  @UiThread
  public ClipImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife puts in its error if this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "field 'commomHeadLeftImage' and method 'onViewClicked'");
    target.commomHeadLeftImage = Utils.castView(view, R.id.commom_head_left_image, "field 'commomHeadLeftImage'", ZoomImageButton.class);
    view2131624223 = view;
    // Both buttons call the same onViewClicked, which switches on the view id; the debouncing
    // listener drops a rapid repeat click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commom_head_right_button, "field 'commomHeadRightButton' and method 'onViewClicked'");
    target.commomHeadRightButton = Utils.castView(view, R.id.commom_head_right_button, "field 'commomHeadRightButton'", ZoomButton.class);
    view2131624225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.commomHeadItem = Utils.findRequiredViewAsType(source, R.id.commom_head_item, "field 'commomHeadItem'", RelativeLayout.class);
    target.clipImageLayout = Utils.findRequiredViewAsType(source, R.id.clip_image_layout, "field 'clipImageLayout'", ClipImageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commomHeadLeftImage = null;
    target.headTitle = null;
    target.commomHeadRightButton = null;
    target.commomHeadItem = null;
    target.clipImageLayout = null;

    // Removing the listeners means the buttons no longer hold references to the activity.
    view2131624223.setOnClickListener(null);
    view2131624223 = null;
    view2131624225.setOnClickListener(null);
    view2131624225 = null;

    this.target = null;
  }
}
