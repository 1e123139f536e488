/*
 * Lists the games of the class passed in the starting intent and adds pages as the user scrolls.
 * gameLists is the list object handed to the adapter, so success appends server items to it and
 * then notifies the adapter. Load-more raises page and calls refresh with type 1. Rows are redrawn
 * on onResume and whenever a local "com.skw.install" broadcast arrives. onDestroy calls the
 * adapter's unRegister and removes the receiver.
 */
package com.rennetro.kdw.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.MoreThanAdapter;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.MoreModel;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.views.MyTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreThanActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    MyTitleView topLayout;
    @BindView(R.id.easyLayout)
    EasyRefreshLayout easyLayout;
    @BindView(R.id.recycler_moreThan)
    RecyclerView recyclerMorethan;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    private MoreThanAdapter adapter;
    private ListViewReceive receive;

    private Map<String, String> map;
    private int page;

    /**
     * Shared with the adapter by reference; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<MoreModel.gameList> gameLists;

    @Override
    public void success(int type, Object object) {
        // Type 1 replies come from load-more, so the loading view is closed; the first load (type
        // 0) skips this.
        if (type == 1) {
            easyLayout.closeLoadView();
        }
        MoreModel model = JsonDecode.DecodeMore((String) object);
        if (model != null) {
            if (model.data != null) {
                page = model.data.page;
                int total = model.data.total;
                // The model is set again on every reply, e.g. page 1 of total 3 gives COMMON_MODEL
                // and page 3 of total 3 gives NONE.
                easyLayout.setLoadMoreModel(page >= total ? LoadModel.NONE : LoadModel.COMMON_MODEL);
                // The title comes from the server, so it stays blank until the first successful
                // reply.
                topLayout.setText(model.data.title);
                if (model.data.list != null) {
                    ivEmpty.setVisibility(View.GONE);
                    // Both types append; the first page lands in the empty list that initRecycler
                    // created.
                    gameLists.addAll(model.data.list);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Posted so the empty check runs after the new rows are laid out.
        recyclerMorethan.post(() -> {
            if (recyclerMorethan.getChildCount() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void fail(int type, Object object) {
        super.fail(type, object);
        // A failed load-more closes its footer and takes back its page, so the next one asks again.
        if (easyLayout.isLoading()) {
            easyLayout.closeLoadView();
            page--;
        }
        if (recyclerMorethan.getChildCount() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so the adapter exists here. Redrawing on return lets
        // rows reflect changes made while another screen was shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);

        init();
        initListener();
        initReceive();
    }

    @Override
    protected void onDestroy() {
        adapter.unRegister();
        if (receive != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receive);
        }
        super.onDestroy();
    }

    private void init() {
        // initRecycler must run before the post, so that gameLists and adapter exist when success
        // runs.
        initRecycler();
        map = new HashMap<>(3);
        map.put("uid", getUid());
        map.put("token", getToken());
        map.put("class", getIntent().getExtras().getString("class", ""));
        post("/gameList", map, 0, true);
    }

    private void initRecycler() {
        gameLists = new ArrayList<>();
        adapter = new MoreThanAdapter(gameLists, this);
        recyclerMorethan.setLayoutManager(new LinearLayoutManager(this));
        recyclerMorethan.setAdapter(adapter);
    }

    private void initListener() {
        easyLayout.setEnablePullToRefresh(false);
        easyLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                page++;
                refresh("/gameList", map, 1, page);

            }

            @Override
            public void onRefreshing() {
            }
        });
    }


    private void initReceive() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.skw.install");
        receive = new ListViewReceive();
        LocalBroadcastManager.getInstance(this).registerReceiver(receive, intentFilter);
    }

    /**
     * The filter admits only "com.skw.install", and any other action falls through the switch
     * untouched.
     */
    public class ListViewReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.skw.install":
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_morethan;
    }
}
