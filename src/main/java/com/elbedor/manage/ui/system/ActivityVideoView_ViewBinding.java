/*
 * The ButterKnife binding for ActivityVideoView. On construction it looks up the player view by id
 * and assigns it to videoPlayer. unbind clears that field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.elbedor.manage.ui.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.elbedor.manage.classroom.view.MyJzvdStd;

public class ActivityVideoView_ViewBinding<T extends ActivityVideoView> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityVideoView_ViewBinding(T target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.folating_video_player, "field 'videoPlayer'", MyJzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;

    this.target = null;
  }
}
