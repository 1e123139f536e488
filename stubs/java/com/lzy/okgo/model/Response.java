// Replacement for OkGo's Response, written from the app's callers: carries the converted body
// (null on error).
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
