/*
 * Seeds OkDownload's store with a failed download record pointing at the backend's APK, then opens
 * DownloadActivity. It finds the DownloadingFragment's list and checks that the row's start button
 * restarts the download and finishes it.
 */
package com.rennetro.kdw.activity;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.fragments.DownloadingFragment;

import org.junit.Test;

import java.io.File;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The download manager's list of unfinished downloads. */
public class DownloadActivityTest extends AppTest {

    /** A download whose last attempt failed starts again from its row and finishes. */
    @Test
    public void failedDownloadStartsAgain() throws Exception {
        login();
        String pkg = "com.yooxun.xianxia";
        File file = new File(Environment.getExternalStorageDirectory(), "YooXunBox/仙侠奇缘.apk");
        Progress failed = new Progress();
        failed.tag = pkg;
        // start() returns the backend's base address, which the APK and icon URLs are built on.
        failed.url = BackendServer.start() + "/apk/" + pkg + ".apk";
        failed.folder = file.getParent();
        failed.fileName = file.getName();
        failed.filePath = file.getPath();
        failed.status = Progress.ERROR;
        failed.extra1 = BackendServer.start() + "/img/icon-1002.png";
        // save() stores the record, so the manager screen started next lists it among unfinished
        // downloads.
        OkDownload.restore(failed).save();

        DownloadActivity manager = start(DownloadActivity.class);
        RecyclerView list = null;
        // Both download fragments bind a down_list, so the loop picks the DownloadingFragment's
        // list by fragment type instead of by id.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadingFragment) list = f.getView().findViewById(R.id.down_list);
        }
        // An effectively final copy, which the lambda below needs.
        RecyclerView rows = list;
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        Button start = rows.getChildAt(0).findViewById(R.id.start_download);
        assertEquals("开始", start.getText().toString());
        start.performClick();
        assertTrue(waitFor(() -> OkDownload.getInstance().getTask(pkg).progress.status == Progress.FINISH));
    }
}
