/*
 * Settings: one row opens SecurityFragment (bind phone, real-name check, change password) and one
 * opens PlaySettingFragment (video autoplay), each hosted by PublicActivity through the "class"
 * extra.
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.views.MyTitleView;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    MyTitleView top_layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_layout.setText("设置");
    }

    @OnClick(R.id.ll_security)
    public void ll_security() {
        startPublic("SecurityFragment");
    }

    @OnClick(R.id.ll_play)
    public void ll_play() {
        startPublic("PlaySettingFragment");
    }

    private void startPublic(String fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("class", fragment);
        startActivity(PublicActivity.class, bundle);
    }
}
