/*
 * Connects ActivityStudentRoom's annotated fields to views in the given source layout and wires
 * its click handler, then undoes both in unbind. The constructor looks up each view by id and
 * casts it to the field's type, failing when a view is missing or of the wrong type. The two
 * clickable views forward clicks to onViewClicked and are remembered so unbind can detach their
 * listeners.
 */
package com.elbedor.manage.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.cyj.kdemo.kdemo.R;

import com.elbedor.manage.classroom.view.WeiyiClassView;

public class ActivityStudentRoom_ViewBinding<T extends ActivityStudentRoom> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the target's own field is cleared
   * separately.
   */
  private View teacherViewRef;

  private View sendMessageRef;

  @UiThread
  public ActivityStudentRoom_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.studentView = Utils.findRequiredViewAsType(source, R.id.activity_student_view, "field 'studentView'", WeiyiClassView.class);
    target.messageRecycleview = Utils.findRequiredViewAsType(source, R.id.student_room_message_list, "field 'messageRecycleview'", RecyclerView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.activity_room_webpad, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.activity_teacher_view, "field 'teacherView' and method 'onViewClicked'");
    target.teacherView = Utils.castView(view, R.id.activity_teacher_view, "field 'teacherView'", WeiyiClassView.class);
    teacherViewRef = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // double tap sends one message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_view, "field 'sendMessage' and method 'onViewClicked'");
    target.sendMessage = Utils.castView(view, R.id.message_view, "field 'sendMessage'", TextView.class);
    sendMessageRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.roomMessageEt = Utils.findRequiredViewAsType(source, R.id.room_message_edittext, "field 'roomMessageEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.studentView = null;
    target.messageRecycleview = null;
    target.webview = null;
    target.teacherView = null;
    target.sendMessage = null;
    target.roomMessageEt = null;

    teacherViewRef.setOnClickListener(null);
    teacherViewRef = null;
    sendMessageRef.setOnClickListener(null);
    sendMessageRef = null;

    // Clearing target last is what marks the bindings as released.
    this.target = null;
  }
}
