/*
 * Shows each banner image URL as one item of the horizontal list that GameShowAdapter's banner row
 * builds, filling items through BaseQuickAdapter's convert. Every tap opens ImageShowActivity with
 * the full URL list under "banner", not only the tapped image.
 */
package com.rennetro.kdw.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.ImageShowActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

public class GameShowBannerAdapter extends BaseQuickAdapter<String, SuperViewHolder> {
    private BaseActivity activity;
    /**
     * The constructor casts data to ArrayList for putStringArrayList, so callers must pass an
     * ArrayList or the cast throws ClassCastException.
     */
    private ArrayList<String> list;

    public GameShowBannerAdapter(List<String> data) {
        super(R.layout.recycler_game_banner02, data);
        activity = (BaseActivity) AppManager.getInstance().getActivity();
        list = (ArrayList<String>) data;
    }

    @Override
    protected void convert(SuperViewHolder helper, String item) {
        helper.setImageURI(R.id.rcl_game_banner,item);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("banner",list);
                activity.startActivity(ImageShowActivity.class,bundle);
            }
        });
    }
}
