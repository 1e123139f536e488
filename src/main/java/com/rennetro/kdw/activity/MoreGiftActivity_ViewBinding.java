/*
 * Connects MoreGiftActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each lookup names its field, so a missing or wrongly typed view fails
 * with a message naming it. unbind nulls the same fields and drops the target.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;

public class MoreGiftActivity_ViewBinding implements Unbinder {
  private MoreGiftActivity target;

  @UiThread
  public MoreGiftActivity_ViewBinding(MoreGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreGiftActivity_ViewBinding(MoreGiftActivity target, View source) {
    this.target = target;

    // Every view here is required: the lookup fails if the id is absent instead of leaving the
    // field null.
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGiftContent = Utils.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'tvGiftContent'", TextView.class);
    target.tvGiftContent2 = Utils.findRequiredViewAsType(source, R.id.tv_gift_content2, "field 'tvGiftContent2'", TextView.class);
    target.sdvGameIcon = Utils.findRequiredViewAsType(source, R.id.sdv_game_icon, "field 'sdvGameIcon'", SimpleDraweeView.class);
    target.recyclerMoreGift = Utils.findRequiredViewAsType(source, R.id.recycler_more_gift, "field 'recyclerMoreGift'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreGiftActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmpty = null;
    target.tvGameName = null;
    target.tvGiftContent = null;
    target.tvGiftContent2 = null;
    target.sdvGameIcon = null;
    target.recyclerMoreGift = null;
  }
}
