// Stand-in for the old WeChat SDK's client interface (not a real sign-in service), written from the app's callers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    void registerApp(String appId);

    boolean isWXAppInstalled();

    void sendReq(BaseReq req);

    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
