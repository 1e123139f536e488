package com.rennetro.kdw.base;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

/**
 * Download listener with empty onStart, onError and onRemove, so a subclass overrides only
 * onProgress and onFinish. The tag is the one the listener is registered under.
 */
public abstract class BaseDownLoadListener extends DownloadListener {

    public BaseDownLoadListener(Object tag) {
        super(tag);
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override
    public void onError(Progress progress) {

    }

    @Override
    public void onRemove(Progress progress) {

    }
}
