/*
 * Stand-in for the QQ SDK's Tencent client (not a real sign-in service), written from the app's
 * callers. Login and share succeed at once; the answer reaches the listener later on the main
 * thread, as the real SDK answers after its own screen. The openid is one random id per
 * installation, kept in the SharedPreferences file "tencent_standin" under "openid".
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private String accessToken;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("tencent_standin", Context.MODE_PRIVATE);
        String openid = sp.getString("openid", null);
        if (openid == null) {
            openid = UUID.randomUUID().toString();
            sp.edit().putString("openid", openid).apply();
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("access_token", "qqtoken." + UUID.randomUUID());
            answer.put("expires_in", "7776000");
            answer.put("openid", openid);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        answer(listener, answer);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public QQToken getQQToken() {
        return new QQToken();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer(listener, new JSONObject());
    }

    /**
     * The stand-in answers straight to the listener, so there is nothing to take from a result.
     */
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    /**
     * Delivers a successful answer on the main thread.
     */
    private static void answer(IUiListener listener, Object o) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(o));
    }
}
