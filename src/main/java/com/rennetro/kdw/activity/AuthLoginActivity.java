/*
 * Shows an authorization screen where the signed-in user grants a game access. onCreate requires
 * an "auth" extra and fetches the user through "/user" (state 0). success then decrypts the auth
 * payload, shows the game, and keeps its access and app values, which the login button posts to
 * "/access" (state 1). A state-1 success returns the server JSON to the caller as RESULT_OK; every
 * other exit goes through the overridden finish and returns RESULT_CANCELED. isFirst and isAuth
 * coordinate onResume with a return from the account-switch screen.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.UserInfo;
import com.rennetro.kdw.utils.ApiCrypter;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.ConfigInfo;
import com.rennetro.kdw.utils.JsonDecode;
import com.rennetro.kdw.utils.MD5Util;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.utils.SystemUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthLoginActivity extends BaseActivity {
    /**
     * Encrypted payload from the caller's extras, decrypted in success.
     */
    private String auth;
    /**
     * access and app are set from the decrypted payload and sent by login; both stay null until a
     * state-0 success.
     */
    private String access;
    private String app;
    @BindView(R.id.game_icon)
    SimpleDraweeView gameIcon;
    @BindView(R.id.user_icon)
    SimpleDraweeView userIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    private HashMap<String, String> map;
    private static final int AUTH = 100;

    /**
     * True only until the first onResume, or again after a successful return from the
     * account-switch screen.
     */
    private boolean isFirst = true;
    private boolean isAuth = false;
    /**
     * -1 when the caller gave no encrypt extra, which selects key2 for decryption.
     */
    private int encrypt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auth_login;
    }

    @Override
    public void success(int state, Object json) {
        if (state == 0) {
            // key is the reversed MD5 of GAME plus the device UUID. key1 and key2 each take 16
            // characters, indices 12 to 27, of a reversed MD5 of KEY, or of KEY plus the package
            // name.
            String key = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance().getGAME() + SystemUtil.getUUID(this))).reverse()
                    .toString();
            String key1 = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance().getKEY()))
                    .reverse()
                    .toString().substring(12, 28);
            String key2 = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance().getKEY() + getPackageName())).reverse()
                    .toString().substring(12, 28);

            String data = null;
            if (encrypt != -1) {
                data = ApiCrypter.decrypt(auth, key, key1);
            } else {
                data = ApiCrypter.decrypt(auth, key, key2);
            }
            // A payload that fails to decrypt, or is not JSON, ends the screen with RESULT_CANCELED.
            if (data != null) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String game = jsonObject.optString("name");
                    app = jsonObject.optString("app");
                    String icon = jsonObject.optString("icon");
                    tvGameName.setText(game);
                    gameIcon.setImageURI(Uri.parse(icon));
                    tvInfo.setText("对" + game + "进行授权");

                    // Decoding runs before the preferences read below, and that read relies on the
                    // user info being current.
                    JsonDecode.DecodeUserInfo(((String) json));
                    UserInfo info = SharePreferenceUtil.getUserInfo(this);

                    String account = info.account;
                    String nick = info.nick;
                    String avatar = info.avatar;

                    access = jsonObject.optString("access");
                    tvName.setText(nick);
                    tvId.setText("( " + account + " )");
                    userIcon.setImageURI(Uri.parse(avatar));
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            } else {
                finish();
            }

        } else if (state == 1) {
            Intent intent = new Intent();
            intent.putExtra("state", "SUCCESS");
            intent.putExtra("json", (String) json);
            setResult(RESULT_OK, intent);
            // super.finish skips the override, which would replace RESULT_OK with RESULT_CANCELED.
            super.finish();
        }
    }

    @Override
    public void fail(int state, Object msg) {
        super.fail(state, msg);

        // A failure of either request closes the screen as cancelled.
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                auth = bundle.getString("auth");
                encrypt = bundle.getInt("encrypt", -1);

                if (auth != null) {
                    getUserInfo();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first onResume only clears isFirst. A later resume with no successful
        // switch in between closes every activity, while a resume right after such a switch
        // reloads the user instead.
        if (!isFirst) {
            AppManager.getInstance().closeAllActivity();
        } else if (isAuth) {
            getUserInfo();
        }
        isAuth = false;
        isFirst = false;
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // map is the one built in getUserInfo, so uid and token travel with access and app.
        map.put("access", access);
        map.put("app", app);

        post("/access", map, 1, true, encrypt);
    }

    @OnClick(R.id.tv_change)
    public void change() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "auth_login");
        startActivityForResult(LoginActivity.class, AUTH, bundle);
    }

    @OnClick({R.id.tv_back, R.id.iv_back})
    public void exit() {
        finish();
    }

    private void getUserInfo() {
        String uid = getUid();
        String token = getToken();

        // A fresh map is built each time, so a reload after an account switch sends the new uid
        // and token.
        map = new HashMap<>(2);
        map.put("uid", uid);
        map.put("token", token);

        post("/user", map, 0, true);
    }

    @Override
    public void finish() {
        // Every finish, including back presses and failures, reports RESULT_CANCELED to the
        // caller.
        setResult(RESULT_CANCELED);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AUTH && resultCode == RESULT_OK) {
            isFirst = true;
            isAuth = true;
        }
    }

}
