/*
 * Shows a paged news list for the id passed in the starting intent and loads more pages as the
 * user scrolls to the end. onCreate sets the title, wires the list and the load-more listener,
 * then posts "/noticeList" with type 0. Each load-more raises page and calls refresh with type 1.
 * success replaces the adapter's data for type 0, appends it for type 1, and uses the server's
 * page and total to stop further loading.
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.Fragment03Adapter;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.Model03;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.views.MyTitleView;

import java.util.HashMap;

public class MoreNoticeActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    MyTitleView topLayout;
    @BindView(R.id.easyLayout)
    EasyRefreshLayout easyLayout;
    @BindView(R.id.recycler_moreThan)
    RecyclerView recyclerMorethan;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    private Fragment03Adapter adapter;

    /**
     * Holds the last page number the server reported, so onLoadMore asks for the one after it.
     */
    private int page;
    /**
     * Built once in onCreate and reused unchanged by every load-more request; the page number is
     * passed to refresh separately.
     */
    private HashMap<String, String> map;

    @Override
    public void success(int type, Object object) {
        if (easyLayout.isLoading()) {
            easyLayout.loadMoreComplete();
        }

        Model03 model = JsonDecode.Decode03((String) object);
        if (model != null && model.data != null) {
            page = model.data.page;
            int total = model.data.total;
            // For example, page 2 of total 3 keeps load-more on, while page 3 of total 3 turns it
            // off. Nothing in this class turns it back on.
            if (page >= total) {
                easyLayout.setLoadMoreModel(LoadModel.NONE);
            }
            if (model.data.list != null) {
                ivEmpty.setVisibility(View.GONE);
                // Type 0 is the first load, so any old rows are dropped; type 1 replies from
                // load-more are appended.
                if (type == 0) {
                    adapter.getData().clear();
                }
                adapter.getData().addAll(model.data.list);
                adapter.notifyDataSetChanged();
            }
        }
        // The check is posted so it runs after the RecyclerView has laid out the new data;
        // checking at once would still see the old child count.
        recyclerMorethan.post(() -> {
            if (recyclerMorethan.getChildCount() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void fail(int type, Object object) {
        super.fail(type, object);
        // A failed load-more ends its loading and takes back its page, so the next one asks again.
        if (easyLayout.isLoading()) {
            easyLayout.loadMoreComplete();
            page--;
        }
        // Here the check runs immediately, since a failure adds no rows.
        if (recyclerMorethan.getChildCount() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);

        topLayout.setText("资讯");
        initRecycle();
        initListener();

        map = new HashMap<>(3);
        map.put("uid", getUid());
        map.put("token", getToken());
        map.put("id", getIntent().getExtras().getString("id", ""));

        post("/noticeList", map, 0, true);
    }

    private void initListener() {
        // Only load-more is used. Pull-to-refresh is off, which is why onRefreshing is empty.
        easyLayout.setEnablePullToRefresh(false);
        easyLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                page++;
                refresh("/noticeList", map, 1, page);

            }

            @Override
            public void onRefreshing() {
            }
        });
    }


    private void initRecycle() {
        adapter = new Fragment03Adapter();
        recyclerMorethan.setLayoutManager(new LinearLayoutManager(this));
        recyclerMorethan.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerMorethan.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_morethan;
    }
}
