// Stand-in for the old WeChat SDK's share request (not a real share service).
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /**
         * 0 chat, 1 moments.
         */
        public int scene;
    }
}
