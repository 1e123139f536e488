// Replacement for OkServer's XExecutor, written from the app's callers: the executor that runs
// the download tasks and tells each OnTaskEndListener, on the main thread, when a task's run ends.
package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class XExecutor extends ThreadPoolExecutor {
    private final List<OnTaskEndListener> endListeners = new CopyOnWriteArrayList<>();

    public XExecutor(int corePoolSize) {
        // The queue is unbounded, so no more than corePoolSize tasks run at once.
        super(corePoolSize, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, "download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void addOnTaskEndListener(OnTaskEndListener listener) {
        endListeners.add(listener);
    }

    public void removeOnTaskEndListener(OnTaskEndListener listener) {
        endListeners.remove(listener);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        if (isShutdown()) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnTaskEndListener listener : endListeners) listener.onTaskEnd(r);
        });
    }

    public interface OnTaskEndListener {
        void onTaskEnd(Runnable runnable);
    }
}
