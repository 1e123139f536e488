/*
 * Shows the home list of games with pull-to-refresh and a title bar that fades in as the list
 * scrolls. onCreateView first feeds the cached response for the home address through success as
 * request type 0, then posts a live request as type 1. Each success writes the response back to
 * the cache, parses it, pulls off a trailing share entry and refills gameData. gameData and
 * progressList are filled in place and were handed to one adapter, so each update ends with
 * notifyDataSetChanged. progressList is rebuilt from finished downloads on each non-empty success
 * and on every onResume.
 */
package com.rennetro.kdw.fragments;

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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.DownloadActivity;
import com.rennetro.kdw.activity.MainActivity;
import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.activity.SearchActivity;
import com.rennetro.kdw.adapter.Fragment01Adapter;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.dialog.ShareDialog;
import com.rennetro.kdw.model.Model01;
import com.rennetro.kdw.model.ShareInfo;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.net.NetCache;
import com.rennetro.kdw.utils.ApkUtils;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.views.MySwipeRefreshLayout;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment01
 */

public class Fragment01 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.mSwipeRefreshLayout)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment01_recyclerView)
    RecyclerView fragment01_recyclerView;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.ll_title_view)
    LinearLayout ll_title_view;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.statusBar)
    View statusBar;

    /**
     * Set from the title bar's height after its first layout; it stays 0 until then, so early
     * scroll ratios use the full item height.
     */
    private int title_view_height;
    private LinearLayoutManager manager;
    private Fragment01Adapter adapter;
    /**
     * Request body with uid and token, built once per view creation and reused by every refresh.
     */
    private Map<String, String> map;
    private List<Progress> progressList; //已下载未安装的数据
    private List<Model01.Data> gameData; //游戏列表的数据
    private ShareInfo shareInfo;
    //是否是第一次加载网络，如果是第一次加载，设置完数据后就进行验证更新
    private boolean versionChecked;
    private static final String ACTION= "/home";


    @Override
    public void success(int requestType, Object data) {
        String url = HttpUtils.DEFAULTURL + ACTION;
        String json = (String) data;
        //放到缓存中
        NetCache.writeCache(url, json);
        //设置数据展示下拉刷新进度条
        if (mSwipeRefreshLayout.isRefreshing())
            mSwipeRefreshLayout.setRefreshing(false);
        // Only a live response (type 1) triggers the version check, and only once per fragment
        // instance; the cached replay uses type 0 and never does.
        if (!versionChecked && requestType == 1) {
            //验证更新
            ((MainActivity)mainActivity).initVersion();
            versionChecked = true;
        }
        //解析数据
        Model01 model = JsonDecode.Decode01(json);
        // Nothing changes when parsing fails or the list is empty, so the previous list stays on
        // screen.
        if (model == null)
            return;
        List<Model01.Data> listData = model.data;
        if (listData == null || listData.size() == 0)
            return;
        //获取分享内容
        if (listData.get(listData.size()-1).theme.equals("share")){
            Model01.Data shareData = listData.get(listData.size()-1);
            shareInfo = new ShareInfo(shareData.title, shareData.digest, shareData.icon, shareData.url);
            //解析完毕，移除最后一个数据
            listData.remove(shareData);
        }
        // Cleared and refilled rather than reassigned, keeping the same list object that was
        // handed to the adapter.
        gameData.clear();
        gameData.addAll(listData);
        //验证下载apk文件
        getLocalGame();
        //数据到了，去展示加载布局
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fail(int requestType, Object data) {
        super.fail(requestType , data);
        //设置数据展示下拉刷新进度条
        if(mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView builds the adapter with these lists and replays the
        // cache into them.
        progressList = new ArrayList<>();
        gameData = new ArrayList<>();
    }

    /**
     * 获取已下载完成但未安装的游戏
     */
    private void getLocalGame(){
        if (progressList.size() != 0)
            progressList.clear();
        // Rebuilt from scratch on each call: each finished download whose tag is not this app's
        // own package name is kept when ApkUtils.checkInstall returns true for that tag.
        List<Progress> finishedList = DownloadManager.getInstance().getFinished();
        if (finishedList.size() != 0){
            for (Progress progress : finishedList) {
                if (!getContext().getPackageName().equals(progress.tag)) {
                    //验证是否安装，没安装才添加到列表中
                    if (ApkUtils.checkInstall(progress.tag, mainActivity)) {
                        progressList.add(progress);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment01, container, false);
        ButterKnife.bind(this, view);
        // Must exist before getData runs at the end of this method.
        map = new HashMap<>(2);
        //标记识别是哪个用户
        map.put("uid", getUid());
        map.put("token", getToken());
        //下拉刷新进度条
        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the height is read after layout; getHeight returns 0 before that.
        ll_title_view.post(() -> title_view_height = ll_title_view.getHeight());
        //Android版本不低于21设置状态栏高度
        setTopViewMargin();
        initRecyclerView(); //初始化recyclerView
        setOnClick(); //设置按钮点击事件
        //加载本地缓存数据
        success(0, NetCache.getDataFromLocal(HttpUtils.DEFAULTURL+ACTION));
        getData();
        return view;
    }

    //SDK版本不低于21，设置状态栏的高度
    private void setTopViewMargin(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = getStatusBarHeight(mainActivity);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBar.setLayoutParams(layoutParams);
        }
    }

    //recyclerView滑动时让头部view渐现
    private void initRecyclerScrollListener() {
        // The manager set in initRecyclerView, reused on every scroll event.
        manager = (LinearLayoutManager) fragment01_recyclerView.getLayoutManager();
        fragment01_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //只有当头部加载进行的时候，才进行渐变
                if (manager.findFirstVisibleItemPosition() == 0) {
                    //获取第一个item
                    View view = fragment01_recyclerView.getChildAt(0);
                    //滚动比例
                    float scrollRatio = (float) -view.getTop() / (view.getHeight() - title_view_height);
                    //255:颜色值的最大255
                    int alpha = (int) (255 * scrollRatio);
                    //0:完全透明，255：完全不透明，根据显示效果来调整
                    if (scrollRatio >= 0.7F) {
                        iv_logo.setImageResource(R.drawable.youxunhezi);
                        iv_download.setImageResource(R.drawable.download);
                        iv_share.setImageResource(R.drawable.share02);
                        // mutate gives this view its own drawable state, so the alpha change does
                        // not reach other views sharing the same background.
                        ll_title_view.getBackground().mutate().setAlpha(255);
                        statusBar.getBackground().mutate().setAlpha(255);
                    } else {
                        iv_logo.setImageResource(R.drawable.youxunhezi_white);
                        iv_download.setImageResource(R.drawable.download_white);
                        iv_share.setImageResource(R.drawable.share01);
                        //设置滚动过程中title 透明度
                        ll_title_view.getBackground().mutate().setAlpha(alpha);
                        //设置滚动过程中状态的透明度
                        statusBar.getBackground().mutate().setAlpha(alpha);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up downloads that finished or apps installed while another screen was in front.
        add(); //更新本地游戏数据
    }

    //设置各种按钮的点击事件
    private void setOnClick() {
        //搜索按钮
        ll_search.setOnClickListener(view -> startActivity(SearchActivity.class));
        //下载
        iv_download.setOnClickListener(view -> startActivity(DownloadActivity.class));
        //分享
        iv_share.setVisibility("Y".equals(getString(R.string.is_share)) ? View.VISIBLE : View.GONE);
        //分享点击事件
        iv_share.setOnClickListener(view -> {
            if (shareInfo != null) {
                new ShareDialog(mainActivity, shareInfo).show();
            }
        });

    }

    //获取网络数据
    private void getData() {
        //设置数据展示下拉刷新进度条
        mSwipeRefreshLayout.setRefreshing(true);
        // Request type 1 marks this as a live response for success.
        post(ACTION , map, 1);
    }

    private void initRecyclerView() {
        //设置RecycledView属性
        fragment01_recyclerView.addItemDecoration(new DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL));
        //设置布局管理器
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        fragment01_recyclerView.setLayoutManager(mLinearLayoutManager);
        //设置adapter
        adapter = new Fragment01Adapter(gameData, progressList);
        fragment01_recyclerView.setAdapter(adapter);
        //加入滑动监听的View渐变效果
        initRecyclerScrollListener();
    }

    //当本地数据下载完成的时候，更新数据
    public void add(){
        getLocalGame();
        adapter.notifyDataSetChanged();
    }

    //刷新监听
    @Override
    public void onRefresh() {
        // When checkNet returns true the refresh stops at once with the netFail message; otherwise
        // a reload is posted only while the spinner is still showing.
        if(MyApplication.checkNet()) {
            HttpUtils.showToast(mainActivity, mainActivity.getResources().getString(R.string.netFail));
            mSwipeRefreshLayout.setRefreshing(false);
        }else if(mSwipeRefreshLayout.isRefreshing()) {
            getData();
        }
    }
}
