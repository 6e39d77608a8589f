/*
 * Binds the profile screen. The avatar, the name and phone text views, and the header title and
 * container become activity fields, and four views call onViewClicked. The avatar is both a field
 * and a click target; the uname view, the phonenum view and the header left image are click-only.
 * unbind nulls the five fields and detaches the four listeners.
 */
package com.elbedor.manage.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.commonwidget.SelectableRoundedImageView;

public class ActivityUserInfos_ViewBinding<T extends ActivityUserInfos> implements Unbinder {
  protected T target;

  private View view2131624131;

  private View view2131624132;

  private View view2131624134;

  private View view2131624223;

  @UiThread
  public ActivityUserInfos_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found untyped, then cast to SelectableRoundedImageView; a wrong type fails here and names
    // field uheadIv.
    view = Utils.findRequiredView(source, R.id.activity_user_message_uhead_iv, "field 'uheadIv' and method 'onViewClicked'");
    target.uheadIv = Utils.castView(view, R.id.activity_user_message_uhead_iv, "field 'uheadIv'", SelectableRoundedImageView.class);
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text views for name and phone carry no click handling; clicks are bound on the separate
    // uname and phonenum views below.
    target.unsername = Utils.findRequiredViewAsType(source, R.id.activity_user_message_unsername_tv, "field 'unsername'", TextView.class);
    target.phonenumTv = Utils.findRequiredViewAsType(source, R.id.activity_user_message_phonenum_tv, "field 'phonenumTv'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    target.headItem = Utils.findRequiredViewAsType(source, R.id.commom_head_item, "field 'headItem'", RelativeLayout.class);
    // The click-only views are stored here solely for unbind.
    view = Utils.findRequiredView(source, R.id.activity_user_message_uname, "method 'onViewClicked'");
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_message_phonenum, "method 'onViewClicked'");
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The final this.target = null makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first, then listeners. The listeners capture target, so clearing them
    // releases the activity from the views.
    target.uheadIv = null;
    target.unsername = null;
    target.phonenumTv = null;
    target.headTitle = null;
    target.headItem = null;

    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
