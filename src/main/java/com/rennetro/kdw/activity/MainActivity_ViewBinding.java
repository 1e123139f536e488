/*
 * Binds MainActivity's bottom tab bar by id and clears it in unbind.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.yinglan.alphatabs.AlphaTabsIndicator;

/**
 * Writes straight into MainActivity's main_tab field, which therefore cannot be private.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind. A null value means the binding was already
   * released.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root, which only finds the tab bar once the activity's
    // layout has been inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or holds a view of another type, instead of leaving
    // main_tab null.
    target.main_tab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'main_tab'", AlphaTabsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference means code that touches main_tab after unbind sees null.
    target.main_tab = null;
  }
}
