/*
 * Binds SettingActivity's title and sends the two rows' clicks to ll_security() and ll_play();
 * unbind clears the field and the listeners.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so null here means the bindings are
   * already gone.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can take the listener off the row again.
   */
  private View viewLlSecurity;

  private View viewLlPlay;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks up ids in the window's decor view, so they may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_security, "method 'll_security'");
    viewLlSecurity = view;
    // The debouncing listener drops further clicks until its posted re-enable has run, so a quick
    // double tap opens PublicActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_security();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'll_play'");
    viewLlPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_play();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_layout = null;

    // Removing the listeners leaves the row views with no reference back to the activity.
    viewLlSecurity.setOnClickListener(null);
    viewLlSecurity = null;
    viewLlPlay.setOnClickListener(null);
    viewLlPlay = null;
  }
}
