/*
 * Replacement for EasyRefreshLayout, written from the app's callers: a vertical layout around the
 * list declared in XML, with a pull-to-refresh header above it and a load-more footer below it.
 * Load-more starts (posted) when the RecyclerView reports a scroll, or a layout that changed its
 * visible rows, while it cannot scroll further down and holds rows, the model is COMMON_MODEL
 * (the default) and nothing is loading or refreshing.
 */
package com.ajguan.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The refresh header and loading footer are plain text views whose height is set straight from the
 * drag and hidden at once on release or completion, with none of the library's animated scroll
 * back. During a pull, the header follows half the drag distance, capped at twice its 56 dp
 * height, and lifting the finger at 56 dp or more starts a refresh.
 */
public class EasyRefreshLayout extends LinearLayout {

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private final List<EasyEvent> events = new ArrayList<>();
    private final TextView header;
    private final TextView footer;
    private final int headerHeight;
    private final int touchSlop;
    private RecyclerView list;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean pullEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;
    private float downY;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = indicator(context, headerHeight);
        footer = indicator(context, headerHeight);
        footer.setText("正在加载…");
    }

    private static TextView indicator(Context context, int height) {
        TextView view = new TextView(context);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        addView(header, 0);
        addView(footer);
        list = findList(content);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                post(EasyRefreshLayout.this::loadMoreIfAtEnd);
            }
        });
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void loadMoreIfAtEnd() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Any load model other than COMMON_MODEL turns load-more off entirely in this stub, so no
        // model here loads ahead of the last row.
        if (loadModel != LoadModel.COMMON_MODEL || loading || refreshing || adapter == null
                || adapter.getItemCount() == 0 || list.canScrollVertically(1)) return;
        loading = true;
        footer.setVisibility(VISIBLE);
        for (EasyEvent event : new ArrayList<>(events)) event.onLoadMore();
    }

    private void startRefresh() {
        setRefreshing(true);
        for (EasyEvent event : new ArrayList<>(events)) event.onRefreshing();
    }

    // pull-to-refresh: a downward drag that starts while the list is at its top
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            pulling = startsPull(ev);
        }
        return pulling;
    }

    private boolean startsPull(MotionEvent ev) {
        return pullEnabled && !refreshing && !loading && ev.getY() - downY > touchSlop
                && !list.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return pullEnabled;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) pulling = startsPull(ev);
                if (!pulling) break;
                int height = Math.min((int) (ev.getY() - downY) / 2, 2 * headerHeight);
                header.getLayoutParams().height = Math.max(height, 0);
                header.setText(height >= headerHeight ? "释放刷新" : "下拉刷新");
                header.setVisibility(VISIBLE);
                header.requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) break;
                pulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && header.getLayoutParams().height >= headerHeight) {
                    startRefresh();
                } else {
                    setRefreshing(false);
                }
                return true;
        }
        return pulling;
    }

    public void addEasyEvent(EasyEvent event) {
        events.add(event);
    }

    public void setLoadMoreModel(LoadModel model) {
        loadModel = model;
    }

    public void setEnablePullToRefresh(boolean enable) {
        pullEnabled = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Shows or hides the refreshing header without firing onRefreshing. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        header.getLayoutParams().height = headerHeight;
        header.setText("正在刷新…");
        header.setVisibility(refreshing ? VISIBLE : GONE);
        header.requestLayout();
    }

    /** Starts a refresh on the next message, unless one is running or more is loading by then. */
    public void autoRefresh() {
        post(() -> {
            if (!refreshing && !loading) startRefresh();
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    public void closeLoadView() {
        loadMoreComplete();
    }
}
