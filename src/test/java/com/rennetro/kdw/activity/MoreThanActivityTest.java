/*
 * Drives the class game list screen (MoreThanActivity) through Robolectric. list() logs in, starts
 * the screen for a "class" extra and waits until a named game's row is bound. button() finds that
 * row's btn_download through Fragment01Test.row. The tests then tap the button and check its
 * label, the OkDownload task's status, the started intent or the adapter's item count. The tall
 * qualifier on the class gives room for more rows to be laid out as children, and the load-more
 * test overrides it with a short screen the list overflows.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.fragments.Fragment01Test;
import com.yanzhenjie.permission.Permission;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game list of one class and its rows' download buttons. */
@Config(qualifiers = "w400dp-h2400dp")
public class MoreThanActivityTest extends AppTest {

    /** The list of that class, once the named game's row is shown. */
    private static RecyclerView list(String cls, String game) throws Exception {
        // Logs in first, so the screen starts with a stored login.
        login();
        // The class name goes in the "class" extra, and the list is read off the started activity.
        RecyclerView list = start(MoreThanActivity.class, new Intent(app(), MoreThanActivity.class).putExtra("class", cls))
                .findViewById(R.id.recycler_moreThan);
        // The waitFor result is not checked here: if the row never appears, button() later returns
        // null and the caller fails on it.
        waitFor(() -> button(list, game) != null);
        return list;
    }

    /** The button of the named game's row (rows are rebound in any order on a redraw). */
    private static Button button(RecyclerView list, String game) {
        // Only laid-out children are searched by their game_name text, so a row scrolled off
        // screen is not found.
        View row = Fragment01Test.row(list, R.id.game_name, game);
        // Returns null while no row matches yet, which is the condition waitFor polls on.
        return row == null ? null : row.findViewById(R.id.btn_download);
    }

    /**
     * Polls until the label equals text and returns false if it never does, which the callers
     * assert on.
     */
    private static boolean shows(Button button, String text) {
        return waitFor(() -> text.equals(button.getText().toString()));
    }

    @Test
    public void downloadPauseResumeThenHomeOffersTheInstall() throws Exception {
        // 龙城霸业 is in the 角色扮演 class, and before any download its label is 下载.
        Button button = button(list("角色扮演", "龙城霸业"), "龙城霸业");
        assertEquals("下载", button.getText().toString());
        // One latch holds both blocker jobs until the paused state has been checked.
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < 2; i++) { // both download threads are kept busy, so the task stays queued
            OkDownload.getInstance().getThreadPool().getExecutor().execute(() -> {
                try { busy.await(); } catch (InterruptedException e) { }
            });
        }
        // The first tap creates and queues the download task.
        button.performClick();
        button.performClick(); // the task is still queued (WAITING): this pauses it
        // The task is registered under the game's package string, so the same object is read again
        // after it finishes.
        DownloadTask task = OkDownload.getInstance().getTask("com.yooxun.longcheng");
        assertEquals(Progress.PAUSE, task.progress.status);
        assertTrue(shows(button, "继续"));
        // Releasing the latch frees the pool threads, so the resume tap below can run the download
        // to the end.
        busy.countDown();
        button.performClick();
        assertTrue(shows(button, "安装"));
        assertEquals(Progress.FINISH, task.progress.status);

        // The finished file shows on the home list as a row named after the apk.
        RecyclerView home = Fragment01Test.home();
        View row = Fragment01Test.row(home, R.id.game_name, "龙城霸业.apk");
        assertNotNull(row);
        row.findViewById(R.id.btn_install).performClick();
        // The install button starts an intent typed with the Android package-archive MIME type.
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
    }

    /** Without storage the download waits for AndPermission's answer, and starts once it is granted. */
    @Test
    public void downloadStartsOnceStorageIsGranted() throws Exception {
        // Storage is denied before the tap, so the download has to wait on the permission request.
        shadowOf(app()).denyPermissions(Permission.STORAGE);
        Button button = button(list("角色扮演", "剑舞江湖"), "剑舞江湖");
        button.performClick();
        // Grants the pending request, after which the download runs until the label reads 安装.
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        assertTrue(shows(button, "安装"));
    }

    @Test
    public void h5GamePlaysItsWebPage() throws Exception {
        // 消消乐园 is an h5 game, so its row shows 去玩 and not a download label.
        Button button = button(list("休闲竞技", "消消乐园"), "消消乐园");
        assertEquals("去玩", button.getText().toString());
        button.performClick();
        Intent next = nextStarted();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The url points at the game's page under /h5, keyed by its id 1008.
        assertTrue(next.getStringExtra("url").endsWith("/h5/1008.html"));
    }

    @Test
    public void installBroadcastTurnsTheButtonToStart() throws Exception {
        // 三国英雄传 starts uninstalled, so its label is 下载.
        RecyclerView list = list("角色扮演", "三国英雄传");
        assertEquals("下载", button(list, "三国英雄传").getText().toString());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.yooxun.sanguo";
        // Puts a package with the game's package name into the shadow package manager.
        shadowOf(app().getPackageManager()).installPackage(info);
        // The install action is sent as a local broadcast so the list re-reads the installed
        // packages.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("com.skw.install"));
        // The button is looked up again on each poll, since the redraw can bind the game to a
        // different row.
        assertTrue(waitFor(() -> "启动".equals(button(list, "三国英雄传").getText().toString())));
        // the installed package has no launcher activity: nothing is started
        button(list, "三国英雄传").performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** All games (5 a page) on a screen they overflow: a load-more that failed is asked for again. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        // Same start as list(), but with an empty class extra, so the screen asks for every game.
        login();
        RecyclerView list = start(MoreThanActivity.class, new Intent(app(), MoreThanActivity.class).putExtra("class", ""))
                .findViewById(R.id.recycler_moreThan);
        // The first page holds 5 games, which overflow this short screen, so its end is not
        // reached on its own.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 5));
        failLoadMore(list);
        scrollToEndAgain(list);
        // 9 items means the second page (4 more games) was added after the retry.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 9));
    }
}
