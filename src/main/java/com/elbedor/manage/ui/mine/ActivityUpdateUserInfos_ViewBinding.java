/*
 * Binds the edit-profile screen. The nickname input and header title become activity fields, and
 * the finish view and the header left image both call onViewClicked.
 */
package com.elbedor.manage.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;

public class ActivityUpdateUserInfos_ViewBinding<T extends ActivityUpdateUserInfos> implements Unbinder {
  protected T target;

  private View view2131624128;

  private View view2131624223;

  @UiThread
  public ActivityUpdateUserInfos_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This field is android.widget.EditText, unlike the common-widget type the login screen uses.
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.activity_userinfos_nickname, "field 'nicknameEt'", EditText.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    // Click-only: the view is kept in view2131624128 just so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.activity_finish, "method 'onViewClicked'");
    view2131624128 = view;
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
    // Rejects a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nicknameEt = null;
    target.headTitle = null;

    // The listeners hold target, so both are removed before the views are dropped.
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
