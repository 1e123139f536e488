/*
 * Binds server list entries to rows and opens GameShowActivity with the entry's id on tap. Each
 * entry's color field, counted from 1, picks both a text color from the f02_colors resource and a
 * button background from BTN_BACKGROUNDS, so both arrays are read with the same index.
 */
package com.rennetro.kdw.adapter;

import android.graphics.Color;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.model.Model02;
import com.rennetro.kdw.utils.AppManager;

public class Fragment02Adapter extends BaseQuickAdapter<Model02.serviceList, SuperViewHolder> {
    /**
     * Indexed by color - 1: color 1 gives btn_back6, 2 gives btn_back, 3 and 4 give btn_back7.
     */
    private int[] BTN_BACKGROUNDS = {R.drawable.btn_back6, R.drawable.btn_back, R.drawable.btn_back7, R.drawable.btn_back7};
    private BaseActivity baseActivity;
    private String[] COLORS;

    public Fragment02Adapter() {
        super(R.layout.recycle_serviceitem);
        baseActivity = (BaseActivity) AppManager.getInstance().getActivity();
        // Needs a current BaseActivity, as the cast above it does; each entry must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or binding throws IllegalArgumentException.
        COLORS = baseActivity.getResources().getStringArray(R.array.f02_colors);
    }

    @Override
    protected void convert(SuperViewHolder helper, Model02.serviceList item) {
        // color must lie in 1..4 and within COLORS; 0 gives index -1 and throws
        // ArrayIndexOutOfBoundsException.
        int index = item.color - 1;
        String color = COLORS[index];
        helper.setImageURI(R.id.service_icon, item.icon)
                .setItemViewOnClick(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.id);
                    baseActivity.startActivity(GameShowActivity.class, bundle);
                })
                .setText(R.id.tv_name01, item.name)
                .setText(R.id.tv_name02, item.server)
                .setText(R.id.tv_name03, item.time)
                .setTextColor(R.id.tv_name03, Color.parseColor(color))
                .setText(R.id.btn, item.button)
                .setTextColor(R.id.btn, Color.parseColor(color))
                .setBackgroundRes(R.id.btn, BTN_BACKGROUNDS[index]);

    }
}
