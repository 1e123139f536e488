/*
 * Connects ForgetPassFragment to an inflated layout: each annotated field is looked up by id in
 * source and cast to its type, and the code link and submit button get click listeners that call
 * getCode and submit. unbind reverses this. It clears the fields and removes both listeners so the
 * fragment keeps no references to the views.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class ForgetPassFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  private ForgetPassFragment target;

  /**
   * Kept only so unbind can remove the code link's click listener.
   */
  private View view2131296728;

  /**
   * Kept only so unbind can remove the submit button's click listener.
   */
  private View view2131296332;

  @UiThread
  public ForgetPassFragment_ViewBinding(final ForgetPassFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.iv_img01 = Utils.findRequiredViewAsType(source, R.id.iv_img01, "field 'iv_img01'", ImageView.class);
    target.iv_img02 = Utils.findRequiredViewAsType(source, R.id.iv_img02, "field 'iv_img02'", ImageView.class);
    target.iv_img03 = Utils.findRequiredViewAsType(source, R.id.iv_img03, "field 'iv_img03'", ImageView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
    target.cb_eyes = Utils.findRequiredViewAsType(source, R.id.cb_eyes, "field 'cb_eyes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'getCode'");
    target.tv_get_code = Utils.castView(view, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    view2131296728 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, in addition to the clickable flags
    // the fragment toggles itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submit'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassFragment target = this.target;
    // Guards against a second unbind, which would otherwise touch the already cleared view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img01 = null;
    target.iv_img02 = null;
    target.iv_img03 = null;
    target.et_account = null;
    target.et_code = null;
    target.et_pass = null;
    target.cb_eyes = null;
    target.tv_get_code = null;
    target.btn_submit = null;

    // Listeners are removed because they capture target and would keep the fragment reachable from
    // the views.
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
