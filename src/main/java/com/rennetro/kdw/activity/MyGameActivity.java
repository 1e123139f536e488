/*
 * Lists the games downloaded on this device, read from the download records that GameShowActivity
 * and GameShowAdapter save (icon in extra1, class in extra2, game id in extra3). The app's own
 * update download, tagged with its package name, is left out. A tap opens the game's page.
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.MyGameAdapter;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.views.MyTitleView;

public class MyGameActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    MyTitleView top_layout;
    @BindView(R.id.recycler_game)
    RecyclerView recycler_game;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mygame;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_layout.setText("我的游戏");
        MyGameAdapter adapter = new MyGameAdapter();
        for (Progress progress : DownloadManager.getInstance().getAll()) {
            if (!getPackageName().equals(progress.tag)) {
                adapter.getData().add(progress);
            }
        }
        recycler_game.setLayoutManager(new LinearLayoutManager(this));
        recycler_game.setAdapter(adapter);
        tv_empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
