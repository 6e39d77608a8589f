/*
 * Wires the Mine fragment's layout to the fragment: it finds the avatar and nickname views,
 * assigns them, and hooks four entries to onViewClicked. The four entry views are kept here only
 * so that unbind can detach their listeners.
 */
package com.elbedor.manage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbedor.manage.R;
import com.melon.common.commonwidget.SelectableRoundedImageView;

public class FragmentMine_ViewBinding<T extends FragmentMine> implements Unbinder {
  protected T target;

  private View viewUserinfos;

  private View viewTask;

  private View viewVideo;

  private View viewSetting;

  @UiThread
  public FragmentMine_ViewBinding(final T target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.fragment_mine_head, "field 'head'", SelectableRoundedImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.fragment_mine_nickname, "field 'nickname'", TextView.class);
    viewUserinfos = bindClick(target, source, R.id.fragment_mine_userinfos);
    viewTask = bindClick(target, source, R.id.fragment_mine_task);
    viewVideo = bindClick(target, source, R.id.fragment_mine_video);
    viewSetting = bindClick(target, source, R.id.fragment_mine_setting);
  }

  /**
   * Fails if the id is absent from source. The listener is debounced, so a click that arrives
   * before the previous debounced click has re-enabled clicks, on any bound view, is dropped.
   */
  private View bindClick(final T target, View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind ends by nulling target, so only the first call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.nickname = null;

    // The listeners are cleared so that the entry views no longer hold the fragment after
    // unbinding.
    viewUserinfos.setOnClickListener(null);
    viewUserinfos = null;
    viewTask.setOnClickListener(null);
    viewTask = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;

    this.target = null;
  }
}
