/*
 * Base class for fragments hosted in a BaseActivity. The host captured in onAttach serves as the
 * Context for preferences, toasts, intents and transition animations. It repeats the activity's
 * login parsing, token decryption and request forwarding, with the fragment as the result listener
 * and the host passed alongside. fail shows the server message, and on 400 it closes all
 * activities and opens the login screen, with no splash-screen exception.
 */
package com.rennetro.kdw.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.BindPhoneActivity;
import com.rennetro.kdw.activity.LoginActivity;
import com.rennetro.kdw.activity.MainActivity;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.net.IHttpNetState;
import com.rennetro.kdw.utils.ApiCrypter;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.ConfigInfo;
import com.rennetro.kdw.utils.MD5Util;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.utils.SystemUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment基类
 *
 */
public class BaseFragment extends Fragment implements IHttpNetState {

    /**
     * Set in onAttach and null until then. Because of the cast, a host that does not extend
     * BaseActivity throws ClassCastException at attach time.
     */
    protected BaseActivity mainActivity;

    /**
     * 登录刷新ui
     *
     * @param result
     * @param isLogin
     * @param flag
     */
    protected void jsonLogin(String result, boolean isLogin, boolean flag) {
        // Always saves token and uid. isLogin controls whether MainActivity opens (only with force
        // 0) and whether the host finishes; a true flag suppresses all navigation. For example,
        // isLogin=false, flag=false, auth=2: the host stays open and BindPhoneActivity opens with
        // auth=2.
        JSONObject object = null;
        try {
            object = new JSONObject(result).optJSONObject("data");
            final String uid = object.optString("uid");
            final String token = object.optString("token");
            SharePreferenceUtil.putString(mainActivity, "token", token);
            SharePreferenceUtil.putString(mainActivity, "uid", uid);
            int auth = object.optInt("auth");
            int force = object.optInt("force");
            if (isLogin && force == 0) {
                if (!flag) {
                    HttpUtils.showToast(mainActivity,"登录成功");
                    startActivity(MainActivity.class);
                }
            }
            if (isLogin && !flag) {
                mainActivity.finish();
            }
            if ((auth == 1 || auth == 2) && !flag) {
                Bundle bundle = new Bundle();
                bundle.putInt("auth", auth);
                bundle.putInt("force", force);
                startActivity(BindPhoneActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (BaseActivity) context;
    }


    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels. Any failure is logged and 0 is returned, so callers must accept 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The instance exists only to satisfy Field.get; for a static field the object
            // argument is ignored.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resourceId = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * The intent uses the host as its context, and the transition is applied on the host, because
     * a fragment cannot override animations itself.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mainActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        mainActivity.overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mainActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // super is needed here because this class defines its own startActivityForResult overloads
        // with the same name.
        super.startActivityForResult(intent, requestCode);
        mainActivity.overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
    }

    /**
     * 获取Token
     *
     * @return
     */
    protected String getToken() {
        // Derives the same two keys as BaseActivity.getToken, which is required because both read
        // and decrypt the same stored "token".
        String token1 = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance()
                .getGAME() + SystemUtil.getUUID(mainActivity))).reverse()
                .toString();
        String token2 = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance()
                .getKEY())).reverse()
                .toString()
                .substring(12, 28);
        return ApiCrypter.decrypt(SharePreferenceUtil.getString(mainActivity, "token"), token1, token2);
    }

    /**
     * @return
     */
    protected String getUid() {
        return SharePreferenceUtil.getString(mainActivity, "uid");
    }

    /**
     * 网络请求post没dialog,没有刷新控件
     *
     * @param url        请求路径
     * @param params 请求参数
     * @param what       请求标识
     */
    protected void post(String url, Map<String, String> params, int what) {
        // Shorthand for a POST with no dialog.
        post(url, params, what, false);
    }

    /**
     * 包含下拉刷新控件的参数
     *
     * @param url
     * @param params 请求参数
     * @param what       请求标识
     * @param page       第几页
     */
    protected void refresh(String url, Map<String, String> params, int what, int page) {
        // The fragment receives the results, while the host goes in the slot where BaseActivity
        // passes itself.
        HttpUtils.getInstance().refresh(url, params, this, mainActivity, what, page);
    }

    /**
     * 网络请求post
     *
     * @param url        请求路径
     * @param params 请求参数
     * @param what       请求标识
     * @param flag       是否有dialog
     */
    protected void post(String url, Map<String, String> params, int what, boolean flag) {
        // flag chooses whether HttpUtils shows a loading dialog on the host.
        HttpUtils.getInstance().post(url, params, this, mainActivity, what, flag);
    }

    /**
     * Empty by default. Subclasses override it and dispatch on requestCode, the `what` value
     * passed to post or refresh.
     */
    @Override
    public void success(int requestCode, Object data) {

    }

    @Override
    public void fail(int requestCode, Object data) {
        if (requestCode == -100) {
            HttpUtils.showToast(mainActivity, mainActivity.getResources().getString(R.string.netFail));
        } else {
            JSONObject object = null;
            try {
                object = new JSONObject((String) data);
                HttpUtils.showToast(mainActivity, object.optString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike BaseActivity, a 400 here always closes all activities and opens login, whatever
        // the host is.
        if (requestCode == 400) {
            AppManager.getInstance().closeAllActivity();
            startActivity(LoginActivity.class);
        }
    }
}
