// Replacement for OkGo's StringCallback, written from the app's callers: the body as UTF-8 text.
package com.lzy.okgo.callback;

import java.nio.charset.StandardCharsets;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String convertResponse(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
