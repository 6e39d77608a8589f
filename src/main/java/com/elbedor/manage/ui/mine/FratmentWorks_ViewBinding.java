/*
 * Assigns the works fragment's list and empty-state image from the inflated layout and clears them
 * on unbind; nothing here listens for clicks.
 */
package com.elbedor.manage.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.irecyclerview.IRecyclerView;

public class FratmentWorks_ViewBinding<T extends FratmentWorks> implements Unbinder {
  protected T target;

  @UiThread
  public FratmentWorks_ViewBinding(T target, View source) {
    this.target = target;

    // Looked up by id and type, so a missing or mismatched view fails during binding rather than
    // later.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.list_item_recycleview, "field 'recycleview'", IRecyclerView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled last, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.emptyImage = null;

    this.target = null;
  }
}
