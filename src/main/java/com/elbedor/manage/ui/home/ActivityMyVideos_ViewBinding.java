/*
 * Binds the video list screen. The header title, header container, list and empty-state image go
 * into the activity's fields, and the header's left image is wired to onViewClicked without being
 * stored on the activity.
 */
package com.elbedor.manage.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.irecyclerview.IRecyclerView;

public class ActivityMyVideos_ViewBinding<T extends ActivityMyVideos> implements Unbinder {
  protected T target;

  private View view2131624223;

  @UiThread
  public ActivityMyVideos_ViewBinding(final T target, View source) {
    this.target = target;

    target.commomHeadTitle = Utils.findRequiredViewAsType(source, R.id.commom_head_title, "field 'commomHeadTitle'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.list_item_recycleview, "field 'recycleview'", IRecyclerView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.commomHeadItem = Utils.findRequiredViewAsType(source, R.id.commom_head_item, "field 'commomHeadItem'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.commom_head_left_image, "method 'onViewClicked'");
    // Kept only here, so that unbind can remove the listener; the activity itself never receives
    // this view.
    view2131624223 = view;
    // The anonymous listener captures target, so it has to be cleared in unbind to drop that
    // reference.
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
    // this.target is nulled last, so a repeat call throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commomHeadTitle = null;
    target.recycleview = null;
    target.emptyImage = null;
    target.commomHeadItem = null;

    view2131624223.setOnClickListener(null);
    view2131624223 = null;

    this.target = null;
  }
}
