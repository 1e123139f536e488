/*
 * Tab of finished downloads. onCreateView binds the views, registers on OkDownload's executor for
 * task-end events, builds the list with FinishAdapter, and registers a local receiver for the
 * "com.skw.install" action. A finished task reloads the adapter's data; that broadcast and
 * onResume only redraw the list. onDestroyView undoes both registrations. The adapter calls change
 * to show or hide the empty image.
 */
package com.rennetro.kdw.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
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
import com.rennetro.kdw.adapter.FinishAdapter;
import com.rennetro.kdw.base.BaseFragment;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

/**
 * desc   : 下载管理-已下载
 */

public class DownloadFragment extends BaseFragment implements
        DownloadActivity.IDownLoadInterface, XExecutor.OnTaskEndListener {

    @BindView(R.id.down_list)
    RecyclerView down_list;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;

    /**
     * Created in initReceive and needed by onDestroyView to unregister.
     */
    private InstallReceive receive;
    private FinishAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.download_layout, container, false);
        ButterKnife.bind(this, view);

        // The listener sits on the shared executor, so the end of any download task reaches this
        // fragment.
        OkDownload.getInstance().getThreadPool().getExecutor().addOnTaskEndListener(this);
        initRecycler();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onCreateView, so this relies on the view having been built
        // first.
        adapter.notifyDataSetChanged();
    }

    /** Both are registered again by onCreateView when the view is made anew. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkDownload.getInstance().getThreadPool().getExecutor().removeOnTaskEndListener(this);
        if (receive != null)
            LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(receive);
    }

    private void initRecycler() {
        adapter = new FinishAdapter(getActivity());
        adapter.setiDownLoadInterface(this);
        // Loads the data once before attaching; every task end loads it again.
        adapter.updateData();
        down_list.addItemDecoration(new DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL));
        down_list.setLayoutManager(new LinearLayoutManager(mainActivity));
        down_list.setAdapter(adapter);
        initReceive();
    }

    @Override
    public void change(int show) {
        // show goes straight to setVisibility, so callers must pass View.VISIBLE, INVISIBLE or
        // GONE.
        iv_empty.setVisibility(show);
    }

    @Override
    public void onTaskEnd(Runnable runnable) {
        adapter.updateData();
    }

    //Apk安装广播接收器
    private class InstallReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws with the adapter's current data without reloading it.
            adapter.notifyDataSetChanged();
        }
    }

    private void initReceive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.skw.install");
        receive = new InstallReceive();
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
        // it.
        LocalBroadcastManager.getInstance(mainActivity).registerReceiver(receive, filter);
    }
}
