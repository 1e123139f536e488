/*
 * Shows a paged notice list from the /noticeList action inside an EasyRefreshLayout, filled first
 * from the cached reply and then from the network. getData, run on start and on each pull, posts
 * with type 0, whose replies replace the list; load-more raises page and asks with type 1, whose
 * replies are appended. The page field is reset from each decoded reply and compared with its
 * total to switch load-more off, and getData switches it back on. fail closes whichever indicator
 * is active and rolls page back after a failed load-more.
 */
package com.rennetro.kdw.fragments;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.Fragment03Adapter;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.model.Model03;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.net.NetCache;
import com.rennetro.kdw.utils.JsonDecode;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知
 */
public class Fragment03 extends BaseFragment{

    private static final String ACTION = "/noticeList";

    @BindView(R.id.view)
    View view;
    @BindView(R.id.fragment03_Refresh)
    EasyRefreshLayout fragment03Refresh;
    @BindView(R.id.fragment03_recyclerView)
    RecyclerView fragment03Recyclerview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Starts at 0 and is overwritten by each reply's page, so load-more counts on from the page
     * the server last reported.
     */
    private int page;
    private Map<String, String> map;
    private Fragment03Adapter adapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment03, container, false);
        ButterKnife.bind(this, root);
        //改变标题栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initHeight();
        }
        //初始化传递参数
        map = new HashMap<>(2);
        map.put("uid", getUid());
        map.put("token", getToken());
        //设置recyclerView
        initRecyclerView();
        //设置刷新监听
        initRefresh();
        //读取缓存数据
        String url = HttpUtils.DEFAULTURL + ACTION;
        String cache = NetCache.getDataFromLocal(url);
        // The cached text is handled as a type 0 reply, so it replaces the list and is written
        // back to the cache; initRecyclerView has already created the adapter.
        success(0, cache);
        //获取数据
        getData();
        return root;
    }

    /**
     * 获取布局高度
     */
    protected void initHeight() {
        Rect frame = new Rect();
        //获取View可见的屏幕尺寸信息，main border for this window
        mainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        //这个top的值就是状态栏的高度值
        int top = frame.top;
        //根据不同的view来改变控件高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.height = top;
        view.setLayoutParams(lp);
    }

    /**
     * 获取数据
     */
    private void getData() {
        fragment03Refresh.autoRefresh();
        // Restores load-more, which success switches to NONE once the last page is reached.
        fragment03Refresh.setLoadMoreModel(LoadModel.COMMON_MODEL);
        fragment03Refresh.setRefreshing(true);
        // The map carries no page here; only load-more passes one.
        post(ACTION, map, 0);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mainActivity,
                DividerItemDecoration.VERTICAL);
        fragment03Recyclerview.addItemDecoration(dividerItemDecoration);
        //设置管理器与适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity,
                LinearLayoutManager.VERTICAL, false);
        fragment03Recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new Fragment03Adapter();
        fragment03Recyclerview.setAdapter(adapter);
    }

    /**
     * 设置刷新监听
     */
    private void initRefresh() {
        fragment03Refresh.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: after a reply with page 1, a load-more asks for page 2 with type 1.
                page++;
                refresh(ACTION, map, 1, page);
            }

            @Override
            public void onRefreshing() {
                getData();
            }
        });
    }

    @Override
    public void success(int type, Object data) {
        //加入缓存
        String url = HttpUtils.DEFAULTURL + ACTION;
        String json = (String) data;
        NetCache.writeCache(url, json);
        //刷新
        if (fragment03Refresh.isLoading()) {
            fragment03Refresh.loadMoreComplete();
        }
        if (fragment03Refresh.isRefreshing()) {
            fragment03Refresh.refreshComplete();
        }

        Model03 model03 = JsonDecode.Decode03(json);
        if (model03 != null) {
            if (model03.data != null) {
                page = model03.data.page;
                int total = model03.data.total;
                // E.g. page 3 of total 3 hides load-more; page 2 of 3 keeps the current model.
                if (page >= total) {
                    fragment03Refresh.setLoadMoreModel(LoadModel.NONE);
                }
                //刷新列表
                if (model03.data.list != null) {
                    ivEmpty.setVisibility(View.GONE);
                    // Type 0 (cache or getData) replaces the items; type 1 (load-more) appends
                    // them.
                    if (type == 0) {
                        //清空
                        adapter.getData().clear();
                    }
                    adapter.getData().addAll(model03.data.list);
                    adapter.notifyDataSetChanged();
                }

            }
        }
        //布局完成后检查列表是否为空
        fragment03Recyclerview.post(() -> {
            if (fragment03Recyclerview.getChildCount() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void fail(int type, Object data) {
        super.fail(type, data);
        if (fragment03Refresh.isLoading()) {
            fragment03Refresh.loadMoreComplete();
            // the failed page is asked for again by the next load-more
            page--;
        }
        if (fragment03Refresh.isRefreshing()) {
            fragment03Refresh.refreshComplete();
        }
        if (fragment03Recyclerview.getChildCount() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }
}
