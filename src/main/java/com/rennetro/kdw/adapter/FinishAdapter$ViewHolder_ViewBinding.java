/*
 * Connects a FinishAdapter.ViewHolder to its row layout: it looks up the start_download button and
 * the remove_icon image, stores them in the holder, and routes their clicks to startDownload and
 * remove. unbind reverses this by clearing the holder's fields and both listeners, and may run
 * only once.
 */
package com.rennetro.kdw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class FinishAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FinishAdapter.ViewHolder target;

  private View startDownloadView;
  private View removeIconView;

  @UiThread
  public FinishAdapter$ViewHolder_ViewBinding(final FinishAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the layout lacks this id, so a missing
    // view fails at bind time rather than at the first click.
    view = Utils.findRequiredView(source, R.id.start_download, "field 'start_download' and method 'startDownload'");
    target.start_download = Utils.castView(view, R.id.start_download, "field 'start_download'", Button.class);
    startDownloadView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the current
    // one, so a quick double tap calls startDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_icon, "field 'remove_icon' and method 'remove'");
    target.remove_icon = Utils.castView(view, R.id.remove_icon, "field 'remove_icon'", ImageView.class);
    removeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.remove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishAdapter.ViewHolder target = this.target;
    // Nulling target before clearing anything makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.start_download = null;
    target.remove_icon = null;

    startDownloadView.setOnClickListener(null);
    startDownloadView = null;
    removeIconView.setOnClickListener(null);
    removeIconView = null;
  }
}
