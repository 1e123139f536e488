/*
 * Attaches Register_Fragment to its inflated layout. Three EditTexts, three ImageViews, two
 * CheckBoxes, three plain underline Views and the register button are looked up and stored in the
 * fragment's fields. register_btn and xieyi_Text get debounced listeners that call register and
 * xieyi. Only those two views get listeners here; the fragment attaches the focus and checkbox
 * listeners itself after binding. unbind clears the target, nulls the twelve fields and detaches
 * the two listeners.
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

public class Register_Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null marks the binding as released.
   */
  private Register_Fragment target;

  private View view2131296599;

  private View view2131296790;

  @UiThread
  public Register_Fragment_ViewBinding(final Register_Fragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks user_edit or it is not an EditText; the quoted text names the
    // field in that error.
    target.register_user = Utils.findRequiredViewAsType(source, R.id.user_edit, "field 'register_user'", EditText.class);
    target.register_pass = Utils.findRequiredViewAsType(source, R.id.pass_edit, "field 'register_pass'", EditText.class);
    target.verify_edit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verify_edit'", EditText.class);
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img01, "field 'img01'", ImageView.class);
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img02, "field 'img02'", ImageView.class);
    target.img03 = Utils.findRequiredViewAsType(source, R.id.img03, "field 'img03'", ImageView.class);
    target.cb_eyes = Utils.findRequiredViewAsType(source, R.id.cb_eyes, "field 'cb_eyes'", CheckBox.class);
    target.cb_eyes2 = Utils.findRequiredViewAsType(source, R.id.cb_eyes2, "field 'cb_eyes2'", CheckBox.class);
    // Stored as plain Views without a cast, since the fragment only recolours and animates them.
    target.run_view01 = Utils.findRequiredView(source, R.id.run_view01, "field 'run_view01'");
    target.run_view02 = Utils.findRequiredView(source, R.id.run_view02, "field 'run_view02'");
    target.run_view03 = Utils.findRequiredView(source, R.id.run_view03, "field 'run_view03'");
    // One lookup supplies both register_btn and the source of register clicks.
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'register_btn' and method 'register'");
    target.register_btn = Utils.castView(view, R.id.register_btn, "field 'register_btn'", Button.class);
    view2131296599 = view;
    // Quick repeat taps yield one register call, in addition to the fragment's own
    // setClickable(false) guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // xieyi_Text is only a click source; it is kept in the field below just so that unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.xieyi_Text, "method 'xieyi'");
    view2131296790 = view;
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
    Register_Fragment target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.register_user = null;
    target.register_pass = null;
    target.verify_edit = null;
    target.img01 = null;
    target.img02 = null;
    target.img03 = null;
    target.cb_eyes = null;
    target.cb_eyes2 = null;
    target.run_view01 = null;
    target.run_view02 = null;
    target.run_view03 = null;
    target.register_btn = null;

    // Detaching makes sure later taps no longer reach the released fragment.
    view2131296599.setOnClickListener(null);
    view2131296599 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
  }
}
