// Replacement for OkServer's DownloadTask, written from the app's callers: downloads progress.url
// into progress.folder/fileName on the OkDownload pool, resuming from the bytes it has recorded
// (progress.currentSize) with an HTTP Range request; a new task writes the file from 0. Status
// changes are saved through DownloadManager and reported to the listeners (one per listener tag) on
// the main thread: onProgress on each status change and about every 300 ms while loading, then
// onFinish or onError.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Each call that changes state locks the task, and each start makes a fresh Runner held in runner;
 * stop flags that run as stopped and clears the field, and a run that then finds itself dead
 * (stopped or interrupted) sets no status, so pause and remove keep the last word. Every run holds
 * fileLock for its whole download, so a restarted run waits for the previous one to close the file
 * before it writes.
 */
public class DownloadTask {
    public Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Object fileLock = new Object();
    private Runner runner;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask extra1(Serializable extra) {
        progress.extra1 = extra;
        return this;
    }

    public DownloadTask extra2(Serializable extra) {
        progress.extra2 = extra;
        return this;
    }

    public DownloadTask extra3(Serializable extra) {
        progress.extra3 = extra;
        return this;
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Replaces the listener registered with the same tag. */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener.tag, listener);
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        if (progress.status == Progress.FINISH) {
            File file = new File(progress.filePath);
            dispatch(l -> l.onFinish(file, progress));
            return;
        }
        progress.status = Progress.WAITING;
        progress.speed = 0;
        save();
        dispatch(l -> l.onStart(progress));
        dispatch(l -> l.onProgress(progress));
        runner = new Runner();
        executor().execute(runner);
    }

    /** Stops a waiting or loading task, which ends up PAUSE; a task in any other state is left as it is. */
    public synchronized void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
        stop();
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        save();
        dispatch(l -> l.onProgress(progress));
    }

    /** Drops the task and its record, and the file too when deleteFile is true. */
    public DownloadTask remove(boolean deleteFile) {
        synchronized (this) {
            stop();
        }
        if (deleteFile && progress.filePath != null) new File(progress.filePath).delete();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        dispatch(l -> l.onRemove(progress));
        return this;
    }

    private void stop() {
        if (runner == null) return;
        runner.stopped = true;
        executor().remove(runner);
        runner = null;
    }

    private static XExecutor executor() {
        return OkDownload.getInstance().getThreadPool().getExecutor();
    }

    private void dispatch(Consumer<DownloadListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DownloadListener listener : new ArrayList<>(listeners.values())) call.accept(listener);
        });
    }

    private class Runner implements Runnable {
        volatile boolean stopped;

        @Override
        public void run() {
            // A new run waits until an earlier, paused one has let go of the file.
            synchronized (fileLock) {
                try {
                    download();
                } catch (IOException e) {
                    end(Progress.ERROR);
                }
            }
        }

        /** True once this run was paused or removed, or its pool shut down. */
        private boolean dead() {
            return stopped || Thread.currentThread().isInterrupted();
        }

        private void download() throws IOException {
            File file = new File(progress.folder, progress.fileName);
            synchronized (DownloadTask.this) {
                if (dead()) return;
                progress.status = Progress.LOADING;
                progress.filePath = file.getAbsolutePath();
            }
            file.getParentFile().mkdirs();
            long done = progress.currentSize;
            // This stub fetches only progress.url with HttpURLConnection, unlike OkServer, whose
            // task executes the OkGo request it was given, so that request's headers, parameters
            // and method are not sent here.
            HttpURLConnection connection = (HttpURLConnection) new URL(progress.url).openConnection();
            try {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                if (done > 0) connection.setRequestProperty("Range", "bytes=" + done + "-");
                int code = connection.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code);
                if (code != HttpURLConnection.HTTP_PARTIAL) done = 0;
                long length = connection.getContentLengthLong();
                progress.totalSize = length < 0 ? 0 : done + length;
                progress.currentSize = done;
                progress.fraction = fraction();
                dispatch(l -> l.onProgress(progress));
                int n = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    long tickTime = System.currentTimeMillis();
                    long tickSize = done;
                    while (!dead() && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        progress.currentSize += n;
                        long now = System.currentTimeMillis();
                        if (now - tickTime >= 300) {
                            progress.speed = (progress.currentSize - tickSize) * 1000 / (now - tickTime);
                            progress.fraction = fraction();
                            tickTime = now;
                            tickSize = progress.currentSize;
                            dispatch(l -> l.onProgress(progress));
                        }
                    }
                }
                if (n != -1) return;
                end(Progress.FINISH);
            } finally {
                connection.disconnect();
            }
        }

        private float fraction() {
            return progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        }

        private void end(int status) {
            synchronized (DownloadTask.this) {
                if (dead()) return;
                progress.status = status;
                progress.speed = 0;
                if (status == Progress.FINISH) {
                    progress.totalSize = progress.currentSize;
                    progress.fraction = 1;
                }
                runner = null;
                save();
            }
            dispatch(l -> l.onProgress(progress));
            if (status == Progress.ERROR) {
                dispatch(l -> l.onError(progress));
            } else {
                File file = new File(progress.filePath);
                dispatch(l -> l.onFinish(file, progress));
            }
        }
    }
}
