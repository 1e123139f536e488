/*
 * Lists the gifts the user claimed, with their codes, from the paged "/myGift" action, the same
 * way AllGiftActivity pages "/gameGifts": the first page is posted on create and each load-more
 * asks for the next one until page reaches total. A tap shows the gift's code in CodeDialog.
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.MyGiftAdapter;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.GiftModel;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.views.MyTitleView;

import java.util.HashMap;

public class MyGiftActivity extends BaseActivity {
    /**
     * Holds uid and token. The same map is sent with the first post and with every load-more
     * request; the page number is passed separately through refresh.
     */
    private HashMap<String, String> map;
    /**
     * Holds the last page number the server reported. Example: a reply with page 1 and total 3
     * means the next load-more asks for page 2, and the reply for page 3 turns load-more off.
     */
    private int page;
    private MyGiftAdapter adapter;
    @BindView(R.id.top_layout)
    MyTitleView top_layout;
    @BindView(R.id.easyLayout)
    EasyRefreshLayout easyLayout;
    @BindView(R.id.recycler_mygift)
    RecyclerView recycler_mygift;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mygift;
    }

    @Override
    public void success(int state, Object json) {
        // Closes the footer that a load-more opened. The first post on create leaves the layout
        // not loading, so this step is skipped then.
        if (easyLayout.isLoading()) {
            easyLayout.closeLoadView();
        }
        // DecodeGift's result may be null, and its data may be null too; both cases skip straight
        // to the empty-text update.
        GiftModel model = JsonDecode.DecodeGift((String) json);
        if (model != null && model.data != null) {
            page = model.data.page;
            // Once load-more is set to NONE, nothing in this class turns it back on.
            if (page >= model.data.total) {
                easyLayout.setLoadMoreModel(LoadModel.NONE);
            }
            if (model.data.list != null) {
                // Each page is appended to the rows already shown, because the list is never
                // cleared here.
                adapter.getData().addAll(model.data.list);
                adapter.notifyDataSetChanged();
            }
        }
        // Depends on the whole accumulated list, so an empty later page does not bring the empty
        // text back.
        tv_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fail(int state, Object msg) {
        // Runs the base class's failure handling first, then closes any open load-more footer.
        super.fail(state, msg);
        if (easyLayout.isLoading()) {
            easyLayout.closeLoadView();
        }
        // A failed first request shows the empty text. A failed later page keeps the rows already
        // loaded.
        tv_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_layout.setText("我的礼包");
        // Sized for its two entries, uid and token.
        map = new HashMap<>(2);
        map.put("uid", getUid());
        map.put("token", getToken());

        recycler_mygift.setLayoutManager(new LinearLayoutManager(this));
        recycler_mygift.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MyGiftAdapter();
        recycler_mygift.setAdapter(adapter);

        // Only load-more is used; onRefreshing is left empty because pull-to-refresh is switched
        // off.
        easyLayout.setEnablePullToRefresh(false);
        easyLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Increments before the request, so with page 1 shown, the request asks for page
                // 2.
                page++;
                refresh("/myGift", map, 0, page);
            }

            @Override
            public void onRefreshing() {
            }
        });

        post("/myGift", map, 0, true);
    }
}
