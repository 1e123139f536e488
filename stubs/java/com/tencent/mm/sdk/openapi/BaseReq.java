// Stand-in for the old WeChat SDK's request base (not a real sign-in or share service).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
