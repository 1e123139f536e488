/*
 * Connects a GameShowAdapter.GameInfoViewHolder to its inflated row. The constructor looks up each
 * required view by id in source and stores it in the holder's fields. It also attaches debouncing
 * click listeners that forward to the holder's btnOnClick, llProgress and share methods. The
 * clicked views are kept here so that unbind can detach their listeners and null the holder's
 * fields, and unbind may run only once per binding.
 */
package com.rennetro.kdw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyCircleView;

public class GameShowAdapter$GameInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private GameShowAdapter.GameInfoViewHolder target;

  /**
   * The three click views are held only so that unbind can remove their listeners; the share icon
   * has no matching field on the holder.
   */
  private View btnDownloadClickView;

  private View llProgressClickView;

  private View shareClickView;

  @UiThread
  public GameShowAdapter$GameInfoViewHolder_ViewBinding(final GameShowAdapter.GameInfoViewHolder target,
      View source) {
    this.target = target;

    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the click handler; findRequiredView fails with the
    // quoted description if the id is not found under source.
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'btnOnClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    btnDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_progress, "field 'llProgress' and method 'llProgress'");
    target.llProgress = Utils.castView(view, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    llProgressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.llProgress();
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", MyCircleView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // The share icon is looked up only for its click listener, so no cast or field assignment
    // follows.
    View viewRequiredView=Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    shareClickView = viewRequiredView;
    viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameShowAdapter.GameInfoViewHolder target = this.target;
    // A second call throws, because the first call nulled target.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llScore = null;
    target.btnDownload = null;
    target.llProgress = null;
    target.progressView = null;
    target.tvProgress = null;

    // Removing the listeners drops the anonymous classes' references to the holder, so these views
    // no longer call back into it.
    this.btnDownloadClickView.setOnClickListener(null);
    this.btnDownloadClickView = null;
    this.llProgressClickView.setOnClickListener(null);
    this.llProgressClickView = null;
    this.shareClickView.setOnClickListener(null);
    this.shareClickView = null;
  }
}
