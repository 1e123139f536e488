// Replacement for OkServer's OkDownload, written from the app's callers: the download tasks by tag,
// the folder they download into and the pool that runs them. There is one instance per Application
// given to OkGo.init; a new one (as in a new process) stops the old one's downloads.
package com.lzy.okserver;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {
    private static OkDownload instance;
    private final Application app;
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();
    private String folder;

    private OkDownload(Application app) {
        this.app = app;
    }

    public static synchronized OkDownload getInstance() {
        Application app = OkGo.getInstance().getContext();
        if (instance == null || instance.app != app) {
            if (instance != null) instance.threadPool.getExecutor().shutdownNow();
            instance = new OkDownload(app);
        }
        return instance;
    }

    /** The task of tag; a new one (status NONE) downloads the request's URL. */
    @SuppressWarnings("rawtypes")
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        OkDownload okDownload = getInstance();
        DownloadTask task = okDownload.tasks.get(tag);
        if (task == null) {
            Progress progress = new Progress();
            progress.tag = tag;
            progress.url = request.getUrl();
            progress.folder = okDownload.folder != null ? okDownload.folder
                    : new File(okDownload.app != null ? okDownload.app.getFilesDir()
                    : new File(System.getProperty("java.io.tmpdir")), "download").getPath();
            progress.fileName = progress.url.substring(progress.url.lastIndexOf('/') + 1);
            task = new DownloadTask(progress);
            okDownload.tasks.put(tag, task);
        }
        return task;
    }

    /** The task of progress.tag; a saved record that was waiting or loading makes a PAUSE one. */
    public static DownloadTask restore(Progress progress) {
        OkDownload okDownload = getInstance();
        DownloadTask task = okDownload.tasks.get(progress.tag);
        if (task == null) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                progress.status = Progress.PAUSE;
            }
            task = new DownloadTask(progress);
            okDownload.tasks.put(progress.tag, task);
        }
        return task;
    }

    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> list = new ArrayList<>();
        for (Progress progress : progressList) list.add(restore(progress));
        return list;
    }

    public OkDownload setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public void pauseAll() {
        for (DownloadTask task : new ArrayList<>(tasks.values())) {
            int status = task.progress.status;
            if (status == Progress.WAITING || status == Progress.LOADING) task.pause();
        }
    }

    /** Forgets the task of tag (used by DownloadTask.remove). */
    public void removeTask(String tag) {
        tasks.remove(tag);
    }
}
