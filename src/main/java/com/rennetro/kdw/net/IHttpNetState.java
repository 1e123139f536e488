/*
 * HttpImpl reports each outcome here; fail receives -100 for transport errors.
 */
package com.rennetro.kdw.net;

public interface IHttpNetState {
    void success(int code, Object result);

    void fail(int code, Object result);
}
