/*
 * Binds the views of a GameShowActivity layout into the activity's fields, wires three of them to
 * the activity's onClick, and undoes all of it on unbind. The constructor looks up each view by id
 * under the source view and fails with the quoted field description if a required view is missing
 * or has the wrong type. The three clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after the activity's fields have been nulled. unbind may run
 * once; after it the activity's bound fields are all null.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyCircleView;
import com.rennetro.kdw.views.MyJZVideoPlayerStandard;

public class GameShowActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private GameShowActivity target;

  /**
   * This field and the two below hold the views that got a click listener, so unbind can still
   * reach them once the activity's own fields are cleared.
   */
  private View view7f0900dd;

  private View view7f090045;

  private View view7f09014d;

  @UiThread
  public GameShowActivity_ViewBinding(GameShowActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameShowActivity_ViewBinding(final GameShowActivity target, View source) {
    this.target = target;

    View view;
    target.appbar_game = Utils.findRequiredViewAsType(source, R.id.appbar_game, "field 'appbar_game'", AppBarLayout.class);
    target.sdv_banner = Utils.findRequiredViewAsType(source, R.id.sdv_banner, "field 'sdv_banner'", SimpleDraweeView.class);
    target.jz_video = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jz_video'", MyJZVideoPlayerStandard.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // untyped view is still needed to attach the listener and to be stored below.
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'iv_exit' and method 'onClick'");
    target.iv_exit = Utils.castView(view, R.id.iv_exit, "field 'iv_exit'", ImageView.class);
    view7f0900dd = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of taps on the view
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the activity's single onClick can tell iv_exit,
        // btn_download and progress_view apart by id.
        target.onClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.sdv_game_icon = Utils.findRequiredViewAsType(source, R.id.sdv_game_icon, "field 'sdv_game_icon'", SimpleDraweeView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.ll_score = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'll_score'", LinearLayout.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'onClick'");
    target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", Button.class);
    view7f090045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.progress_view, "field 'progress_view' and method 'onClick'");
    target.progress_view = Utils.castView(view, R.id.progress_view, "field 'progress_view'", MyCircleView.class);
    view7f09014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.ll_banners = Utils.findRequiredViewAsType(source, R.id.ll_banners, "field 'll_banners'", LinearLayout.class);
    target.tv_game_content = Utils.findRequiredViewAsType(source, R.id.tv_game_content, "field 'tv_game_content'", TextView.class);
    target.ll_gifts = Utils.findRequiredViewAsType(source, R.id.ll_gifts, "field 'll_gifts'", LinearLayout.class);
    target.ll_notices = Utils.findRequiredViewAsType(source, R.id.ll_notices, "field 'll_notices'", LinearLayout.class);
    target.tv_pkg_size = Utils.findRequiredViewAsType(source, R.id.tv_pkg_size, "field 'tv_pkg_size'", TextView.class);
    target.tv_uptime = Utils.findRequiredViewAsType(source, R.id.tv_uptime, "field 'tv_uptime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameShowActivity target = this.target;
    // A repeat call throws rather than silently doing nothing, because the target has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views of a layout that is being
    // torn down.
    target.appbar_game = null;
    target.sdv_banner = null;
    target.jz_video = null;
    target.iv_exit = null;
    target.tv_title = null;
    target.tv_game_name = null;
    target.iv_share = null;
    target.sdv_game_icon = null;
    target.tv_class = null;
    target.ll_score = null;
    target.tv_download = null;
    target.btn_download = null;
    target.ll_progress = null;
    target.progress_view = null;
    target.tv_progress = null;
    target.ll_banners = null;
    target.tv_game_content = null;
    target.ll_gifts = null;
    target.ll_notices = null;
    target.tv_pkg_size = null;
    target.tv_uptime = null;

    // Removing the listeners drops the anonymous classes, each of which captures the target
    // activity.
    view7f0900dd.setOnClickListener(null);
    view7f0900dd = null;
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
    view7f09014d.setOnClickListener(null);
    view7f09014d = null;
  }
}
