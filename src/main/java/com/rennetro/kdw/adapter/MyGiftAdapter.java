/*
 * Fills recycle_allnotice_item rows from claimed gifts through SuperViewHolder's chained setters.
 * Each row shows the icon, name, labelled code and time, and its click opens CodeDialog with that
 * row's code.
 */
package com.rennetro.kdw.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.dialog.CodeDialog;
import com.rennetro.kdw.model.GiftModel;
import com.rennetro.kdw.utils.AppManager;

/**
 * Rows of the gifts the user claimed; a tap shows the gift's code in CodeDialog.
 */
public class MyGiftAdapter extends BaseQuickAdapter<GiftModel.GiftList, SuperViewHolder> {
    private Activity activity;

    public MyGiftAdapter() {
        super(R.layout.recycle_allnotice_item);
        // The activity is read once, when the adapter is built, so every dialog opens on the
        // activity AppManager returned then, not on the one current at tap time.
        activity = AppManager.getInstance().getActivity();
    }

    @Override
    protected void convert(SuperViewHolder helper, GiftModel.GiftList item) {
        helper.setImageURI(R.id.game_icon, item.icon)
                .setItemViewOnClick(view -> new CodeDialog(activity, 0, item.code).show())
                .setText(R.id.tv_name01, item.name)
                .setText(R.id.tv_name02, "礼包码：" + item.code)
                .setText(R.id.tv_name03, item.time);
    }
}
