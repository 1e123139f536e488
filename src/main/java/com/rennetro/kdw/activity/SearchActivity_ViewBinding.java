/*
 * Binds SearchActivity's views to its fields and sends the search button's clicks to search();
 * unbind clears the fields and the listener.
 */
package com.rennetro.kdw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

/**
 * Binds five fields and one click handler on SearchActivity; all the fields must be non-private
 * there.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Keeps the search button so unbind can detach its listener. The activity has no field for it.
   */
  private View viewBtnSearch;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds under the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Reused for the button lookup, which needs only a plain View to attach a listener.
    View view;
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", MyTitleView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.easyLayout = Utils.findRequiredViewAsType(source, R.id.easyLayout, "field 'easyLayout'", EasyRefreshLayout.class);
    target.recycler_search = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recycler_search'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The description names the bound method, so an error about a missing id points to search.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    viewBtnSearch = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the main thread
    // re-enables clicks after the first one. A fast double tap therefore triggers only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured target directly, which is why the constructor parameter is final.
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_layout = null;
    target.et_keyword = null;
    target.easyLayout = null;
    target.recycler_search = null;
    target.tv_empty = null;

    // Detaching the listener stops the button from calling search() on the activity after unbind.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
