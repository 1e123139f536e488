/*
 * Hosts one fragment of the fragments package, named by the String extra "class" (for example
 * "PhoneLoginFragment" opens fragments.PhoneLoginFragment). The extras become the fragment's
 * arguments only when "isAuth" is true, because PhoneLoginFragment reads any arguments as the
 * authorisation mode. The boolean extra "win" (default true) is passed to initWindow. Activity
 * results are left to FragmentActivity, which hands them to the hosted fragment that asked.
 */
package com.rennetro.kdw.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;

public class PublicActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_public;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        initWindow(extras.getBoolean("win", true));
        // A recreated activity gets its fragment back from the FragmentManager.
        if (savedInstanceState != null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) Class.forName(getPackageName() + ".fragments." + extras.getString("class"))
                    .newInstance();
            if (extras.getBoolean("isAuth")) {
                fragment.setArguments(extras);
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fl_context, fragment).commit();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
    }
}
