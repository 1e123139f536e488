/*
 * Binds AuthLoginActivity's icon and text fields by id and wires the login, change and two back
 * views to the activity's click methods. The clicked views are kept in fields so that unbind can
 * detach their listeners as well as clear the activity's fields. Calling unbind twice throws.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;

public class AuthLoginActivity_ViewBinding implements Unbinder {
  private AuthLoginActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131296327;

  private View view2131296717;

  private View view2131296714;

  private View view2131296473;

  @UiThread
  public AuthLoginActivity_ViewBinding(AuthLoginActivity target) {
    // The decor view serves as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthLoginActivity_ViewBinding(final AuthLoginActivity target, View source) {
    this.target = target;

    View view;
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", SimpleDraweeView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // A missing btn_login fails with an exception that names login as the method needing it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    view2131296327 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's reset runs,
    // so quick repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'change'");
    view2131296717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    // tv_back and iv_back both call exit, each with its own listener and field.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'exit'");
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'exit'");
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIcon = null;
    target.userIcon = null;
    target.tvGameName = null;
    target.tvName = null;
    target.tvId = null;
    target.tvInfo = null;

    // Listeners are removed before the fields are nulled, so the views no longer call into a
    // cleared activity.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
  }
}
