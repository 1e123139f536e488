/*
 * Binds the views of the Fragment04 layout to the fragment's fields and sends their clicks to its
 * methods, then undoes all of it on unbind. The constructor looks up each required view in the
 * source hierarchy and assigns the typed ones to the target's fields. For each clickable view it
 * keeps the view in a private field and attaches a DebouncingOnClickListener that calls into the
 * target. unbind() must run once, after construction: it nulls the target's fields, detaches every
 * listener through the stored views and drops those references.
 */
package com.rennetro.kdw.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.HeadZoomScrollView;

public class Fragment04_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind(), which is how a second unbind is
   * detected.
   */
  private Fragment04 target;

  /**
   * Each clickable view is kept in one of these fields only so that unbind() can remove its
   * listener; each is assigned once, in the constructor.
   */
  private View view2131296767;

  private View view2131296755;

  private View view2131296461;

  private View view2131296462;

  private View view2131296463;

  private View view2131296464;

  private View view2131296465;

  private View view2131296466;

  private View view2131296467;

  private View view2131296468;

  private View view2131296537;

  @UiThread
  public Fragment04_ViewBinding(final Fragment04 target, View source) {
    this.target = target;

    // Scratch variable for views that are click targets, so the same instance can be cast into a
    // field and also stored for listener removal.
    View view;
    target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
    target.sex_img = Utils.findRequiredViewAsType(source, R.id.sex_img, "field 'sex_img'", ImageView.class);
    // user_center is found untyped and then cast because the one view serves both the field and
    // the user() click handler.
    view = Utils.findRequiredView(source, R.id.user_center, "field 'user_center' and method 'user'");
    target.user_center = Utils.castView(view, R.id.user_center, "field 'user_center'", SimpleDraweeView.class);
    view2131296767 = view;
    // The debouncing listener lets a burst of quick taps reach target.user() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user();
      }
    });
    target.id_text = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'id_text'", TextView.class);
    // tv_upgrade, item6 and ll_vip all call vip(), so three different views lead to the same
    // action.
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "field 'tv_upgrade' and method 'vip'");
    target.tv_upgrade = Utils.castView(view, R.id.tv_upgrade, "field 'tv_upgrade'", TextView.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vip();
      }
    });
    target.pb_percent = Utils.findRequiredViewAsType(source, R.id.pb_percent, "field 'pb_percent'", ProgressBar.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", HeadZoomScrollView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // The item views are bound only for clicks; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.item1, "method 'item01'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item01();
      }
    });
    view = Utils.findRequiredView(source, R.id.item2, "method 'item02'");
    view2131296462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item02();
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "method 'item03'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item03();
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "method 'item04'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item04();
      }
    });
    view = Utils.findRequiredView(source, R.id.item5, "method 'item05'");
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item05();
      }
    });
    view = Utils.findRequiredView(source, R.id.item7, "method 'item07'");
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item07();
      }
    });
    view = Utils.findRequiredView(source, R.id.item8, "method 'item08'");
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item08();
      }
    });
    // item6 is routed to vip() rather than to an item-numbered method, the same as tv_upgrade and
    // ll_vip.
    view = Utils.findRequiredView(source, R.id.item6, "method 'vip'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip, "method 'vip'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vip();
      }
    });
  }

  /**
   * Overriders must call super.unbind(); the target is cleared first so that a repeated call
   * throws instead of running the cleanup twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    Fragment04 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the old views from staying reachable through the fragment after its
    // view hierarchy is gone.
    target.name_text = null;
    target.sex_img = null;
    target.user_center = null;
    target.id_text = null;
    target.tv_upgrade = null;
    target.pb_percent = null;
    target.tv_vip = null;
    target.tv_percent = null;
    target.scrollView = null;
    target.iv_vip = null;

    // Each anonymous listener captures target, so the listeners are removed through the stored
    // views before those references are dropped.
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
