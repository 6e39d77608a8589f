/*
 * Finds the home fragment's WebView in the inflated layout, assigns it to the fragment, and clears
 * it again on unbind.
 */
package com.elbedor.manage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.tencent.smtt.sdk.WebView;

public class FragmentHome_ViewBinding<T extends FragmentHome> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentHome_ViewBinding(T target, View source) {
    this.target = target;

    target.tbsWebView = Utils.findRequiredViewAsType(source, R.id.fragment_home_webivew, "field 'tbsWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tbsWebView = null;

    this.target = null;
  }
}
