/*
 * Binds MyGameActivity's title, list and empty text to their views, and clears them in unbind.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

/**
 * Fills three package-visible fields of MyGameActivity. Their names and types must match the ones
 * used below, or the build breaks.
 */
public class MyGameActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields. Null after unbind.
   */
  private MyGameActivity target;

  @UiThread
  public MyGameActivity_ViewBinding(MyGameActivity target) {
    // Binds from the decor view, which contains the content view the activity set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGameActivity_ViewBinding(MyGameActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong view type, so all
    // three fields are non-null after construction.
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    target.recycler_game = Utils.findRequiredViewAsType(source, R.id.recycler_game, "field 'recycler_game'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGameActivity target = this.target;
    // Detects a repeated unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views; code that uses them after unbind gets null.
    target.top_layout = null;
    target.recycler_game = null;
    target.tv_empty = null;
  }
}
