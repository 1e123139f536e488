/*
 * Singleton front end for QQ and WeChat login and sharing. The constructor creates the QQ Tencent
 * handle and the WeChat API, registers the app with WeChat and hands both to ShareUtils, so all
 * three use the same SDK objects. The instance itself is the QQ login listener. A successful login
 * stores the token and openid on the Tencent handle, fetches the QQ profile, and posts the openid
 * and profile to "/qq" through the top BaseActivity. WeChat login here only sends the
 * authorization request.
 */
package com.rennetro.kdw.utils;

import android.app.Activity;
import android.content.Context;

import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.model.ShareInfo;
import com.rennetro.kdw.net.HttpUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用登录（暂包含QQ、微信登录）
 */

public class LoginUtils implements IUiListener {

    private QQLogin qqLogin;
    private final WXLogin wxLogin;
    private final ShareUtils shareUtils;
    private static LoginUtils loginUtils;

    /**
     * Order matters: both SDK handles must exist before ShareUtils receives them. ConfigInfo must
     * already be initialized, since both inner classes read their ids from it.
     */
    private LoginUtils() {
        qqLogin = new QQLogin();
        wxLogin = new WXLogin();
        shareUtils = ShareUtils.getInstance(qqLogin.mTencent, wxLogin.iwxapi);
    }

    /**
     * QQ登录
     */
    public void QQLogin(Activity activity) {
        qqLogin.Login(activity);
    }

    /**
     * QQ登出
     */
    public void QQLogout(Context context) {
        qqLogin.Logout(context);
    }

    /**
     * 微信登录
     */
    public void WXLogin() {
        wxLogin.Login();
    }

    /**
     * 分享QQ好友
     */
    public void shareQQ(Activity activity, ShareInfo shareInfo) {
        shareUtils.shareQQ(activity, shareInfo);
    }

    /**
     * 分享QQ空间
     */
    public void shareQQZone(Activity activity, ShareInfo shareInfo) {
        shareUtils.shareToQzone(activity, shareInfo);
    }

    /**
     * 分享微信
     *
     * @param flag
     * @param info
     */
    public void shareToWX(int flag, ShareInfo info) {
        shareUtils.sharetoWx(flag, info);
    }

    @Override
    public void onComplete(Object o) {
        try {
            JSONObject jsonObject = (JSONObject) o;
            // The login result must be a JSONObject with access_token, expires_in and openid. A
            // missing key throws JSONException, which is printed, and the profile is then not
            // fetched.
            qqLogin.mTencent.setAccessToken(jsonObject.getString("access_token"), jsonObject.getString("expires_in"));
            String openid = jsonObject.getString("openid");
            qqLogin.mTencent.setOpenId(openid);
            getUserInfo(openid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login errors and cancellation are ignored, so callers get no signal for them.
     */
    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * 获取QQ用户信息
     *
     * @param openid
     */
    private void getUserInfo(final String openid) {
        QQToken qqToken = qqLogin.mTencent.getQQToken();
        UserInfo userInfo = new UserInfo(MyApplication.context, qqToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Capacity 2 fits the two entries: the openid and the raw profile JSON as text.
                Map<String, String> data = new HashMap<>(2);
                data.put("openid", openid);
                data.put("qq", o.toString());
                // The top activity is cast, so it must be a BaseActivity when the profile arrives.
                BaseActivity activity = (BaseActivity) AppManager.getInstance().getActivity();
                activity.post("/qq", data, 1, true);
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    private class QQLogin {
        /**
         * Created when LoginUtils builds its QQLogin, from the QQID in ConfigInfo and the
         * application context.
         */
        Tencent mTencent = Tencent.createInstance(ConfigInfo.getInstance().getQQID(), MyApplication.context);

        /**
         * QQ登录
         */
        private void Login(Activity activity) {
            // A still-valid session skips the login screen; then no callback fires and no profile
            // is fetched.
            if (!mTencent.isSessionValid()) {
                mTencent.login(activity, "all", LoginUtils.this);
            }
        }

        /**
         * QQ登出
         */
        private void Logout(Context context) {
            mTencent.logout(context);
        }
    }

    private class WXLogin {
        private IWXAPI iwxapi;

        private WXLogin() {
            // WeChat needs registerApp with the same app id before requests are sent.
            iwxapi = WXAPIFactory.createWXAPI(MyApplication.context, ConfigInfo.getInstance().getWXID(), false);
            iwxapi.registerApp(ConfigInfo.getInstance().getWXID());
        }

        /**
         * 微信登录
         */
        private void Login() {
            // Without the WeChat app installed, only a toast is shown and no request is sent.
            if (!iwxapi.isWXAppInstalled()) {
                HttpUtils.showToast(MyApplication.context, "你还未安装微信");
                return;
            }
            // A fresh random UUID goes out as state, and WeChat returns the same value with its
            // response.
            String state = UUID.randomUUID().toString();
            SendAuth.Req req = new SendAuth.Req();
            // "snsapi_userinfo" asks for access to the user's basic profile.
            req.scope = "snsapi_userinfo";
            req.state = state;
            iwxapi.sendReq(req);
        }
    }

    public static LoginUtils getInstance() {
        // Created on first use, without locking.
        if (loginUtils == null) {
            loginUtils = new LoginUtils();
        }
        return loginUtils;
    }

}
