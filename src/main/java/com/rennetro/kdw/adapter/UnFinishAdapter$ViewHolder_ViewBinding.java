/*
 * Sets up an unfinished-download row. It finds the progress bar, the start button and the speed
 * text in the row view and stores them on the holder. Taps on the start button go to the holder's
 * startDownload, and taps on the remove icon go to its remove method. The two clicked views are
 * kept so that unbind can detach their listeners as well as clear the fields.
 */
package com.rennetro.kdw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class UnFinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UnFinishAdapter.ViewHolder target;

  private View view2131296674;

  private View view2131296601;

  @UiThread
  public UnFinishAdapter$ViewHolder_ViewBinding(final UnFinishAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.downloadPro = Utils.findRequiredViewAsType(source, R.id.download_pro, "field 'downloadPro'", ProgressBar.class);
    // The start button is both a field and a click target, so it is found first and then cast, and
    // the message names both uses for the error.
    view = Utils.findRequiredView(source, R.id.start_download, "field 'startDownload' and method 'startDownload'");
    target.startDownload = Utils.castView(view, R.id.start_download, "field 'startDownload'", Button.class);
    view2131296674 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDownload();
      }
    });
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    // The remove icon has no field on the holder; the view is kept here only so its listener can
    // be cleared.
    view = Utils.findRequiredView(source, R.id.remove_icon, "method 'remove'");
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UnFinishAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadPro = null;
    target.startDownload = null;
    target.speed = null;

    // The listeners are removed before the references are dropped, so these views stop calling
    // into the holder.
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
  }
}
