/*
 * Binds MyGiftActivity's title, refresh layout, list and empty text to their views, and clears them in
 * unbind.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

/**
 * Holds the activity from binding until unbind; a null target means the bindings were already
 * cleared.
 */
public class MyGiftActivity_ViewBinding implements Unbinder {
  private MyGiftActivity target;

  @UiThread
  public MyGiftActivity_ViewBinding(MyGiftActivity target) {
    // Looks the views up under the window's whole decor view, so the activity's content must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftActivity_ViewBinding(MyGiftActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // type, so a layout change shows up at bind time.
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    target.easyLayout = Utils.findRequiredViewAsType(source, R.id.easyLayout, "field 'easyLayout'", EasyRefreshLayout.class);
    target.recycler_mygift = Utils.findRequiredViewAsType(source, R.id.recycler_mygift, "field 'recycler_mygift'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops this binding from holding the activity's views after unbind.
    target.top_layout = null;
    target.easyLayout = null;
    target.recycler_mygift = null;
    target.tv_empty = null;
  }
}
