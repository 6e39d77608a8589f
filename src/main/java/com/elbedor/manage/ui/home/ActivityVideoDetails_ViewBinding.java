/*
 * Links an ActivityVideoDetails to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it, then wires the back image to onViewClicked through a
 * debouncing listener. unbind reverses both steps and may be called at most once per binding.
 */
package com.elbedor.manage.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.elbedor.manage.classroom.view.MyJzvdStd;

public class ActivityVideoDetails_ViewBinding<T extends ActivityVideoDetails> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131624223;

  @UiThread
  public ActivityVideoDetails_ViewBinding(final T target, View source) {
    this.target = target;

    target.player = Utils.findRequiredViewAsType(source, R.id.activity_video_player, "field 'player'", MyJzvdStd.class);
    target.teacherHead = Utils.findRequiredViewAsType(source, R.id.activity_video_teacher_head, "field 'teacherHead'", ImageView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'headTitle'", TextView.class);
    target.videoTitle = Utils.findRequiredViewAsType(source, R.id.class_video_title, "field 'videoTitle'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.class_teacher_name, "field 'teacherName'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.class_start_time, "field 'startTime'", TextView.class);
    target.videoWatches = Utils.findRequiredViewAsType(source, R.id.class_video_watches, "field 'videoWatches'", TextView.class);
    target.classRoomDes = Utils.findRequiredViewAsType(source, R.id.class_room_des, "field 'classRoomDes'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "method 'onViewClicked'");
    view2131624223 = view;
    // DebouncingOnClickListener drops clicks that follow too closely on one it has already
    // accepted, so a double tap calls onViewClicked only once.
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
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.player = null;
    target.teacherHead = null;
    target.headTitle = null;
    target.videoTitle = null;
    target.teacherName = null;
    target.startTime = null;
    target.videoWatches = null;
    target.classRoomDes = null;

    // The listener captures target, so detaching it stops the view from keeping the activity
    // reachable.
    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
