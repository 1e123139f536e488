/*
 * Connects PlaySettingFragment to its layout. The three ImageViews are looked up and assigned to
 * iv_01, iv_02 and iv_03. The rows rl_play01 to rl_play03 each get a debounced listener that calls
 * the fragment method of the same name. The row views are not fragment fields; they are kept here
 * only so that unbind can detach their listeners.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class PlaySettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is how a repeated unbind is caught.
   */
  private PlaySettingFragment target;

  private View view2131296614;

  private View view2131296615;

  private View view2131296616;

  @UiThread
  public PlaySettingFragment_ViewBinding(final PlaySettingFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from source or the view is not an ImageView.
    target.iv_01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv_01'", ImageView.class);
    target.iv_02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv_02'", ImageView.class);
    target.iv_03 = Utils.findRequiredViewAsType(source, R.id.iv_03, "field 'iv_03'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_play01, "method 'rl_play01'");
    view2131296614 = view;
    // Rapid repeat taps collapse into a single rl_play01 call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_play01();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play02, "method 'rl_play02'");
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_play02();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play03, "method 'rl_play03'");
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_play03();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaySettingFragment target = this.target;
    // A second unbind ends here with an exception instead of touching the already-nulled listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_01 = null;
    target.iv_02 = null;
    target.iv_03 = null;

    // Removing the listener stops a later tap from reaching a fragment whose fields are now null.
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
