/*
 * Lists game gift packs in a paged RecyclerView. onCreate builds the request map, optionally
 * narrowed to vip gifts, and posts the first "/gameGifts" request; each load-more gesture
 * increments page and requests the next one. Every response arrives in success, which appends the
 * items to the adapter, records the server's page and turns off load-more once page reaches total.
 * The empty-state image shows whenever the list ends up with no rows, after either a success or a
 * failure.
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.AllGiftAdapter;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.AllGiftModel;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.views.MyTitleView;

import java.util.HashMap;

public class AllGiftActivity extends BaseActivity {
    /**
     * Request parameters shared by the first post and every load-more refresh, so uid, token and
     * any type filter carry across pages.
     */
    private HashMap<String, String> map;
    /**
     * Overwritten from each response, then incremented in onLoadMore, so the server's value
     * decides which page is asked for next.
     */
    private int page;
    private AllGiftAdapter adapter;
    @BindView(R.id.easyLayout)
    EasyRefreshLayout easyLayout;
    @BindView(R.id.recycler_moreThan)
    RecyclerView recycler_moreThan;
    @BindView(R.id.top_layout)
    MyTitleView top_layout;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_morethan;
    }

    @Override
    public void success(int state, Object json) {
        // The footer spinner is closed first so it stops even when the response cannot be decoded.
        if (easyLayout.isLoading()) {
            easyLayout.closeLoadView();
        }

        AllGiftModel model = JsonDecode.DecodeAllGift(((String) json));
        if (model != null && model.data != null) {
            page = model.data.page;
            int total = model.data.total;
            // Example: page 3 of total 3 turns off load-more, so onLoadMore will not ask for a
            // fourth page.
            if (page >= total) {
                easyLayout.setLoadMoreModel(LoadModel.NONE);
            }

            if (model.data.list != null) {
                iv_empty.setVisibility(View.GONE);
                // Items are appended rather than replaced, so pages build up in the order they
                // arrive.
                adapter.getData().addAll(model.data.list);
                adapter.notifyDataSetChanged();
            }
        }

        // Posting defers the child count check until the adapter change has been laid out; checked
        // at once, the count would still show the old rows.
        recycler_moreThan.post(() -> {
            if (recycler_moreThan.getChildCount() == 0) {
                iv_empty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void fail(int state, Object msg) {
        super.fail(state, msg);
        // A failed load-more closes its footer and takes back its page, so the next one asks again.
        if (easyLayout.isLoading()) {
            easyLayout.closeLoadView();
            page--;
        }
        if (recycler_moreThan.getChildCount() == 0) {
            iv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        top_layout.setText("所有礼包");
        // Capacity 3 covers the optional type entry plus uid and token.
        map = new HashMap<>(3);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("type", "");
            // Any non-empty type extra selects the vip filter; the extra's actual value is never
            // sent.
            if (!TextUtils.isEmpty(type)) {
                map.put("type", "vip");
                top_layout.setText("特权礼包");
            }
        }

        initRecycler();
        initListener();

        String uid = getUid();
        String token = getToken();

        map.put("uid", uid);
        map.put("token", token);

        post("/gameGifts", map, 0, true);
    }

    private void initRecycler() {
        recycler_moreThan.setLayoutManager(new LinearLayoutManager(this));
        recycler_moreThan.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new AllGiftAdapter();
        recycler_moreThan.setAdapter(adapter);

    }

    private void initListener() {
        // Only load-more is used; pull-to-refresh is off and onRefreshing is left empty.
        easyLayout.setEnablePullToRefresh(false);

        easyLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                page++;
                refresh("/gameGifts", map, 0, page);
            }

            @Override
            public void onRefreshing() {
            }
        });
    }
}
