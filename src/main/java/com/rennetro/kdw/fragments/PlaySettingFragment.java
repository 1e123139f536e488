/*
 * Lets the user pick one of three play options by tapping a row. The tapped row's ImageView shows
 * quanquan02 and the other two show quanquan, so exactly one looks selected. Each choice also
 * stores its number, from 1 to 3, as an int under "play_setting" (the key the video players read) through
 * SharePreferenceUtil, with mainActivity as the context.
 */
package com.rennetro.kdw.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.utils.SharePreferenceUtil;

public class PlaySettingFragment extends BaseFragment {
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    @BindView(R.id.iv_03)
    ImageView iv_03;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_play_setting, container, false);
        // Fills iv_01 to iv_03 and attaches the row click handlers; the handlers below rely on
        // those fields being set.
        ButterKnife.bind(this, view);
    return view;
    }
    @OnClick(R.id.rl_play01)
    public void rl_play01() {
        iv_01.setImageResource(R.drawable.quanquan02);
        iv_02.setImageResource(R.drawable.quanquan);
        iv_03.setImageResource(R.drawable.quanquan);
        // Tapping the first row stores 1; a later tap on another row overwrites it with that row's
        // number.
        SharePreferenceUtil.putInt(mainActivity, "play_setting", 1);
    }
    @OnClick(R.id.rl_play02)
    public void rl_play02() {
        iv_01.setImageResource(R.drawable.quanquan);
        iv_02.setImageResource(R.drawable.quanquan02);
        iv_03.setImageResource(R.drawable.quanquan);
        SharePreferenceUtil.putInt(mainActivity, "play_setting", 2);
    }
    @OnClick(R.id.rl_play03)
    public void rl_play03() {
        iv_01.setImageResource(R.drawable.quanquan);
        iv_02.setImageResource(R.drawable.quanquan);
        iv_03.setImageResource(R.drawable.quanquan02);
        SharePreferenceUtil.putInt(mainActivity, "play_setting", 3); }
}
