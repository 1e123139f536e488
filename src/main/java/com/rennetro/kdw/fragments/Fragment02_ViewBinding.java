/*
 * Copies the four views of the inflated root into Fragment02's fields by id, and unbind clears
 * those fields again so the fragment holds no views after its layout is gone. The lookups fail
 * when an id is absent or its view has another type.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class Fragment02_ViewBinding implements Unbinder {
  private Fragment02 target;

  @UiThread
  public Fragment02_ViewBinding(Fragment02 target, View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.fragment02Refresh = Utils.findRequiredViewAsType(source, R.id.fragment02_Refresh, "field 'fragment02Refresh'", SwipeRefreshLayout.class);
    target.fragment02Recyclerview = Utils.findRequiredViewAsType(source, R.id.fragment02_recyclerView, "field 'fragment02Recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment02 target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.ivEmpty = null;
    target.fragment02Refresh = null;
    target.fragment02Recyclerview = null;
  }
}
