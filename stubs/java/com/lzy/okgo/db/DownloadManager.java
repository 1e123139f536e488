// Replacement for OkGo's DownloadManager, written from the app's callers: the saved download
// records, one Progress per tag, kept by Java serialization in a file in the files dir of the
// Application given to OkGo.init (only in memory when init was not called). Every read returns
// fresh copies from the file.
package com.lzy.okgo.db;

import android.app.Application;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private List<Progress> memory = new ArrayList<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<Progress> getAll() {
        return load();
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> list = load();
        list.removeIf(p -> p.status != Progress.FINISH);
        return list;
    }

    public synchronized List<Progress> getDownloading() {
        List<Progress> list = load();
        list.removeIf(p -> p.status == Progress.FINISH);
        return list;
    }

    /** Adds the record of progress.tag or replaces it (used by DownloadTask). */
    public synchronized void replace(Progress progress) {
        List<Progress> list = load();
        list.removeIf(p -> Objects.equals(p.tag, progress.tag));
        list.add(progress);
        store(list);
    }

    /** Drops the record of tag (used by DownloadTask). */
    public synchronized void delete(String tag) {
        List<Progress> list = load();
        list.removeIf(p -> Objects.equals(p.tag, tag));
        store(list);
    }

    private File file() {
        Application app = OkGo.getInstance().getContext();
        return app == null ? null : new File(app.getFilesDir(), "okgo_downloads.dat");
    }

    @SuppressWarnings("unchecked")
    private List<Progress> load() {
        File file = file();
        if (file == null) return new ArrayList<>(memory);
        if (!file.exists()) return new ArrayList<>();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<Progress>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Log.w("DownloadManager", "cannot read " + file + ": " + e);
            return new ArrayList<>();
        }
    }

    private void store(List<Progress> list) {
        File file = file();
        if (file == null) {
            memory = list;
            return;
        }
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(new ArrayList<>(list));
        } catch (IOException e) {
            Log.w("DownloadManager", "cannot write " + file + ": " + e);
        }
    }
}
