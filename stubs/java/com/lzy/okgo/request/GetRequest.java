// Replacement for OkGo's GetRequest, written from the app's callers: a GET with the parameters as
// its query; also the descriptor (URL only) of a download handed to OkDownload.request.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public String getUrl() {
        if (params.isEmpty()) return url;
        try {
            return url + (url.indexOf('?') < 0 ? '?' : '&') + query();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void writeBody(HttpURLConnection connection) {
    }
}
