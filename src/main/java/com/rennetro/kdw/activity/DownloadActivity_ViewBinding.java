/*
 * Connects DownloadActivity to its layout. The two tab labels, the underline view and the pager
 * are found by id and stored in the activity's fields. Both labels get debouncing click listeners
 * that pass the tapped view to onClick, and the pager gets a listener that forwards page selection
 * to onPageSelected. unbind reverses every step exactly once.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennetro.kdw.R;

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  private View view2131296750;

  private View view2131296751;

  private View view2131296785;

  /**
   * Held so unbind can remove this exact listener instance, since a ViewPager can hold several
   * page-change listeners.
   */
  private ViewPager.OnPageChangeListener view2131296785OnPageChangeListener;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_text01, "field 'tvText01' and method 'onClick'");
    target.tvText01 = Utils.castView(view, R.id.tv_text01, "field 'tvText01'", TextView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so onClick's switch can tell the two tabs apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text02, "field 'tvText02' and method 'onClick'");
    target.tvText02 = Utils.castView(view, R.id.tv_text02, "field 'tvText02'", TextView.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The pager is both a field and a callback source, so it is cast to ViewPager and also kept as
    // a raw view.
    view = Utils.findRequiredView(source, R.id.vp_content, "field 'vpContent' and method 'onPageSelected'");
    target.vpContent = Utils.castView(view, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view2131296785 = view;
    // Scroll callbacks are empty; only a completed page selection reaches the activity.
    view2131296785OnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int p0) {
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view2131296785OnPageChangeListener);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // A second unbind throws because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText01 = null;
    target.tvText02 = null;
    target.view = null;
    target.vpContent = null;

    // Click listeners are detached before the references are dropped, so the labels stop calling
    // the activity.
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    ((ViewPager) view2131296785).removeOnPageChangeListener(view2131296785OnPageChangeListener);
    // Nulled only after removeOnPageChangeListener has used this reference.
    view2131296785OnPageChangeListener = null;
    view2131296785 = null;
  }
}
