/*
 * Wraps OkGo requests and turns their callbacks into IHttpNetState success or fail calls,
 * optionally showing a progress dialog on the activity that AppManager supplies. The tagged POST
 * and the file upload read the JSON "code" field and treat only 200 as success. Transport errors
 * always report code -100 with a null result. The plain GET passes the raw body through without
 * checking any code. Only one dialog exists at a time: showing a new one first dismisses the
 * previous one, and any finishing request dismisses whichever dialog is current.
 */
package com.rennetro.kdw.net;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.rennetro.kdw.utils.AppManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpImpl {

    /**
     * The one dialog shared by all requests issued through this instance.
     */
    private ProgressDialog progressDialog;

    /**
     * Any exception while creating or showing the dialog is swallowed, so the request still goes
     * ahead without a dialog.
     */
    private void showProgressDialog() {
        try {
            closeProgressDialog();
            progressDialog = new ProgressDialog(AppManager.getInstance().getActivity());
            progressDialog.setMessage("数据加载中.....");
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses the dialog only if it is still showing. Exceptions are swallowed so the callbacks
     * carry on.
     */
    private void closeProgressDialog() {
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Any response body reaches success with the caller's code unchanged, without checking the
     * body. Any transport error reaches fail with -100 and null. No dialog is shown.
     */
    public void get(String url, HttpParams params, IHttpNetState iHttpNetState, int code) {
        GetRequest getRequest = OkGo.get(url);
        if (params != null) {
            getRequest.params(params);
        }
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                iHttpNetState.success(code, response.body());
            }

            @Override
            public void onError(Response<String> response) {
                iHttpNetState.fail(-100, null);


            }
        });
    }

    /**
     * For callers that handle the OkGo callback themselves. The only change made here is replacing
     * the User-Agent header with the device string.
     */
    public void post(String url, HttpParams params, String device, Callback<String> callback) {
        PostRequest postRequest = OkGo.post(url).params(params);
        postRequest.removeHeader("User-Agent").headers("User-Agent", device)
                .execute(callback);
    }

    /**
     * The tag lets OkGo find the request later, for example to cancel it. isShowDialog decides
     * both whether the dialog opens and whether it is closed in the callbacks.
     */
    public void post(String url, HttpParams params, String device, IHttpNetState iHttpNetState, int code, Object tag, boolean isShowDialog) {
        if (isShowDialog) {
            showProgressDialog();
        }
        PostRequest postRequest = OkGo.post(url);
        postRequest.tag(tag).params(params);
        postRequest.removeHeader("User-Agent").headers("User-Agent", device)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isShowDialog) {
                            closeProgressDialog();
                        }
                        // resultCode stays 0 when the body is not JSON, and optInt also gives 0
                        // when the key is missing. In both cases the call goes to fail with code 0
                        // and the raw text.
                        int resultCode = 0;
                        String json = response.body();

                        try {

                            JSONObject object = new JSONObject(json);
                            resultCode = object.optInt("code");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // For example, {"code":200,...} goes to success with the caller's code,
                        // while {"code":401} goes to fail(401, json).
                        if (resultCode == 200) {
                            iHttpNetState.success(code, json);
                        } else {
                            iHttpNetState.fail(resultCode, json);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (isShowDialog) {
                            closeProgressDialog();
                        }
                        iHttpNetState.fail(-100, null);
                    }
                });
    }

    /**
     * Downloads an image and passes the bitmap to success with code 0. The dialog opens in onStart
     * and closes in onFinish, which OkGo runs after success and after error alike.
     */
    void getBitmap(String url, IHttpNetState iHttpNetState) {
        OkGo.get(url)
                .execute(new BitmapCallback(0, 0) {
                    @Override
                    public void onStart(Request<Bitmap, ? extends Request> request) {
                        showProgressDialog();
                    }

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        iHttpNetState.success(0, response.body());
                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        iHttpNetState.fail(-100, null);
                    }

                    @Override
                    public void onFinish() {
                        closeProgressDialog();
                    }
                });
    }

    /**
     * Uploads the file under the form field avatar, alongside params. It uses getInt instead of
     * optInt, so a missing code key throws, is caught, and leaves resultCode at 0, which leads to
     * fail.
     */
    void postFile(String url, String filePath, HttpParams params, IHttpNetState iHttpNetState, int code) {
        PostRequest postRequest = OkGo.post(url);
        postRequest.params(params);
        postRequest.params("avatar", new File(filePath)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                showProgressDialog();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                int resultCode = 0;
                try {
                    JSONObject object = new JSONObject(json);
                    resultCode = object.getInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (resultCode == 200) {
                    iHttpNetState.success(code, json);
                } else {
                    iHttpNetState.fail(resultCode, json);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                iHttpNetState.fail(-100, null);
            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }
}
