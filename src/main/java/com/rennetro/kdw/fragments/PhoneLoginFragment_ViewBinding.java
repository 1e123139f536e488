/*
 * Binds a phone-login fragment's views from an inflated layout onto its fields and routes taps on
 * four views to its methods. The constructor looks up each id in source, casting where the field
 * has a concrete widget type, and keeps every clickable view in its own field so that unbind can
 * detach the listener later. unbind undoes this work: it forgets the target, nulls the fragment's
 * view fields and removes the four listeners. Construction must come before any use of the fields,
 * and unbind may run only once per binding.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private PhoneLoginFragment target;

  private View view2131296327;

  private View view2131296728;

  private View view2131296477;

  private View view2131296762;

  @UiThread
  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source lacks the id or the view is not an ImageView; the quoted text only names
    // the field in that error.
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv01'", ImageView.class);
    target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv02'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // One lookup serves two purposes: the same view becomes btnLogin and is the source of
    // startLogin clicks.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'startLogin'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296327 = view;
    // The debouncing base class ignores a tap that comes right after one already handled, so a
    // double tap calls startLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.view01 = Utils.findRequiredView(source, R.id.view01, "field 'view01'");
    target.view02 = Utils.findRequiredView(source, R.id.view02, "field 'view02'");
    // Used only as a click target: no fragment field receives this view, so only the listener
    // field here keeps it.
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'exit'");
    view2131296477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'xieyi'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step fails.
    this.target = null;

    target.iv01 = null;
    target.iv02 = null;
    target.etCode = null;
    target.etPhone = null;
    target.btnLogin = null;
    target.tvGetCode = null;
    target.view01 = null;
    target.view02 = null;

    // Detaching each listener stops taps from calling into the fragment after its fields are
    // nulled.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296477.setOnClickListener(null);
    view2131296477 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
  }
}
