/*
 * Stand-in for the old WeChat SDK's client (not a real sign-in or share service), written from the
 * app's callers. "WeChat" is always installed and grants every request at once: it answers by
 * starting <package>.wxapi.WXEntryActivity with extras "wx_type" ("auth" or "share") and, for a
 * sign-in, "wx_code" = "wxcode." + openid and "wx_state" (the request's state). The openid is one
 * random id per installation, kept in the SharedPreferences file "wechat_standin" under "openid".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInAPI(context.getApplicationContext());
    }

    private static class StandInAPI implements IWXAPI {
        private final Context context;

        StandInAPI(Context context) {
            this.context = context;
        }

        @Override
        public void registerApp(String appId) {
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public void sendReq(BaseReq req) {
            Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (req instanceof SendAuth.Req) {
                SharedPreferences sp = context.getSharedPreferences("wechat_standin", Context.MODE_PRIVATE);
                String openid = sp.getString("openid", null);
                if (openid == null) {
                    openid = UUID.randomUUID().toString();
                    sp.edit().putString("openid", openid).apply();
                }
                intent.putExtra("wx_type", "auth");
                intent.putExtra("wx_code", "wxcode." + openid);
                intent.putExtra("wx_state", ((SendAuth.Req) req).state);
            } else {
                intent.putExtra("wx_type", "share");
            }
            context.startActivity(intent);
        }

        @Override
        public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if ("auth".equals(intent.getStringExtra("wx_type"))) {
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                handler.onResp(resp);
            } else {
                handler.onResp(new BaseResp());
            }
        }
    }
}
