/*
 * Exercises MainActivity against BackendServer: routing of opened MobPush notifications, request
 * failures after the screen is gone, the update download and install, and the rows of the fourth
 * tab. MobPush's static receiver list is cleared before each test, and the looper idles 1.5 s
 * after each one, so a main screen from one test neither hears pushes nor delivers responses in
 * the next. Tests that destroy the main screen first open SettingActivity through leave.
 * HttpUtils.DEFAULTURL and the server's update version are changed inside try/finally and
 * restored.
 */
package com.rennetro.kdw.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob.pushsdk.MobPush;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.dialog.DownloadDialog;
import com.rennetro.kdw.fragments.Fragment02;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.views.ItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import stub.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: the update check, opened push notifications and the "me" tab's rows. */
public class MainActivityTest extends AppTest {

    @Before
    public void forgetPushReceivers() throws Exception {
        // MobPush keeps its receivers statically: main screens of earlier tests must not answer.
        Field receivers = MobPush.class.getDeclaredField("receivers");
        // The static field is read as a List, and clear drops every receiver registered so far.
        receivers.setAccessible(true);
        ((List<?>) receivers.get(null)).clear();
    }

    @After
    public void letTheMainScreenSettle() {
        // Its own requests must not answer into the next test.
        idle(1500);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens a notification whose extras hold one key and value, and returns the intent it started,
     * or null when nothing started.
     */
    private static Intent push(MainActivity main, String key, String value) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put(key, value);
        MobPush.openNotification(main, extras);
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Destroys the main screen while another one is open: AppManager ends the process when its
     * last screen goes.
     */
    private static void leave(ActivityController<MainActivity> main) {
        start(SettingActivity.class);
        main.pause().stop().destroy();
    }

    /** Routed while the main screen lives; a destroyed one no longer hears them. */
    @Test
    public void openedNotificationsAreRouted() throws Exception {
        login();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Throws away intents started during setup, so push returns only what the notification
        // caused.
        drainStarted();
        Intent game = push(main, "game", "1001");
        assertEquals(GameShowActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1001", game.getStringExtra("id"));
        Intent web = push(main, "url", "http://localhost/notice");
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost/notice", web.getStringExtra("url"));
        assertEquals(MoreNoticeActivity.class.getName(), push(main, "notice", "3001").getComponent().getClassName());
        Intent gift = push(main, "gift", "2001");
        assertEquals(GiftActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("2001", gift.getStringExtra("id"));

        // A "server" push starts no activity; instead, Fragment02 must become visible.
        assertNull(push(main, "server", "1"));
        assertTrue(waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment02 && f.isVisible()) return true;
            }
            return false;
        }));

        // After leave, the same game push starts nothing, showing that the destroyed screen no
        // longer receives pushes.
        leave(screen);
        assertNull(push(main, "game", "1001"));
    }

    /** The tabs' requests fail only after the user has left the main screen: nothing breaks. */
    @Test
    public void failuresAfterLeavingAreHarmless() throws Exception {
        login();
        String url = HttpUtils.DEFAULTURL;
        // a server that takes the connections and never answers, until it goes away
        try (ServerSocket silent = new ServerSocket(0)) {
            HttpUtils.setDEFAULTURL("http://127.0.0.1:" + silent.getLocalPort());
            leave(Robolectric.buildActivity(MainActivity.class).setup());
        } finally {
            // Restored before the wait, so only the requests made while the silent port was the
            // base URL fail.
            HttpUtils.setDEFAULTURL(url);
        }
        // The netFail toast after leaving is the expected result; the test passes if it shows and
        // nothing throws first.
        assertTrue(waitFor(() -> app().getString(R.string.netFail).equals(toast())));
    }

    /** A finished file of an earlier update is still on disk: the new download writes it anew. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // One above the app's update_num, so the server offers a newer version; finally sets it
        // back to 0.
        BackendServer.setUpdateVersion(app().getResources().getInteger(R.integer.update_num) + 1);
        try {
            login();
            File apk = new File(Environment.getExternalStorageDirectory(), "YooXunBox/YooXunBox.apk");
            apk.getParentFile().mkdirs();
            // A 300 KiB zero-filled file already sits at the update path; the byte comparison
            // below shows it was replaced by the served apk, not kept or appended to.
            Files.write(apk.toPath(), new byte[300 * 1024]);
            start(MainActivity.class);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.tv_update).performClick();
            TextView state = dialog.findViewById(R.id.exit2);
            assertTrue(waitFor(() -> "安装".contentEquals(state.getText())));
            try (InputStream served = new URL(BackendServer.start() + "/apk/update.apk").openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
            }
            // Clears earlier intents so that the install intent is the next one started.
            drainStarted();
            state.performClick();
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The install is an ACTION_VIEW intent with the Android package MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            BackendServer.setUpdateVersion(0);
        }
    }

    /**
     * Clicks a view, checks the class of the activity it starts, and returns that activity.
     */
    private static Activity tap(Activity main, int id, Class<?> expected) throws Exception {
        main.findViewById(id).performClick();
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return follow(next);
    }

    @Test
    public void meTabRowsOpenTheirScreensWithTheUsersData() throws Exception {
        String user = login();
        // The main screen is reached the way the app starts: SplashActivity starts it, and that
        // intent is followed.
        start(SplashActivity.class);
        MainActivity main = (MainActivity) follow(nextStarted());
        drainStarted();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(3).performClick();
        assertTrue(waitFor(() -> main.findViewById(R.id.name_text) != null && user.equals(text(main, R.id.name_text))));

        tap(main, R.id.item1, MyGameActivity.class);
        tap(main, R.id.item2, MyGiftActivity.class);
        assertEquals("0.00", text(tap(main, R.id.item3, MyMoneyActivity.class), R.id.tv_money));
        Activity service = tap(main, R.id.item4, ServiceInfoActivity.class);
        // The two QQ numbers are shown on separate lines.
        assertEquals("800012345\n800067890", text(service, R.id.tv_qq));
        assertEquals("400-800-1234", text(service, R.id.tv_tel));
        tap(main, R.id.item8, SettingActivity.class);
        Activity center = tap(main, R.id.user_center, UserCenterActivity.class);
        assertEquals(user, ((ItemView) center.findViewById(R.id.item_account)).getTwoText());
    }
}
