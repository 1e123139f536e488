// Stand-in for the old WeChat SDK's answer (not a real sign-in or share service); a plain one answers a share.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    /**
     * 0 means success.
     */
    public int errCode;
}
