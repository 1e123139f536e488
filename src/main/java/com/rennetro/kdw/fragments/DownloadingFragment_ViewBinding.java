/*
 * Binds DownloadingFragment's list and empty-state image from download_layout and clears them in
 * unbind.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

/**
 * Holds the fragment between construction and unbind.
 */
public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  @UiThread
  public DownloadingFragment_ViewBinding(DownloadingFragment target, View source) {
    this.target = target;

    // Throws when download_layout lacks the id or the view type differs, naming the field in the
    // message.
    target.down_list = Utils.findRequiredViewAsType(source, R.id.down_list, "field 'down_list'", RecyclerView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException, so it must run before
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields keeps the fragment from holding on to views it no longer shows.
    target.down_list = null;
    target.iv_empty = null;
  }
}
