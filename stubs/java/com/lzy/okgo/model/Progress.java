// Replacement for OkGo's Progress, written from the app's callers: the state of one download,
// which is also its saved record (see DownloadManager).
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    public int status;
    public float fraction;
    public long currentSize;
    public long totalSize;
    /** Bytes per second while loading; not saved. */
    public transient long speed;
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
}
