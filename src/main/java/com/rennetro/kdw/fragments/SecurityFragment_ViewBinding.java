/*
 * Binds SecurityFragment's two ItemView rows to ll_item01 and ll_item02. Taps on those rows and on
 * ll_item03 go through debounced listeners to the fragment methods of the same names. ll_item03 is
 * a click target only and is not stored in the fragment. Each clicked view is kept in a field here
 * so that unbind can detach its listener after nulling the target and the two row fields.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.views.ItemView;

public class SecurityFragment_ViewBinding implements Unbinder {
  private SecurityFragment target;

  private View view2131296516;

  private View view2131296517;

  private View view2131296518;

  @UiThread
  public SecurityFragment_ViewBinding(final SecurityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_item01, "field 'll_item01' and method 'll_item01'");
    // The cast throws if the view under ll_item01 is not an ItemView.
    target.ll_item01 = Utils.castView(view, R.id.ll_item01, "field 'll_item01'", ItemView.class);
    view2131296516 = view;
    // setOnClickListener makes the row clickable, so the fragment's setClickable(false) in
    // onCreateView only holds because it runs after this binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_item01();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item02, "field 'll_item02' and method 'll_item02'");
    target.ll_item02 = Utils.castView(view, R.id.ll_item02, "field 'll_item02'", ItemView.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_item02();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item03, "method 'll_item03'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_item03();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityFragment target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item01 = null;
    target.ll_item02 = null;

    // Removes the listeners so that taps no longer reach the released fragment.
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
