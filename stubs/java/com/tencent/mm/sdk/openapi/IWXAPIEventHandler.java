// Stand-in for the old WeChat SDK's answer handler (not a real sign-in service).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
