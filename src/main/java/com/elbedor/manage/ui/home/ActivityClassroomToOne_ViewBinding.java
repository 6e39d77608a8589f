/*
 * Connects an ActivityClassroomToOne to its layout by finding the SurfaceViewRenderer with id
 * activity_classroom_main_video in the source view and storing it in mainVideo; unbind later
 * clears that field again.
 */
package com.elbedor.manage.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbedor.manage.R;

import org.webrtc.SurfaceViewRenderer;

public class ActivityClassroomToOne_ViewBinding<T extends ActivityClassroomToOne> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityClassroomToOne_ViewBinding(T target, View source) {
    this.target = target;

    target.mainVideo = Utils.findRequiredViewAsType(source, R.id.activity_classroom_main_video, "field 'mainVideo'", SurfaceViewRenderer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainVideo = null;

    this.target = null;
  }
}
