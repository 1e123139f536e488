/*
 * Binds MyMoneyActivity's title and balance text to their views, and clears them in unbind.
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
 * Fills MyMoneyActivity's title and balance fields by direct assignment, so those fields must be
 * non-private.
 */
public class MyMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, then set to null to mark the binding as cleared.
   */
  private MyMoneyActivity target;

  @UiThread
  public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
    // Uses the decor view as the root, which includes the content view set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMoneyActivity_ViewBinding(MyMoneyActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a MyTitleView.
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    // Same check for the balance text: the id must exist and the view must be a TextView.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMoneyActivity target = this.target;
    // A repeated unbind is refused here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_layout = null;
    target.tv_money = null;
  }
}
