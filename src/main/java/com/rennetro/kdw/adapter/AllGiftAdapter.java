/*
 * Shows gift list entries as rows with icon, name and count, and opens MoreGiftActivity for the
 * tapped row. Each row stores its GiftList as the view tag, and the click handler reads it back to
 * build the Bundle, so the launch uses the item last bound to that view.
 */
package com.rennetro.kdw.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MoreGiftActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.model.AllGiftModel;
import com.rennetro.kdw.utils.AppManager;

public class AllGiftAdapter extends BaseQuickAdapter<AllGiftModel.GiftList, SuperViewHolder> {
    private BaseActivity activity;

    public AllGiftAdapter() {
        super(R.layout.recycler_allgift_item);
        // Takes whatever activity AppManager reports as current; the cast throws
        // ClassCastException unless it is a BaseActivity, so build the adapter while one is in
        // front.
        activity = (BaseActivity) AppManager.getInstance().getActivity();
    }

    @Override
    protected void convert(SuperViewHolder helper, AllGiftModel.GiftList item) {
        helper.setImageURI(R.id.game_icon, item.icon)
                .setText(R.id.game_name, item.name)
                .setText(R.id.gift_content2, item.num);
        helper.itemView.setTag(item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllGiftModel.GiftList tag = (AllGiftModel.GiftList) v.getTag();
                Bundle bundle = new Bundle();
                // The "id" extra is the item's game field, not a gift id.
                bundle.putString("id", tag.game);
                bundle.putString("uri", tag.icon);
                bundle.putString("name", tag.name);
                activity.startActivity(MoreGiftActivity.class, bundle);
            }
        });

    }
}
