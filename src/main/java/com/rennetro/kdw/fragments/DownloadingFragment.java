/*
 * Tab of downloads still in progress. onCreateView binds the views and builds the list with
 * UnFinishAdapter, which reports emptiness through change. onDestroy tells the adapter to remove
 * its listeners. Unlike the finished tab, it registers no executor listener or broadcast receiver.
 */
package com.rennetro.kdw.fragments;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.DownloadActivity;
import com.rennetro.kdw.adapter.UnFinishAdapter;
import com.rennetro.kdw.base.BaseFragment;

/**
 * desc   : 下载管理-下载中
 */

public class DownloadingFragment extends BaseFragment implements
        DownloadActivity.IDownLoadInterface {

    private UnFinishAdapter adapter;

    @BindView(R.id.down_list)
    RecyclerView down_list;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_layout, container, false);
        ButterKnife.bind(this, view);
        initRecycler();
        return view;
    }

    @Override
    public void onDestroy() {
        // The adapter is created in onCreateView, so this assumes the view was created at least
        // once.
        adapter.removeListener();
        super.onDestroy();
    }

    private void initRecycler() {
        down_list.addItemDecoration(new DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL));
        down_list.setLayoutManager(new LinearLayoutManager(mainActivity));
        adapter = new UnFinishAdapter();
        adapter.setiDownLoadInterface(this);
        down_list.setAdapter(adapter);
    }

    @Override
    public void change(int show) {
        // show goes straight to setVisibility, so it must be one of the View visibility constants.
        iv_empty.setVisibility(show);
    }
}
