/*
 * Binds notices to rows, colors the type label by the notice's color code, and opens the notice
 * page with its title in MyWebViewActivity on tap.
 */
package com.rennetro.kdw.adapter;

import android.graphics.Color;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.base.SuperViewHolder;
import com.rennetro.kdw.model.Model03;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.AppManager;

public class Fragment03Adapter extends BaseQuickAdapter<Model03.Notice, SuperViewHolder> {
    private BaseActivity activity;
    private String[] COLORS;

    public Fragment03Adapter() {
        super(R.layout.recycle_allnotice_item);
        // The cast throws ClassCastException unless the current activity is a BaseActivity.
        activity = (BaseActivity) AppManager.getInstance().getActivity();
        // Loaded once; each string must be a format Color.parseColor accepts.
        COLORS = activity.getResources().getStringArray(R.array.f03_colors);
    }

    @Override
    protected void convert(SuperViewHolder helper, Model03.Notice item) {
        // color arrives as text, so a non-numeric value throws NumberFormatException; "1" maps to
        // COLORS[0], and values below 1 or past the array end throw
        // ArrayIndexOutOfBoundsException.
        int indexColor = Integer.parseInt(item.color) - 1;
        helper.setImageURI(R.id.game_icon, item.icon)
                .setItemViewOnClick(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title",item.title);
                    // For id "12" the page address is DEFAULTURL followed by "/notice?id=12".
                    bundle.putString("url", HttpUtils.DEFAULTURL + "/notice?id=" + item.id);
                    activity.startActivity(MyWebViewActivity.class, bundle);
                })
                .setText(R.id.tv_name01, item.title)
                .setText(R.id.tv_name02, item.type)
                .setTextColor(R.id.tv_name02, Color.parseColor(COLORS[indexColor]))
                .setText(R.id.tv_name03, item.time);
    }
}
