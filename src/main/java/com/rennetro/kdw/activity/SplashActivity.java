/*
 * Launcher screen, the non-auth twin of AuthSplashActivity. After the splash animation and a 500 ms
 * pause, a first run ("isFirst", true while unset) opens GuideActivity once. Later runs make sure
 * READ_PHONE_STATE is granted, then without a stored uid and token go to LoginActivity; with them
 * they post "/api" to load the app config and "/token" to check the stored login, whose good answer
 * goes through jsonLogin to MainActivity or BindPhoneActivity. A failure of either request (a 400
 * included, which BaseActivity.fail leaves to this screen) also goes to LoginActivity.
 */
package com.rennetro.kdw.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity {
    private static final String INIT_ACTION = "/api";
    private static final String TOKEN_ACTION = "/token";
    private static final int INIT_STATE = 0;
    private static final int TOKEN_STATE = 1;

    private String uid;
    private String token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAnimation();
    }

    @Override
    public void success(int state, Object json) {
        if (state == INIT_STATE) {
            // initJson stores the config and the base URL; null means the answer lacked them.
            if (initJson((String) json) == null) {
                gotoLogin();
                return;
            }
            // LoginActivity then skips its own "/api" request.
            MyApplication.setIsInit(true);
            initLogin();
        } else if (state == TOKEN_STATE) {
            // Opens MainActivity or BindPhoneActivity and finishes this screen.
            jsonLogin((String) json, false);
        }
    }

    @Override
    public void fail(int state, Object msg) {
        super.fail(state, msg);
        gotoLogin();
    }

    @SuppressLint("ResourceType")
    private void startAnimation() {
        View sdv_splash = findViewById(R.id.sdv_splash);
        Animation animation = AnimationUtils.loadAnimation(this, R.animator.splash);
        sdv_splash.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(() -> {
                    if (SharePreferenceUtil.getBoolean(SplashActivity.this, "isFirst")) {
                        // Written when the guide is opened, so it shows on the first run only.
                        SharePreferenceUtil.putBoolean(SplashActivity.this, "isFirst", false);
                        startActivity(GuideActivity.class);
                        finish();
                        return;
                    }
                    if (!AndPermission.hasPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                        AndPermission.with(SplashActivity.this)
                                .requestCode(200)
                                .permission(Manifest.permission.READ_PHONE_STATE)
                                .callback(SplashActivity.this)
                                .start();
                        return;
                    }
                    check();
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void check() {
        uid = getUid();
        token = getToken();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            gotoLogin();
        } else {
            post(INIT_ACTION, null, INIT_STATE);
        }
    }

    private void initLogin() {
        Map<String, String> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("token", token);
        post(TOKEN_ACTION, map, TOKEN_STATE, true);
    }

    private void gotoLogin() {
        startActivity(LoginActivity.class);
        finish();
    }

    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        check();
    }

    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        // As in AuthSplashActivity, the permission is checked again before falling back to login.
        if (AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            check();
        } else {
            gotoLogin();
        }
    }
}
