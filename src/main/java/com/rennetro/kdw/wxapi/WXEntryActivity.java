/*
 * WeChat callback screen, started by WeChat with the answer to a sign-in or share request. It has
 * no layout: it hands its intent to its own IWXAPI, and a successful sign-in answer passes its code
 * to LoginActivity.WXlogin, which closes this screen through AppManager and posts "/wx". Any other
 * answer (a share, a cancelled sign-in) just closes it.
 */
package com.rennetro.kdw.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rennetro.kdw.activity.LoginActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.ConfigInfo;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, ConfigInfo.getInstance().getWXID(), false);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == 0) {
            // WXlogin finishes this screen itself, so it must still be open here.
            LoginActivity activity = (LoginActivity) AppManager.getInstance().getActivity(LoginActivity.class);
            activity.WXlogin(((SendAuth.Resp) baseResp).code);
        } else {
            finish();
        }
    }
}
