// Stand-in for the QQ SDK's profile request (not a real sign-in service): answers a fixed profile.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("nickname", "QQ用户");
            profile.put("gender", "男");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Answered later on the main thread, as the real request is.
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(profile));
    }
}
