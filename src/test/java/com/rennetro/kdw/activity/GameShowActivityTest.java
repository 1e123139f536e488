package com.rennetro.kdw.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.OkGo;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.fragments.DownloadFragment;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import stub.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameShowActivityTest extends AppTest {
    private static final String PKG = "com.yooxun.xianxia";
    private static final String APK = BackendServer.start() + "/apk/" + PKG + ".apk";

    static GameShowActivity open(String id) {
        GameShowActivity page = start(GameShowActivity.class,
                new Intent(app(), GameShowActivity.class).putExtra("id", id));
        waitFor(() -> page.tv_game_name.getText().length() > 0);
        return page;
    }

    /** Bytes left on disk by an earlier, interrupted run are kept: the rest comes with a Range request. */
    @Test
    public void downloadPausedResumedFinishedAndListed() throws Exception {
        login();
        GameShowActivity page = open("1002");
        byte[] kept = new byte[100000];
        File file = new File(Environment.getExternalStorageDirectory(), "YooXunBox/仙侠奇缘.apk");
        Files.write(file.toPath(), kept);

        // The page's tap takes the task of the game's package; holding the task's lock until the
        // pause lets the download start but not get past its first step (the backend is local and fast).
        DownloadTask task = OkDownload.request(PKG, OkGo.get(APK));
        synchronized (task) {
            page.btn_download.performClick();
            task.pause();
        }
        idle(300);
        assertEquals(Progress.PAUSE, task.progress.status);
        assertEquals(View.VISIBLE, page.ll_progress.getVisibility());
        assertEquals(kept.length, file.length());
        page.progress_view.performClick();
        assertTrue(waitFor(() -> "安装".contentEquals(page.btn_download.getText())));

        Progress done = DownloadManager.getInstance().getFinished().get(0);
        assertEquals(PKG, done.tag);
        byte[] served;
        try (InputStream in = new URL(APK).openStream()) {
            served = readAll(in);
        }
        byte[] got = Files.readAllBytes(new File(done.filePath).toPath());
        assertEquals(served.length, got.length);
        assertArrayEquals(kept, Arrays.copyOf(got, kept.length));
        assertArrayEquals(Arrays.copyOfRange(served, kept.length, served.length),
                Arrays.copyOfRange(got, kept.length, got.length));

        DownloadActivity manager = start(DownloadActivity.class);
        DownloadFragment finished = null;
        for (Object f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadFragment) finished = (DownloadFragment) f;
        }
        RecyclerView list = finished.getView().findViewById(R.id.down_list);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertEquals("仙侠奇缘.apk", ((TextView) list.getChildAt(0).findViewById(R.id.game_name)).getText().toString());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
