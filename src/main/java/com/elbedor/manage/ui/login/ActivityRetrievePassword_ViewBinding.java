/*
 * Connects ActivityRetrievePassword to its layout. The constructor finds each required view in
 * source by id, casts it into the matching field of target, and attaches DebouncingOnClickListener
 * instances. These listeners forward taps on the code button, the header back image and the save
 * button to target.onViewClicked. The three clicked views are kept in fields so unbind can detach
 * their listeners. unbind nulls every bound field, then the stored views, then target, so a second
 * call throws IllegalStateException.
 */
package com.elbedor.manage.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.commonwidget.EditText;
import com.melon.common.commonwidget.ZoomButton;

public class ActivityRetrievePassword_ViewBinding<T extends ActivityRetrievePassword> implements Unbinder {
  protected T target;

  private View view2131624223;

  private View view2131624169;

  private View view2131624172;

  @UiThread
  public ActivityRetrievePassword_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    target.headItem = Utils.findRequiredViewAsType(source, R.id.commom_head_item, "field 'headItem'", RelativeLayout.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.activity_password_input_phone, "field 'inputPhone'", EditText.class);
    target.inputVerification = Utils.findRequiredViewAsType(source, R.id.activity_password_input_verification, "field 'inputVerification'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_password_input_get_verification, "field 'getVerification' and method 'onViewClicked'");
    target.getVerification = Utils.castView(view, R.id.activity_password_input_get_verification, "field 'getVerification'", ZoomButton.class);
    view2131624169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inputPassowrd = Utils.findRequiredViewAsType(source, R.id.activity_password_input_passowrd, "field 'inputPassowrd'", EditText.class);
    target.inputPassowrdAgain = Utils.findRequiredViewAsType(source, R.id.activity_password_input_passowrd_again, "field 'inputPassowrdAgain'", EditText.class);
    // The header image is not stored on target; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "method 'onViewClicked'");
    view2131624223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_password_save, "method 'onViewClicked'");
    view2131624172 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headTitle = null;
    target.headItem = null;
    target.inputPhone = null;
    target.inputVerification = null;
    target.getVerification = null;
    target.inputPassowrd = null;
    target.inputPassowrdAgain = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    view2131624169.setOnClickListener(null);
    view2131624169 = null;
    view2131624223.setOnClickListener(null);
    view2131624223 = null;
    view2131624172.setOnClickListener(null);
    view2131624172 = null;

    this.target = null;
  }
}
