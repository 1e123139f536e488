/*
 * Shows a refreshable list of service entries from the /server action, filled first from the
 * locally cached reply and then from the network. The cached text and each network reply both go
 * through success, which writes the text back to the cache, decodes it with JsonDecode.Decode02
 * and replaces the adapter's items. fail stops the spinner and may show the empty image. The
 * uid/token map is built once per view creation and reused by every request.
 */
package com.rennetro.kdw.fragments;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.adapter.Fragment02Adapter;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.model.Model02;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.net.NetCache;
import com.rennetro.kdw.utils.JsonDecode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客服
 */
public class Fragment02 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Appended to HttpUtils.DEFAULTURL, this path is also the key for reading and writing the
     * cache.
     */
    private static final String ACTION = "/server";

    @BindView(R.id.view)
    View view;
    @BindView(R.id.fragment02_recyclerView)
    RecyclerView fragment02Recyclerview;
    @BindView(R.id.fragment02_Refresh)
    SwipeRefreshLayout fragment02Refresh;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    private Map<String, String> map;
    private Fragment02Adapter adapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment02, container, false);
        ButterKnife.bind(this, root);
        //改变标题栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initHeight();
        }
        //初始化传递参数
        map = new HashMap<>(2);
        map.put("uid", getUid());
        map.put("token", getToken());
        //设置刷新监听
        fragment02Refresh.setOnRefreshListener(this);
        // The spinner is scaled, starts 20 px above the top and comes to rest 100 px down.
        fragment02Refresh.setProgressViewOffset(true, -20, 100);
        fragment02Refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        //设置recyclerView
        initRecyclerView();
        //读取缓存数据
        String url = HttpUtils.DEFAULTURL + ACTION;
        String cache = NetCache.getDataFromLocal(url);
        // Runs before getData so the cached list shows while the request is pending;
        // initRecyclerView must run first because success writes into the adapter.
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
        // The bar takes the status bar's height, e.g. a frame top of 72 px makes it 72 px tall;
        // the cast requires the view's parent to be a RelativeLayout.
        lp.height = top;
        view.setLayoutParams(lp);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Turned on here so that success and fail, which only stop it while isRefreshing is true,
        // can turn it off again.
        fragment02Refresh.setRefreshing(true);
        post(ACTION, map, 0);
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        //布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mainActivity,
                LinearLayoutManager.VERTICAL, false);
        fragment02Recyclerview.setLayoutManager(linearLayoutManager);
        //分隔线
        fragment02Recyclerview.addItemDecoration(new DividerItemDecoration(mainActivity,
                DividerItemDecoration.VERTICAL));
        //设置适配器
        adapter = new Fragment02Adapter();
        fragment02Recyclerview.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        //判断网络
        if (MyApplication.checkNet()) {
            // A true result from checkNet cancels the pull: the netFail text is toasted and the
            // spinner stopped without sending a request.
            HttpUtils.showToast(mainActivity, mainActivity.getResources().getString(R.string.netFail));
            fragment02Refresh.setRefreshing(false);
        } else {
            // Only asks again while the pull is still active.
            if (fragment02Refresh.isRefreshing()) {
                getData();
            }
        }
    }

    @Override
    public void success(int type, Object data) {
        //加入缓存
        String url = HttpUtils.DEFAULTURL + ACTION;
        // Throws ClassCastException if data is not a String.
        String json = (String) data;
        NetCache.writeCache(url, json);

        if (fragment02Refresh.isRefreshing()) {
            fragment02Refresh.setRefreshing(false);
        }

        // A null model or null data leaves the list as it was.
        Model02 model02 = JsonDecode.Decode02(json);
        if (model02 != null) {
            if (model02.data != null) {
                List<Model02.serviceList> list = model02.data.list;
                // A missing list keeps the previous items; any list, an empty one too, replaces
                // them.
                if (list != null) {
                    ivEmpty.setVisibility(View.GONE);
                    //清空
                    adapter.getData().clear();
                    adapter.getData().addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        //布局完成后检查列表是否为空
        fragment02Recyclerview.post(() -> {
            if (fragment02Recyclerview.getChildCount() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void fail(int type, Object data) {
        super.fail(type, data);
        if (fragment02Refresh.isRefreshing()) {
            fragment02Refresh.setRefreshing(false);
        }

        // Checked at once, so it reflects rows already on screen from earlier data.
        if (fragment02Recyclerview.getChildCount() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }
}
