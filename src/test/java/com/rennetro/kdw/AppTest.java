package com.rennetro.kdw;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.rennetro.host.AppHost;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;
import java.util.Stack;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stub.server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend replacement, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void grantPermissions() throws Exception {
        AppHost.grantPermissions();
    }

    /**
     * ButterKnife ignores a click until the looper has run once after the previous one, with one
     * switch for the whole JVM: a test that ends on a click must not disable the next test's clicks.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** FileProvider keeps each authority's folders statically, and every test has folders of its own. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * AppManager's stack is static: activities of an earlier test must not answer in this one. (Its
     * removeActivity ends the process when one activity is left, so the stack is emptied directly.)
     */
    @After
    public void forgetActivities() throws Exception {
        Field activities = AppManager.class.getDeclaredField("activities");
        activities.setAccessible(true);
        AppManager.getInstance();
        ((Stack<?>) activities.get(null)).clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, its clock and the HTTP work until done() holds, at most ten seconds. */
    protected static boolean waitFor(BooleanSupplier done) {
        return AppHost.pump(10000, done);
    }

    /** Runs the main looper and the HTTP work for the given time. */
    protected static void idle(long ms) {
        AppHost.pump(ms, () -> false);
    }

    /** A new account registered at the backend and stored as after a sign-in; returns its name. */
    protected static String login() throws Exception {
        String user = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        AppHost.storeLogin(user, "123456");
        return user;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    /** Waits for the next activity the app starts and returns its intent, or null. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the looper run, then forgets the activities started so far: screens opened by themselves. */
    protected static void drainStarted() {
        idle(500);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens the main screen opened by itself are not under test here
        }
    }

    /** Starts the activity of an intent the app started, as the system would. */
    protected static Activity follow(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** An address where nothing answers, as when the network is lost. */
    protected static String deadUrl() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Once list's first page is in, its next load-more meets a lost network; the network comes back. */
    protected static void failLoadMore(RecyclerView list) throws IOException {
        String url = HttpUtils.DEFAULTURL;
        HttpUtils.setDEFAULTURL(deadUrl());
        try {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(waitFor(() -> app().getString(R.string.netFail).equals(toast())));
        } finally {
            HttpUtils.setDEFAULTURL(url);
        }
    }

    /** Reaches the end of list again, as a user scrolling up and back down. */
    protected static void scrollToEndAgain(RecyclerView list) {
        list.scrollToPosition(0);
        idle(100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Refuses the permissions that the app just asked for on AndPermission's screen (its second one). */
    protected static void refusePermissions() throws Exception {
        answerPermissions(PackageManager.PERMISSION_DENIED);
    }

    /** Answers the permissions that the app just asked for on AndPermission's screen. */
    protected static void answerPermissions(int answer) throws Exception {
        Activity asking;
        do {
            asking = follow(nextStarted());
        } while (shadowOf(asking).getLastRequestedPermission() == null);
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        int[] answers = new int[request.requestedPermissions.length];
        Arrays.fill(answers, answer);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
    }
}
