/*
 * Connects Fragment01 to its inflated layout by looking up each annotated view by id and casting
 * it to the field's type; no click listeners are set here. unbind clears those fields so the
 * fragment holds no views afterwards, and a second unbind throws.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MySwipeRefreshLayout;

public class Fragment01_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to catch a repeated call.
   */
  private Fragment01 target;

  @UiThread
  public Fragment01_ViewBinding(Fragment01 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout missing any
    // of these views fails at bind time rather than later.
    target.fragment01_recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment01_recyclerView, "field 'fragment01_recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.ll_title_view = Utils.findRequiredViewAsType(source, R.id.ll_title_view, "field 'll_title_view'", LinearLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    // statusBar is declared as a plain View, so no cast is needed.
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment01 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment01_recyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.iv_download = null;
    target.iv_share = null;
    target.iv_logo = null;
    target.ll_title_view = null;
    target.ll_search = null;
    target.statusBar = null;
  }
}
