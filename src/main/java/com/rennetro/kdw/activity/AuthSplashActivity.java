/*
 * Entry screen for the authorization flow. It accepts only an intent whose type is "auth_login";
 * any other intent cancels and exits the app. After the splash animation and a 500 ms pause, it
 * makes sure READ_PHONE_STATE is granted. It then either sends the user to LoginActivity when no
 * uid or token is stored, or posts "/api" to load config and "/token" to check the stored login. A
 * valid token, or a successful login, leads to AuthLoginActivity, whose result is passed back to
 * the caller before the app exits.
 */
package com.rennetro.kdw.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthSplashActivity extends BaseActivity {
    private static final String INIT_ACTION = "/api";
    private static final String TOKEN_ACTION = "/token";
    private static final int INIT_STATE = 0;
    private static final int TOKEN_STATE = 1;
    private static final int LOGIN = 101;
    private static final int AUTH = 100;

    @BindView(R.id.sdv_splash)
    SimpleDraweeView sdv_splash;

    private String uid;
    private String token;
    /**
     * The caller's extras: non-null only when type was "auth_login", and forwarded to
     * LoginActivity.
     */
    private Bundle bundle;
    private String auth;
    private int encrypt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void success(int state, Object json) {
        if (state == INIT_STATE) {
            try {
                JSONObject response = new JSONObject((String) json);
                // getJSONObject and getString throw on a missing key, so a response without data,
                // url, qq or wx skips the token check and falls back to a fresh login.
                JSONObject jsonObject = response.getJSONObject("data");
                String url = jsonObject.getString("url");
                boolean qq = jsonObject.getBoolean("qq");
                boolean wx = jsonObject.getBoolean("wx");

                SharePreferenceUtil.putBoolean(this, "qqShow", qq);
                SharePreferenceUtil.putBoolean(this, "wxShow", wx);
                // The "/api" response sets the base URL before initLogin posts "/token", so the
                // token request goes to that address.
                HttpUtils.setDEFAULTURL(url);
                MyApplication.setIsInit(true);

                initLogin();
            } catch (JSONException e) {
                e.printStackTrace();
                startActivityForResult(LoginActivity.class, LOGIN, bundle);
            }
        } else if (state == TOKEN_STATE) {
            boolean isAuth = bundle != null;
            jsonLogin(((String) json), isAuth);

            if (isAuth) {
                Bundle bundle = new Bundle();
                bundle.putString("auth", this.auth);
                bundle.putInt("encrypt", encrypt);
                startActivityForResult(AuthLoginActivity.class, AUTH, bundle);
            }
        }
    }

    @Override
    public void fail(int state, Object msg) {
        super.fail(state, msg);

        // A failure of either "/api" or "/token" falls back to a fresh login with the caller's
        // extras.
        startActivityForResult(LoginActivity.class, LOGIN, bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharePreferenceUtil.putBoolean(this, "isFirst", false);

        startAnimation();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String type = bundle.getString("type");
                encrypt = bundle.getInt("encrypt", -1);
                // Only type "auth_login" continues; encrypt is read before the check but is used
                // only when the check passes.
                if (type != null && "auth_login".equals(type)) {
                    this.bundle = bundle;
                    auth = intent.getStringExtra("auth");
                } else {
                    // Cancels and exits the whole app.
                    fail();
                }
            } else {
                fail();
            }
        } else {
            fail();
        }
    }

    @SuppressLint("ResourceType")
    private void startAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.animator.splash);
        sdv_splash.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The 500 ms delay runs after the animation ends and before the permission check.
                new Handler().postDelayed(() -> {
                    if (!AndPermission.hasPermission(AuthSplashActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                        AndPermission.with(AuthSplashActivity.this)
                                .requestCode(200)
                                .permission(Manifest.permission.READ_PHONE_STATE)
                                .callback(AuthSplashActivity.this)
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
        // If either value is missing there is no stored login, so the config and token requests
        // are skipped.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            startActivityForResult(LoginActivity.class, LOGIN, bundle);
        } else {
            // "/api" takes no parameters, hence the null map.
            post(INIT_ACTION, null, INIT_STATE);
        }
    }

    private void initLogin() {
        Map<String, String> map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("token", token);

        post(TOKEN_ACTION, map, TOKEN_STATE, true);
    }

    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        check();
    }

    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        // A denial callback can arrive while the permission is in fact held, so it is checked
        // again before falling back to login.
        if (AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            check();
        } else {
            startActivityForResult(LoginActivity.class, LOGIN, bundle);
        }
    }

    private void fail() {
        setResult(RESULT_CANCELED);
        AppManager.getInstance().AppExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTH && resultCode == RESULT_OK) {
            // The AuthLoginActivity result data, including its json extra, goes straight to this
            // activity's caller.
            setResult(RESULT_OK, data);
            AppManager.getInstance().AppExit();
        } else if (requestCode == AUTH && resultCode == RESULT_CANCELED) {
            fail();
        }

        // Each branch checks its own request code, so only one of the two blocks acts on a given
        // result.
        if (requestCode == LOGIN && resultCode == RESULT_OK) {
            Bundle bundle = new Bundle();
            bundle.putString("auth", auth);
            bundle.putInt("encrypt", encrypt);
            startActivityForResult(AuthLoginActivity.class, AUTH, bundle);
        } else if (requestCode == LOGIN && resultCode == RESULT_CANCELED) {
            fail();
        }
    }
}
