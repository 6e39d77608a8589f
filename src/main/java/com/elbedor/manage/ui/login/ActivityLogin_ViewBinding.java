/*
 * Connects the login screen's layout to the activity: the text inputs, the password and SMS mode
 * toggles, the verification code button and row, and the header controls. Seven views send clicks
 * to the single onViewClicked, which has to tell them apart by id, and five of those are also
 * stored as fields. unbind nulls every field and detaches all seven listeners.
 */
package com.elbedor.manage.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.commonwidget.EditText;
import com.melon.common.commonwidget.ZoomButton;
import com.melon.common.commonwidget.ZoomImageButton;

public class ActivityLogin_ViewBinding<T extends ActivityLogin> implements Unbinder {
  protected T target;

  private View view2131624223;

  private View view2131624225;

  private View view2131624112;

  private View view2131624113;

  private View view2131624116;

  private View view2131624118;

  private View view2131624119;

  @UiThread
  public ActivityLogin_ViewBinding(final T target, View source) {
    this.target = target;

    // One local view is reused for each click target, and its value is copied into a view field
    // right after, so that each listener can be removed in unbind.
    View view;
    // A view that is both a field and a click target is found once untyped and then cast. castView
    // fails if the view is not a ZoomImageButton and names field headLeftImage.
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "field 'headLeftImage' and method 'onViewClicked'");
    target.headLeftImage = Utils.castView(view, R.id.commom_head_left_image, "field 'headLeftImage'", ZoomImageButton.class);
    view2131624223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields are looked up with their type in one step.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commom_head_right_button, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = Utils.castView(view, R.id.commom_head_right_button, "field 'rightButton'", ZoomButton.class);
    view2131624225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginPhone and loginPwd are of the common-widget EditText type, not android.widget.EditText.
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    // The password and SMS modes are two separate CheckedTextView targets, and both call the same
    // handler.
    view = Utils.findRequiredView(source, R.id.login_type_pwd, "field 'loginTypePwd' and method 'onViewClicked'");
    target.loginTypePwd = Utils.castView(view, R.id.login_type_pwd, "field 'loginTypePwd'", CheckedTextView.class);
    view2131624112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_type_sms, "field 'loginTypeSms' and method 'onViewClicked'");
    target.loginTypeSms = Utils.castView(view, R.id.login_type_sms, "field 'loginTypeSms'", CheckedTextView.class);
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verification_bt, "field 'getVerificationBt' and method 'onViewClicked'");
    target.getVerificationBt = Utils.castView(view, R.id.get_verification_bt, "field 'getVerificationBt'", ZoomButton.class);
    view2131624116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code input and its row are fields only, with no click handling here.
    target.verificationEt = Utils.findRequiredViewAsType(source, R.id.login_verification_et, "field 'verificationEt'", EditText.class);
    target.getVerificationLl = Utils.findRequiredViewAsType(source, R.id.get_verification_ll, "field 'getVerificationLl'", LinearLayout.class);
    // The submit button and the forgot-password view are click-only, and the activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.activity_login_button, "method 'onViewClicked'");
    view2131624118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget_password, "method 'onViewClicked'");
    view2131624119 = view;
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
    // target is cleared at the end, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled first, so the activity stops holding views after unbinding.
    target.headLeftImage = null;
    target.headTitle = null;
    target.rightButton = null;
    target.loginPhone = null;
    target.loginTypePwd = null;
    target.loginTypeSms = null;
    target.loginPwd = null;
    target.getVerificationBt = null;
    target.verificationEt = null;
    target.getVerificationLl = null;

    // Each stored click view has its listener removed. The listener captures target, so skipping
    // this would keep the activity reachable from the views.
    view2131624223.setOnClickListener(null);
    view2131624223 = null;
    view2131624225.setOnClickListener(null);
    view2131624225 = null;
    view2131624112.setOnClickListener(null);
    view2131624112 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;
    view2131624116.setOnClickListener(null);
    view2131624116 = null;
    view2131624118.setOnClickListener(null);
    view2131624118 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;

    this.target = null;
  }
}
