/*
 * Binds AllGiftActivity's four view fields to views looked up by id, and clears them again in
 * unbind.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

public class AllGiftActivity_ViewBinding implements Unbinder {
  private AllGiftActivity target;

  @UiThread
  public AllGiftActivity_ViewBinding(AllGiftActivity target) {
    // With only the activity given, the lookup root is the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllGiftActivity_ViewBinding(AllGiftActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so layout and field types must match.
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    target.easyLayout = Utils.findRequiredViewAsType(source, R.id.easyLayout, "field 'easyLayout'", EasyRefreshLayout.class);
    target.recycler_moreThan = Utils.findRequiredViewAsType(source, R.id.recycler_moreThan, "field 'recycler_moreThan'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGiftActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_empty = null;
    target.top_layout = null;
    target.easyLayout = null;
    target.recycler_moreThan = null;
  }
}
