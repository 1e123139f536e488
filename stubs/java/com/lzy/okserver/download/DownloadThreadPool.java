// Replacement for OkServer's download thread pool, written from the app's callers: runs at most
// the core pool size (3 until set) of downloads at once; the others wait in line.
package com.lzy.okserver.download;

import com.lzy.okserver.task.XExecutor;

public class DownloadThreadPool {
    private final XExecutor executor = new XExecutor(3);

    public void setCorePoolSize(int corePoolSize) {
        executor.setCorePoolSize(corePoolSize);
    }

    public XExecutor getExecutor() {
        return executor;
    }
}
