/*
 * Drives the game detail screen end to end against BackendServer. The first test seeds a paused
 * download record and a partial file on external storage, then opens the screen and resumes the
 * download. It checks the finished file byte for byte against what the server serves, and then
 * looks for it in DownloadActivity's finished list. The second test swaps recording QQ and WeChat
 * clients into the static ShareUtils and LoginUtils singletons, clicks each share target in turn
 * and compares the collected title and link strings. setStatic clears those singletons through
 * reflection both before and after, so later tests build their clients anew.
 */
package com.rennetro.kdw.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.dialog.ShareDialog;
import com.rennetro.kdw.fragments.DownloadFragment;
import com.rennetro.kdw.utils.LoginUtils;
import com.rennetro.kdw.utils.ShareUtils;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GameShowActivityTest extends AppTest {
    /**
     * Tag of the download record and file name of the apk on the server; both the seeded record
     * and the finished record must carry it.
     */
    private static final String PKG = "com.yooxun.xianxia";
    /**
     * Built once, when the class loads, from the base URL BackendServer.start() returns; the icon,
     * the shared link and this apk address all share that base.
     */
    private static final String APK = BackendServer.start() + "/apk/" + PKG + ".apk";

    /**
     * Opens the detail screen for a game id and waits until the name field has text, which the
     * tests take as the sign that the game's data has arrived; ImageShowActivityTest and
     * MoreGiftActivityTest reuse it.
     */
    static GameShowActivity open(String id) {
        GameShowActivity page = start(GameShowActivity.class,
                new Intent(app(), GameShowActivity.class).putExtra("id", id));
        waitFor(() -> page.tv_game_name.getText().length() > 0);
        return page;
    }

    /**
     * A download paused in an earlier run, as MyApplication restores it at start, resumes from the
     * bytes its record holds: the rest comes with a Range request.
     */
    @Test
    public void interruptedDownloadResumedFinishedAndListed() throws Exception {
        login();
        // The part already on disk is 100000 zero bytes; the checks below find it by position: the
        // first 100000 bytes of the result must still equal it.
        byte[] kept = new byte[100000];
        File file = new File(Environment.getExternalStorageDirectory(), "YooXunBox/仙侠奇缘.apk");
        Files.write(file.toPath(), kept);
        Progress earlier = new Progress();
        earlier.tag = PKG;
        earlier.url = APK;
        earlier.folder = file.getParent();
        earlier.fileName = file.getName();
        earlier.filePath = file.getPath();
        // currentSize matches the bytes already on disk, which is the offset where the resumed
        // Range request starts.
        earlier.currentSize = kept.length;
        earlier.status = Progress.PAUSE;
        // The icon URL, category and game id are saved with the record; the id matches the one the
        // screen is opened with.
        earlier.extra1 = BackendServer.start() + "/img/icon-1002.png";
        earlier.extra2 = "角色扮演";
        earlier.extra3 = "1002";
        // Writes the record to the download database before the screen opens, so the screen finds
        // a paused task and shows its progress bar.
        OkDownload.restore(earlier).save();

        GameShowActivity page = open("1002");
        assertEquals(View.VISIBLE, page.ll_progress.getVisibility());
        // Clicking the progress view resumes the task; the wait ends once the button shows the
        // install label.
        page.progress_view.performClick();
        assertTrue(waitFor(() -> "安装".contentEquals(page.btn_download.getText())));

        // Takes the first entry of the finished list, which must be this package.
        Progress done = DownloadManager.getInstance().getFinished().get(0);
        assertEquals(PKG, done.tag);
        byte[] served;
        // Fetches the whole apk separately over a plain URL, to have something to compare against.
        try (InputStream in = new URL(APK).openStream()) {
            served = readAll(in);
        }
        byte[] got = Files.readAllBytes(new File(done.filePath).toPath());
        // Together these prove a resume and not a restart: with a 250000-byte apk, bytes 0 to
        // 99999 must be the kept zeros and bytes 100000 to 249999 must be the server's.
        assertEquals(served.length, got.length);
        assertArrayEquals(kept, Arrays.copyOf(got, kept.length));
        assertArrayEquals(Arrays.copyOfRange(served, kept.length, served.length),
                Arrays.copyOfRange(got, kept.length, got.length));

        // The fragment is found by type; if there were several matches, the last one would win.
        DownloadActivity manager = start(DownloadActivity.class);
        DownloadFragment finished = null;
        for (Object f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadFragment) finished = (DownloadFragment) f;
        }
        RecyclerView list = finished.getView().findViewById(R.id.down_list);
        // Exactly one row is expected, titled with the file name stored in the record.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        assertEquals("仙侠奇缘.apk", ((TextView) list.getChildAt(0).findViewById(R.id.game_name)).getText().toString());
    }

    /** Each of the share dialog's four targets is handed the game's own title and link. */
    @Test
    public void shareHandsTheGameToEachTarget() throws Exception {
        // Collects one string per share call, as "<target> <title> <link>", in the order the calls
        // arrive.
        List<String> shared = new ArrayList<>();
        // Only the two share methods record anything; every other Tencent member keeps its default
        // behaviour.
        Tencent qq = new Tencent() {
            @Override
            public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
                shared.add("qq " + params.getString("title") + " " + params.getString("targetUrl"));
            }

            @Override
            public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
                shared.add("qzone " + params.getString("title") + " " + params.getString("targetUrl"));
            }
        };
        // Reports WeChat as installed, while registerApp and handleIntent do nothing.
        IWXAPI wx = new IWXAPI() {
            @Override
            public void registerApp(String appId) {
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public void sendReq(BaseReq req) {
                // The request's scene is appended to "wx", so the two WeChat targets show up apart
                // as wx0 and wx1.
                WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                shared.add("wx" + ((SendMessageToWX.Req) req).scene + " " + message.title + " "
                        + ((WXWebpageObject) message.mediaObject).webpageUrl);
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
            }
        };
        // These clients take the place of QQ's and WeChat's, and a fresh LoginUtils picks them up.
        setStatic(ShareUtils.class, "mShareUtils", null);
        setStatic(LoginUtils.class, "loginUtils", null);
        // Called right after the field is nulled, so the new instance is built with these two
        // clients.
        ShareUtils.getInstance(qq, wx);
        try {
            login();
            GameShowActivity page = open("1002");
            // The targets are clicked in this order, and each pass reopens the dialog from the
            // share icon.
            for (int target : new int[]{R.id.share_qq, R.id.share_QQ_zone, R.id.share_wx, R.id.share_to_friend}) {
                // Each pass waits for the icon's listener, opens the dialog, clicks one target and
                // expects the dialog to close.
                assertTrue(waitFor(() -> page.iv_share.hasOnClickListeners()));
                page.iv_share.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog instanceof ShareDialog);
                dialog.findViewById(target).performClick();
                assertFalse(dialog.isShowing());
            }
            // Share calls may arrive after the clicks; the expected order is the click order: qq,
            // qzone, WeChat scene 0, WeChat scene 1.
            assertTrue(waitFor(() -> shared.size() == 4));
            // The game's title followed by its page on the server for id 1002.
            String game = "仙侠奇缘 " + BackendServer.start() + "/game.html?id=1002";
            assertEquals(Arrays.asList("qq " + game, "qzone " + game, "wx0 " + game, "wx1 " + game), shared);
        } finally {
            // Runs even after a failed assertion, so the recording clients never reach other
            // tests.
            setStatic(ShareUtils.class, "mShareUtils", null);
            setStatic(LoginUtils.class, "loginUtils", null);
        }
    }

    /**
     * Sets a static field by name through reflection, private ones included; a null value clears a
     * singleton.
     */
    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Reads until read returns -1, in 8192-byte chunks; only the n bytes of each read are written,
     * so a short last chunk adds just what it holds.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
