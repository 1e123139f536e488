/*
 * Binds UserCenterActivity's title, avatar and detail rows to their views and sends the avatar
 * row's clicks to ll_avatar(); unbind clears the fields and the listener.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.ItemView;
import com.rennetro.kdw.views.MyTitleView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so null here marks the bindings as already
   * cleared.
   */
  private UserCenterActivity target;

  /**
   * The avatar row, kept only so unbind can detach its listener.
   */
  private View viewLlAvatar;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of another class raises an error that
    // names the quoted field. The layout and these fields must therefore change together.
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    target.sdv_avatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdv_avatar'", SimpleDraweeView.class);
    target.item_nick = Utils.findRequiredViewAsType(source, R.id.item_nick, "field 'item_nick'", ItemView.class);
    target.item_account = Utils.findRequiredViewAsType(source, R.id.item_account, "field 'item_account'", ItemView.class);
    target.item_uid = Utils.findRequiredViewAsType(source, R.id.item_uid, "field 'item_uid'", ItemView.class);
    target.item_sex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'item_sex'", ItemView.class);
    target.item_mobile = Utils.findRequiredViewAsType(source, R.id.item_mobile, "field 'item_mobile'", ItemView.class);
    target.item_mail = Utils.findRequiredViewAsType(source, R.id.item_mail, "field 'item_mail'", ItemView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", ItemView.class);
    // Only the avatar row gets a click listener; the detail rows get none here.
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'll_avatar'");
    viewLlAvatar = view;
    // Once a click is taken, others are dropped until the main thread resets the shared flag, so a
    // double tap opens the image picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_avatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so a new bound field needs a line in both
    // places.
    target.top_layout = null;
    target.sdv_avatar = null;
    target.item_nick = null;
    target.item_account = null;
    target.item_uid = null;
    target.item_sex = null;
    target.item_mobile = null;
    target.item_mail = null;
    target.item_name = null;

    // The listener captured target, so removing it means the view no longer references the
    // activity.
    viewLlAvatar.setOnClickListener(null);
    viewLlAvatar = null;
  }
}
