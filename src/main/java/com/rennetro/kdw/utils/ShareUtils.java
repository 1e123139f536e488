/*
 * Shares a link with a title, message and icon to QQ, Qzone or WeChat through a single shared
 * instance. QQ and Qzone shares hand a parameter bundle straight to the Tencent SDK. A WeChat
 * share first stores the scene type and share info in fields, then asks HttpUtils to download the
 * icon with this object as callback. When the bitmap arrives, success shrinks it to at most 32768
 * bytes of PNG and sends a webpage message built from the stored fields. Callbacks from the QQ and
 * WeChat SDKs are accepted but ignored.
 */
package com.rennetro.kdw.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MyApplication;
import com.rennetro.kdw.model.ShareInfo;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.net.IHttpNetState;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareUtils implements IUiListener, IWXAPIEventHandler, IHttpNetState {
    private Tencent mTencent;
    private static ShareUtils mShareUtils;
    private IWXAPI iwxapi;
    /**
     * The scene chosen by the last public sharetoWx call. It is read when the icon download
     * finishes.
     */
    private int type;
    /**
     * The share info from the last public sharetoWx call. The private sharetoWx reads it when the
     * icon arrives.
     */
    private ShareInfo mShareInfo;

    /**
     * 分享图标加载成功后调用，压缩后分享到微信
     */
    @Override
    public void success(int what, Object obj) {
        // obj must be the downloaded icon bitmap.
        Bitmap bitmap = (Bitmap) obj;
        bitmap = compress(bitmap);
        sharetoWx(bitmap,type);
    }

    @Override
    public void fail(int what, Object obj) {
        // Shows the network-failure toast on the activity AppManager returns.
        Activity activity = AppManager.getInstance().getActivity();
        HttpUtils.showToast(activity, activity.getResources().getString(R.string.netFail));
    }

    /**
     * 将图片压缩至32k以内
     */
    private Bitmap compress(Bitmap bitmap) {
        int MAX_SIZE = 32768;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
        byte[] bArray = baos.toByteArray();
        // The scale is applied to both sides, so the byte size changes by roughly its square. For
        // example, a 131072-byte PNG gives sqrt(32768/131072) = 0.5, halving each side and cutting
        // the pixel count to a quarter. If the first encoding is already smaller than the limit,
        // the scale exceeds 1 and the bitmap is enlarged.
        float scale = (float) Math.sqrt(MAX_SIZE / ((float) bArray.length));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        baos.reset();

        bitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
        // Each pass scales both sides by 0.9 and re-encodes, repeating until the PNG fits in 32768
        // bytes.
        while (baos.toByteArray().length > MAX_SIZE) {
            matrix.setScale(0.9f, 0.9f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
        }
        return bitmap;
    }

    private ShareUtils(Tencent tencent, IWXAPI iwxapi) {
        mTencent = tencent;
        this.iwxapi = iwxapi;
    }

    /**
     * 分享到QQ
     */
    public void shareQQ(Activity activity, ShareInfo shareInfo) {
        if (shareInfo != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.getTitle());
            params.putString("summary", shareInfo.getMsg());
            //点击跳转路径
            params.putString("targetUrl", shareInfo.getUrl());
            params.putString("imageUrl", shareInfo.getIconUrl());
            mTencent.shareToQQ(activity, params, this);
        }

    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone(Activity activity, ShareInfo shareInfo) {

        if (shareInfo != null) {
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.getTitle());
            params.putString("summary", shareInfo.getMsg());
            params.putString("targetUrl", shareInfo.getUrl());
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(shareInfo.getIconUrl());
            // The Qzone request takes its image as a list of URLs, so the single icon is wrapped
            // in one.
            params.putStringArrayList("imageUrl", imageUrls);
            mTencent.shareToQzone(activity, params, this);
        }
    }

    /**
     * 分享到微信
     */
    public void sharetoWx(int type, ShareInfo mShareInfo) {
        // Without WeChat installed, nothing is stored or downloaded.
        if (!iwxapi.isWXAppInstalled()) {
            HttpUtils.showToast(MyApplication.context, "你还未安装微信");
            return;
        }
        if (mShareInfo != null) {
            // These values are only consumed later by the private sharetoWx, once success delivers
            // the icon. A second call before then replaces them.
            this.type=type;
            this.mShareInfo = mShareInfo;
            HttpUtils.getInstance().getBitmap(mShareInfo.getIconUrl(), this);
        } else {
            HttpUtils.showToast(MyApplication.context, "分享失败，信息为空");
        }
    }

    private void sharetoWx(Bitmap bitmap, int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareInfo.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mShareInfo.getTitle();
        msg.description = mShareInfo.getMsg();
        msg.thumbData = Util.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "微信分享";
        req.message = msg;
        // The scene is the type the caller passed to the public sharetoWx.
        req.scene = type;
        iwxapi.sendReq(req);
    }

    /**
     * Only the first call's Tencent and IWXAPI are kept. Later calls return that instance and
     * ignore their arguments.
     */
    public static ShareUtils getInstance(Tencent tencent, IWXAPI iwxapi) {
        if (mShareUtils == null) {
            synchronized (ShareUtils.class) {
                if (mShareUtils == null) mShareUtils = new ShareUtils(tencent, iwxapi);
            }
        }
        return mShareUtils;
    }

    /**
     * QQ share results arrive here and are ignored.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    /**
     * WeChat requests and responses arrive here and are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }


}
