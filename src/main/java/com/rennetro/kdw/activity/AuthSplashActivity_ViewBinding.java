/*
 * Binds AuthSplashActivity's splash image field by id and clears it in unbind.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;

public class AuthSplashActivity_ViewBinding implements Unbinder {
  private AuthSplashActivity target;

  @UiThread
  public AuthSplashActivity_ViewBinding(AuthSplashActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthSplashActivity_ViewBinding(AuthSplashActivity target, View source) {
    this.target = target;

    // Throws, naming sdv_splash, if the id is missing or the view is not a SimpleDraweeView.
    target.sdv_splash = Utils.findRequiredViewAsType(source, R.id.sdv_splash, "field 'sdv_splash'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthSplashActivity target = this.target;
    // Guards against a second unbind, which would find target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv_splash = null;
  }
}
