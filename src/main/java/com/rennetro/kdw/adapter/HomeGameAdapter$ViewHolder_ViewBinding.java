/*
 * Looks up the three views of a home game row inside the row view, stores them on the holder's
 * fields, and clears those fields again on unbind.
 */
package com.rennetro.kdw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;

public class HomeGameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeGameAdapter.ViewHolder target;

  @UiThread
  public HomeGameAdapter$ViewHolder_ViewBinding(HomeGameAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted text names the field in that error.
    target.game_icon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'game_icon'", SimpleDraweeView.class);
    target.game_text = Utils.findRequiredViewAsType(source, R.id.game_text, "field 'game_text'", TextView.class);
    target.type_text = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'type_text'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeGameAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.game_icon = null;
    target.game_text = null;
    target.type_text = null;
  }
}
