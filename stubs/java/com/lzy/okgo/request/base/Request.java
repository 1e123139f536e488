// Replacement for OkGo's request base, written from the app's callers: holds the URL, parameters
// and headers, runs the call over HttpURLConnection on a background thread and delivers the
// callbacks on the main thread. HTTP 404, >= 500 or a failed connection end in onError; any other
// status reaches onSuccess with the body.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Request<T, R extends Request> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "okgo");
        thread.setDaemon(true);
        return thread;
    });

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** Nothing in the app cancels by tag, so the tag is not kept. */
    public R tag(Object tag) {
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.putAll(httpParams.values);
        return (R) this;
    }

    public R removeHeader(String name) {
        headers.remove(name);
        return (R) this;
    }

    public R headers(String name, String value) {
        headers.put(name, value);
        return (R) this;
    }

    /** The address the request goes to. */
    public String getUrl() {
        return url;
    }

    /** Sets the method and writes the body, if any, before the response is read. */
    protected abstract void writeBody(HttpURLConnection connection) throws IOException;

    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(this));
        WORKERS.execute(() -> {
            try {
                T body = callback.convertResponse(call());
                main.post(() -> {
                    callback.onSuccess(new Response<>(body));
                    callback.onFinish();
                });
            } catch (Exception e) {
                Log.w("OkGo", getUrl() + ": " + e);
                main.post(() -> {
                    callback.onError(new Response<>(null));
                    callback.onFinish();
                });
            }
        });
    }

    private byte[] call() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            writeBody(connection);
            int code = connection.getResponseCode();
            if (code == 404 || code >= 500) throw new IOException("HTTP " + code);
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream input = in) {
                    copy(input, body);
                }
            }
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** The parameters URL-encoded as name=value&... */
    protected String query() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    protected static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
