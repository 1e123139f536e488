// Replacement for OkGo's Callback, written from the app's callers: the four callbacks, all run on
// the main thread (onFinish after onSuccess or onError), and the conversion of the body.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

@SuppressWarnings("rawtypes")
public abstract class Callback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Turns the response body into T; runs on the background thread. */
    public abstract T convertResponse(byte[] body) throws Exception;
}
