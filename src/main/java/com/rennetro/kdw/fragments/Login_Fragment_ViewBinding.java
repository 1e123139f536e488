/*
 * Connects the login layout to Login_Fragment: it fills the fragment's edit texts, button, icons,
 * check box and underline views, and makes login_btn call login() and forget_text call forget().
 * unbind() reverses this once; a second call throws because target is already null.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class Login_Fragment_ViewBinding implements Unbinder {
  private Login_Fragment target;

  private View view2131296424;

  private View view2131296545;

  /**
   * Runs on the UI thread and throws if any required id is missing from source or has the wrong
   * type.
   */
  @UiThread
  public Login_Fragment_ViewBinding(final Login_Fragment target, View source) {
    this.target = target;

    View view;
    target.userEdit = Utils.findRequiredViewAsType(source, R.id.user_edit, "field 'userEdit'", EditText.class);
    target.passEdit = Utils.findRequiredViewAsType(source, R.id.pass_edit, "field 'passEdit'", EditText.class);
    // login_btn is both a field and a click target, so it is found untyped, cast into loginBtn and
    // kept in view2131296545 for listener removal.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img02, "field 'img02'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_eyes, "field 'checkBox'", CheckBox.class);
    // runView and runView02 are declared as plain View, so they need no cast.
    target.runView = Utils.findRequiredView(source, R.id.run_view, "field 'runView'");
    target.runView02 = Utils.findRequiredView(source, R.id.run_view02, "field 'runView02'");
    // forget_text has no field in the fragment; it is kept only in view2131296424 so that its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.forget_text, "method 'forget'");
    view2131296424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Login_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userEdit = null;
    target.passEdit = null;
    target.loginBtn = null;
    target.img01 = null;
    target.img02 = null;
    target.checkBox = null;
    target.runView = null;
    target.runView02 = null;

    // Removing the listeners drops their captured reference to the fragment before the view
    // references are cleared.
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
