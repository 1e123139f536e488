/*
 * ButterKnife view binding for ChangePassFragment. The constructor looks up each required view in
 * the source view and assigns it to the matching fragment field, and sends submit clicks to
 * startChange through a debouncing listener. unbind reverses this by clearing every field and
 * detaching the listener; it may run only once.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class ChangePassFragment_ViewBinding implements Unbinder {
  private ChangePassFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View btnSubmitView;

  @UiThread
  public ChangePassFragment_ViewBinding(final ChangePassFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.et_pass01 = Utils.findRequiredViewAsType(source, R.id.et_pass01, "field 'et_pass01'", EditText.class);
    target.et_pass02 = Utils.findRequiredViewAsType(source, R.id.et_pass02, "field 'et_pass02'", EditText.class);
    target.et_pass03 = Utils.findRequiredViewAsType(source, R.id.et_pass03, "field 'et_pass03'", EditText.class);
    target.cb_eyes = Utils.findRequiredViewAsType(source, R.id.cb_eyes, "field 'cb_eyes'", CheckBox.class);
    target.cb_eyes2 = Utils.findRequiredViewAsType(source, R.id.cb_eyes2, "field 'cb_eyes2'", CheckBox.class);
    target.cb_eyes3 = Utils.findRequiredViewAsType(source, R.id.cb_eyes3, "field 'cb_eyes3'", CheckBox.class);
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img02, "field 'img02'", ImageView.class);
    target.img03 = Utils.findRequiredViewAsType(source, R.id.img03, "field 'img03'", ImageView.class);
    target.view01 = Utils.findRequiredView(source, R.id.view01, "field 'view01'");
    target.view02 = Utils.findRequiredView(source, R.id.view02, "field 'view02'");
    target.view03 = Utils.findRequiredView(source, R.id.view03, "field 'view03'");
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'startChange'");
    btnSubmitView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startChange();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassFragment target = this.target;
    // Nulling target here makes any second unbind call throw instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pass01 = null;
    target.et_pass02 = null;
    target.et_pass03 = null;
    target.cb_eyes = null;
    target.cb_eyes2 = null;
    target.cb_eyes3 = null;
    target.img01 = null;
    target.img02 = null;
    target.img03 = null;
    target.view01 = null;
    target.view02 = null;
    target.view03 = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
