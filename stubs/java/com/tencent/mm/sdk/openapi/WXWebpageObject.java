// Stand-in for the old WeChat SDK's shared web page (not a real share service).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
