/*
 * Shows each downloaded game as a row with its icon, name and class, and a tap on a row opens
 * GameShowActivity for that record's game id. The name shown is the download's file name with
 * ".apk" taken out.
 */
package com.rennetro.kdw.adapter;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Progress;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.utils.AppManager;

/**
 * Rows of the downloaded games: the download record keeps the icon in extra1, the class in extra2
 * and the game id in extra3.
 */
public class MyGameAdapter extends BaseQuickAdapter<Progress, SuperViewHolder> {
    private BaseActivity activity;

    public MyGameAdapter() {
        super(R.layout.recycle_homegame_item02);
        // Takes whatever activity AppManager returns when the adapter is built, and the cast fails
        // unless it is a BaseActivity. Every row's tap later starts pages from that same activity.
        activity = (BaseActivity) AppManager.getInstance().getActivity();
    }

    @Override
    protected void convert(SuperViewHolder helper, Progress item) {
        // The file name has every ".apk" removed before it is shown, so "Game.apk" is shown as
        // "Game".
        helper.setImageURI(R.id.game_icon, (String) item.extra1)
                .setItemViewOnClick(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", (String) item.extra3);
                    activity.startActivity(GameShowActivity.class, bundle);
                })
                .setText(R.id.game_text, item.fileName.replace(".apk", ""))
                .setText(R.id.type_text, (String) item.extra2);
    }
}
