/*
 * Shows the user's balance, UserInfo.money, as "/user" stored it (read back through
 * SharePreferenceUtil.getUserInfo, as Fragment04 reads the other stored fields).
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.MyTitleView;

public class MyMoneyActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    MyTitleView top_layout;
    @BindView(R.id.tv_money)
    TextView tv_money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymoney;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_layout.setText("我的余额");
        tv_money.setText(SharePreferenceUtil.getUserInfo(this).money);
    }
}
