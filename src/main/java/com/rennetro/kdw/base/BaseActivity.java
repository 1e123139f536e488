/*
 * Base class for the app's activities. On create it sets the layout the subclass names, binds
 * ButterKnife and registers the activity with AppManager; on destroy it unregisters it. Every
 * launch, finish and back press goes through overrides that apply the same transition animations.
 * Network calls are passed to HttpUtils with the activity as the IHttpNetState listener, so
 * results come back through success and fail. Login and init responses are parsed here and written
 * to SharePreferenceUtil, which getToken and getUid later read; on a 400 failure fail clears the
 * activity stack and opens the login screen.
 */
package com.rennetro.kdw.base;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.AuthLoginActivity;
import com.rennetro.kdw.activity.AuthSplashActivity;
import com.rennetro.kdw.activity.BindPhoneActivity;
import com.rennetro.kdw.activity.LoginActivity;
import com.rennetro.kdw.activity.MainActivity;
import com.rennetro.kdw.activity.SplashActivity;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.net.IHttpNetState;
import com.rennetro.kdw.utils.ApiCrypter;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.ConfigInfo;
import com.rennetro.kdw.utils.MD5Util;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.utils.SystemUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity基类
 *
 */
public abstract class BaseActivity extends FragmentActivity
        implements IHttpNetState {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // A subclass can return 0 to skip setContentView here and set its own content.
                // ButterKnife.bind still runs right after, against whatever content view exists at
                // that moment.
                if (getLayoutId() != 0) {
                        setContentView(getLayoutId());
                }
                //绑定activity 与butterknife
                ButterKnife.bind(this);
                // Each activity is registered so that AppManager.closeAllActivity, which fail
                // calls on a 400 response, can close it along with the rest.
                AppManager.getInstance().addActivity(this);
        }

        /**
         * 布局
         *
         * @return
         */
        public abstract int getLayoutId();

        @Override
        protected void onDestroy() {
                // Unregister before the framework tears the activity down, so AppManager does not
                // keep a reference to a destroyed activity.
                AppManager.getInstance().removeActivity(this);
                super.onDestroy();
        }

        /**
         * 登录成功后解析数据
         *
         * @param result
         * @param flag
         */
        public void jsonLogin(String result, boolean flag) {
                // Saves token and uid from the "data" object, then navigates. A true flag means
                // save only, with no toast-driven navigation and no finish. For example, auth=1,
                // force=1, flag=false: the activity finishes and BindPhoneActivity opens with
                // auth=1 and force=1, but MainActivity is not started because force is not 0.
                JSONObject object = null;
                try {
                        object = new JSONObject(result).optJSONObject("data");
                        final String uid = object.optString("uid");
                        final String token = object.optString("token");
                        //保存token
                        SharePreferenceUtil.putString(this, "token", token);
                        //保存uid
                        SharePreferenceUtil.putString(this, "uid", uid);
                        // optInt yields 0 when a key is missing, so a response without "force"
                        // counts as not forced and goes to MainActivity.
                        int auth = object.optInt("auth");
                        int force = object.optInt("force");
                        HttpUtils.showToast(this,"登录成功");
                        //没有强制绑定手机才进入主页
                        if (!flag && force == 0) {
                                startActivity(MainActivity.class);
                        }
                        if (!flag) {
                                // finish is overridden below, so closing here also plays the exit
                                // animation.
                                finish();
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

        /**
         * 初始化数据
         * @param result
         */
        protected boolean[] initJson(String result) {
                // Reads "url", "qq" and "wx" with the throwing getters before anything is saved.
                // If any of them is missing, the JSONException is logged, nothing is stored and
                // null is returned, so callers must handle null.
                JSONObject object = null;
                try {
                        object = new JSONObject(result).getJSONObject("data");
                        final String url = object.getString("url");
                        //true：显示 false：不显示
                        boolean[] flag = new boolean[]{object.getBoolean("qq"), object.getBoolean("wx")};
                        //保存第三方登录是否显示
                        SharePreferenceUtil.putBoolean(this, "qqShow", flag[0]);
                        SharePreferenceUtil.putBoolean(this, "wxShow", flag[1]);
                        // "help" is optional. When it is absent, the stored "qq" and "tel" values
                        // keep whatever they held before.
                        JSONObject help = object.optJSONObject("help");
                        if (help != null) {
                                //保存qq客服
                                SharePreferenceUtil.putString(this, "qq", help.optJSONArray("qq").toString());
                                //保存电话客服
                                SharePreferenceUtil.putString(this, "tel", help.optJSONArray("tel").toString());
                        }
                        //保存默认链接
                        HttpUtils.setDEFAULTURL(url);
                        return flag;
                } catch (JSONException e) {
                        e.printStackTrace();
                }
                return null;
        }



        public void startActivity(Class<?> cls) {
                startActivity(cls, null);
        }

        /**
         * A null bundle simply adds no extras. This overload and startActivityForResult below
         * share the same animation pair, so every forward navigation looks the same.
         */
        public void startActivity(Class<?> cls, Bundle bundle) {
                Intent intent = new Intent(this, cls);
                if (bundle != null) {
                        intent.putExtras(bundle);
                }
                super.startActivity(intent);
                // The transition override is applied right after the start call, so the new
                // activity uses these animations.
                overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);

        }

        public void startActivityForResult(Class<?> cls, int requestCode) {
                startActivityForResult(cls, requestCode, null);
        }

        public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
                Intent intent = new Intent(this, cls);
                if (bundle != null) {
                        intent.putExtras(bundle);
                }
                super.startActivityForResult(intent, requestCode);
                overridePendingTransition(R.animator.enter_anim, R.animator.exit_anim);
        }


        @Override
        public void onBackPressed() {
                // The default back handling may end in finish, which also sets exit animations.
                // The same pair is set again here so back and finish look alike.
                super.onBackPressed();
                overridePendingTransition(R.animator.exit_anim, R.animator.exit_anim2);
        }

        /**
         * 资源id转换Uri
         * @param resId
         * @return
         */
        protected Uri getResourcesUri(@DrawableRes int resId) {
                Resources resources = getResources();
                String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        resources.getResourcePackageName(resId) + "/" +
                        resources.getResourceTypeName(resId) + "/" +
                        resources.getResourceEntryName(resId);

                return Uri.parse(uriPath);
        }

        /**
         * 初始化顶部通知栏
         *
         * @param flag 是否设置字体颜色
         */
        protected void initWindow(boolean flag) {
                // Does nothing below Lollipop. A true flag gives a light status bar with dark
                // icons on a solid background: blue for AuthLoginActivity and white for every
                // other activity. A false flag lets the layout extend under a transparent status
                // bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        if (flag) {
                                //获取当前界面可视 View
                                View v = getWindow().getDecorView();
                                //设置界面可见状态为 如果有轻状态栏，选中此项
                                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                if (this instanceof AuthLoginActivity) {
                                        //设置状态栏颜色
                                        window.setStatusBarColor(Color.parseColor("#449cff"));
                                }else {
                                        window.setStatusBarColor(Color.WHITE);
                                }
                        } else {
                                // The translucent flag is cleared and
                                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so that
                                // setStatusBarColor takes effect. The LAYOUT_FULLSCREEN and
                                // LAYOUT_STABLE flags let content draw behind the bar.
                                window.clearFlags(
                                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                window.getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                window.addFlags(
                                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(Color.TRANSPARENT);
                        }

                }
        }

        @Override
        public void finish() {
                super.finish();
                // Every close, including the one from the back press, uses the exit animation
                // pair.
                overridePendingTransition(R.animator.exit_anim, R.animator.exit_anim2);
        }

        /**
         * FragmentActivity
         * 动态权限申请
         */
        protected void initPermission() {
                // Requests storage permission only when it is not already granted. AndPermission
                // reports the outcome to this activity as the callback, under request code 200.
                if (!AndPermission.hasPermission(this,
                        Permission.STORAGE)) {
                        //申请权限
                        AndPermission.with(this)
                                .requestCode(200)
                                .permission(Permission.STORAGE)
                                .callback(this)
                                .start();
                }
        }

        /**
         * 获取Token
         *
         * @return
         */
        protected String getToken() {
                //逆序的MD5作为解密参数
                String token1 = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance()
                        .getGAME() + SystemUtil.getUUID(this))).reverse()
                        .toString();
                // The second key is characters 12 through 27 of the reversed MD5 of the configured
                // KEY, 16 characters in all. The first key depends on the device UUID, so it
                // changes from device to device.
                String token2 = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance()
                        .getKEY())).reverse()
                        .toString()
                        .substring(12, 28);
                // The stored "token" is treated as ciphertext and decrypted with both derived keys
                // on every call; nothing is cached.
                return ApiCrypter.decrypt(SharePreferenceUtil.getString(this, "token"), token1, token2);
        }

        /**
         * 获取uid
         *
         * @return
         */
        protected String getUid() {
                // Returns the uid exactly as jsonLogin stored it, with no decryption.
                return SharePreferenceUtil.getString(this, "uid");
        }


        /**
         * 网络工具get请求
         *
         * @param url
         * @param params
         * @param what
         */
        protected void get(String url, HttpParams params, int what) {
                // The activity is the listener, so the result arrives in success or fail with the
                // same `what` value.
                HttpUtils.getInstance().get(url, params, this, what);
        }

        /**
         * @param url      网络请求路径
         * @param requestParams 请求参数
         * @param stringCallback 回调
         */
        protected void post(String url, Map<String, String> requestParams, StringCallback stringCallback) {
                // This overload hands results to the given StringCallback rather than to success
                // or fail.
                HttpUtils.getInstance().post(url, requestParams, this, stringCallback);
        }

        /**
         * 网络请求post
         *
         * @param url
         * @param params
         * @param what
         */
        protected void post(String url, Map<String, String> params, int what) {
                // Shorthand for a POST with no loading dialog.
                post(url, params, what, false);
        }

        /**
         * 网络请求post
         *
         * @param url
         * @param params
         * @param what
         * @param encrypt
         */
        public void post(String url, Map<String, String> params, int what, boolean dialog, int encrypt) {
                // Same as the four-argument post, but also passes the encrypt flag through to
                // HttpUtils.
                HttpUtils.getInstance().post(url, params, this, this, what, dialog, encrypt);
        }

        /**
         * 网络请求
         *
         * @param url
         * @param map
         * @param what 区分请求
         * @param dialog 是否显示dialog
         */
        public void post(String url, Map<String, String> map, int what, boolean dialog) {
                // The activity is passed twice: as the context for the request and dialog, and as
                // the listener that receives `what` back.
                HttpUtils.getInstance().post(url, map, this, this, what, dialog);
        }

        public void postFile(String url, String fileName, Map<String, String> map, int what) {
                // Uploads a file named fileName together with the form fields in map; the result
                // comes back through success or fail under `what`.
                HttpUtils.getInstance().postFile(url, fileName, map, this, this, what);
        }


        /**
         * 分页
         * @param url
         * @param params
         * @param page
         */
        protected void refresh(String url, @NonNull Map<String, String> params, int what, int page) {
                // Paged request. The page number is passed to HttpUtils along with the usual
                // context, listener and `what` value.
                HttpUtils.getInstance().refresh(url, params, this, this, what, page);
        }

        /**
         * Empty by default. Subclasses override it and tell responses apart by requestCode, which
         * is the `what` value given when the request was made.
         */
        @Override
        public void success(int requestCode, Object data) {
                //请求，返回数据成功后执行此方法
        }

        /**
         * A requestCode of -100 shows the local network-failure string. Any other code parses data
         * as a JSON string and shows its "message"; a non-JSON body is only logged.
         */
        @Override
        public void fail(int requestCode, Object data) {
                //请求，返回数据失败后执行此方法
                if (requestCode == -100) {
                        HttpUtils.showToast(this, getResources().getString(R.string.netFail));
                } else {
                        JSONObject object = null;
                        try {
                                object = new JSONObject((String) data);
                                HttpUtils.showToast(this, object.optString("message"));
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                }
                // 400 is handled in addition to the toast above: every registered activity is
                // closed and LoginActivity is opened.
                if (requestCode == 400) {
                        // The splash screens are excluded, so a 400 received during startup shows
                        // the message but does not jump to login.
                        if (!(this instanceof SplashActivity) && !(this instanceof AuthSplashActivity)) {
                                AppManager.getInstance().closeAllActivity();
                                //跳转到登录页面
                                startActivity(LoginActivity.class);
                        }
                }
        }

}
