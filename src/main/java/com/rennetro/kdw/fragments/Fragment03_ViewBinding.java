/*
 * Copies the four views of the inflated root into Fragment03's fields by id, and unbind clears
 * those fields again so the fragment holds no views after its layout is gone. The lookups fail
 * when an id is absent or its view has another type.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.rennetro.kdw.R;

public class Fragment03_ViewBinding implements Unbinder {
  private Fragment03 target;

  @UiThread
  public Fragment03_ViewBinding(Fragment03 target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.fragment03Refresh = Utils.findRequiredViewAsType(source, R.id.fragment03_Refresh, "field 'fragment03Refresh'", EasyRefreshLayout.class);
    target.fragment03Recyclerview = Utils.findRequiredViewAsType(source, R.id.fragment03_recyclerView, "field 'fragment03Recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment03 target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivEmpty = null;
    target.fragment03Refresh = null;
    target.fragment03Recyclerview = null;
  }
}
