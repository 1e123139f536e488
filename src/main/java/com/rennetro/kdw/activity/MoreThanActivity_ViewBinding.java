/*
 * Connects MoreThanActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view, and the other searches a given root.
 * A missing or wrongly typed view fails with a message naming its field. unbind nulls all four
 * fields and forgets the target.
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

public class MoreThanActivity_ViewBinding implements Unbinder {
  private MoreThanActivity target;

  @UiThread
  public MoreThanActivity_ViewBinding(MoreThanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreThanActivity_ViewBinding(MoreThanActivity target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", MyTitleView.class);
    target.easyLayout = Utils.findRequiredViewAsType(source, R.id.easyLayout, "field 'easyLayout'", EasyRefreshLayout.class);
    target.recyclerMorethan = Utils.findRequiredViewAsType(source, R.id.recycler_moreThan, "field 'recyclerMorethan'", RecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreThanActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.easyLayout = null;
    target.recyclerMorethan = null;
    target.ivEmpty = null;
  }
}
