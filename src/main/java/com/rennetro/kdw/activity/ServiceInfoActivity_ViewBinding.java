/*
 * Binds ServiceInfoActivity's title and the QQ and phone texts to their views, and clears them in
 * unbind.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

/**
 * Writes into ServiceInfoActivity's three bound fields directly, so they cannot be private there.
 */
public class ServiceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the binding was already released.
   */
  private ServiceInfoActivity target;

  @UiThread
  public ServiceInfoActivity_ViewBinding(ServiceInfoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceInfoActivity_ViewBinding(ServiceInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or holds the wrong view type, so a layout without
    // tv_qq or tv_tel fails while binding.
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoActivity target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields gets null instead of the old views.
    target.top_layout = null;
    target.tv_qq = null;
    target.tv_tel = null;
  }
}
