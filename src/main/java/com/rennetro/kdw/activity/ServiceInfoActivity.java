/*
 * Shows the customer-service QQ numbers and phone numbers that BaseActivity.initJson stores from
 * "/api" (help.qq and help.tel) as JSON array text under the "qq" and "tel" preferences, one
 * number per line. Nothing stored shows nothing.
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

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceInfoActivity extends BaseActivity {
    @BindView(R.id.top_layout)
    MyTitleView top_layout;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_tel)
    TextView tv_tel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_serviceinfo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_layout.setText("客服中心");
        tv_qq.setText(getLines("qq"));
        tv_tel.setText(getLines("tel"));
    }

    private String getLines(String key) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONArray array = new JSONArray(SharePreferenceUtil.getString(this, key));
            for (int i = 0; i < array.length(); i++) {
                builder.append(array.optString(i)).append('\n');
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return builder.toString().trim();
    }
}
