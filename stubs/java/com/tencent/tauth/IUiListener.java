// Stand-in for the QQ SDK's answer listener (not a real sign-in service), written from the app's callers.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
