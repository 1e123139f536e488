/*
 * Binds GiftActivity's six view fields from the layout and routes clicks on the claim button to
 * btn_get, then clears those fields and the listener on unbind. Each lookup fails right away with
 * the quoted field description if its view is missing or has another type. unbind may run once,
 * and a second call throws IllegalStateException.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;

public class GiftActivity_ViewBinding implements Unbinder {
  private GiftActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's btnGet field has been nulled.
   */
  private View view7f090046;

  @UiThread
  public GiftActivity_ViewBinding(GiftActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftActivity_ViewBinding(final GiftActivity target, View source) {
    this.target = target;

    View view;
    target.sdvGameIcon = Utils.findRequiredViewAsType(source, R.id.sdv_game_icon, "field 'sdvGameIcon'", SimpleDraweeView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGet' and method 'btn_get'");
    target.btnGet = Utils.castView(view, R.id.btn_get, "field 'btnGet'", Button.class);
    view7f090046 = view;
    // The debounced listener ignores the clicked view and calls btn_get directly, since btn_get
    // takes no parameters.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btn_get();
      }
    });
    target.tvGiftContent = Utils.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'tvGiftContent'", TextView.class);
    target.tvUseMethod = Utils.findRequiredViewAsType(source, R.id.tv_use_method, "field 'tvUseMethod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvGameIcon = null;
    target.tvGiftName = null;
    target.tvContent = null;
    target.btnGet = null;
    target.tvGiftContent = null;
    target.tvUseMethod = null;

    // Clearing the listener drops the anonymous class, which still references the activity.
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
  }
}
