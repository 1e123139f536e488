/*
 * Searches games by keyword through the paged "/search" action (parameter "keyword"). Each search
 * clears the list and posts the first page; load-more asks for the next page until page reaches
 * total. An empty keyword only shows a toast, and a search that finds nothing shows the empty text.
 * A tap on a row opens the game's page.
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.SearchAdapter;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.SearchModel;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.views.MyTitleView;

import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    MyTitleView top_layout;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.easyLayout)
    EasyRefreshLayout easyLayout;
    @BindView(R.id.recycler_search)
    RecyclerView recycler_search;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Holds uid and token, plus the keyword once a search has run. Load-more reuses it, so later
     * pages follow the last submitted keyword even if the text box has changed since.
     */
    private Map<String, String> map;
    /**
     * Overwritten from each reply, so a new search needs no reset here.
     */
    private int page;
    private SearchAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_layout.setText("搜索");
        // Sized for uid, token and keyword.
        map = new HashMap<>(3);
        map.put("uid", getUid());
        map.put("token", getToken());

        recycler_search.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter();
        recycler_search.setAdapter(adapter);

        // Results come only from the search button and from load-more; onRefreshing does nothing.
        easyLayout.setEnablePullToRefresh(false);
        easyLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before the request. Example: after a reply with page 2,
                // this asks for page 3.
                page++;
                refresh("/search", map, 0, page);
            }

            @Override
            public void onRefreshing() {
            }
        });
    }

    @OnClick(R.id.btn_search)
    public void search() {
        // Trimming makes input that is only spaces count as empty.
        String keyword = et_keyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            HttpUtils.showToast(this, "搜索内容不能为空");
        } else {
            // Replaces the previous keyword, so load-more requests follow this search from now on.
            map.put("keyword", keyword);
            // Old results are removed before the first page of the new search arrives. Otherwise
            // the two result sets would be appended together.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            post("/search", map, 0, true);
        }
    }

    @Override
    public void success(int state, Object json) {
        if (easyLayout.isLoading()) {
            easyLayout.closeLoadView();
        }
        SearchModel model = JsonDecode.DecodeSearch((String) json);
        if (model != null && model.data != null) {
            page = model.data.page;
            // Sets the mode both ways, because a new search may have more pages after the previous
            // one ran out. Example: keyword A returns page 1 of total 1, giving NONE; keyword B
            // then returns page 1 of total 4, giving COMMON_MODEL again.
            easyLayout.setLoadMoreModel(page >= model.data.total ? LoadModel.NONE : LoadModel.COMMON_MODEL);
            if (model.data.list != null) {
                adapter.getData().addAll(model.data.list);
                adapter.notifyDataSetChanged();
            }
        }
        // Shown only when the whole list is empty, for example when the first page of a search
        // returns no rows.
        tv_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fail(int state, Object msg) {
        // Does not update the empty text. After a failed new search, the list cleared in search()
        // stays empty, and the empty text keeps whatever visibility it had before.
        super.fail(state, msg);
        if (easyLayout.isLoading()) {
            easyLayout.closeLoadView();
        }
    }
}
