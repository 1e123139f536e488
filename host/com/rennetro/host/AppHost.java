package com.rennetro.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.net.IHttpNetState;
import com.rennetro.kdw.utils.SharePreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host for the README's start command: Robolectric stands in for the device. It starts
 * the backend replacement, launches the manifest's MAIN/LAUNCHER activity with the real
 * MyApplication, lets the main looper and the HTTP calls run, and follows each activity the app
 * starts; for each screen it prints the activity's name and visible texts and saves a PNG under
 * target/host/. It presses nothing and ends when the app waits for the user.
 * With -Dlogin=user:pass the device holds a stored login for that account, as after an earlier
 * sign-in (the account is registered at the backend when it does not exist yet).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** Runs the main looper, its clock and the background HTTP work until done() or timeout. */
    public static boolean pump(long timeoutMs, BooleanSupplier done) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The device's user granted the permissions the app asks for when it was installed. */
    public static void grantPermissions() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    @Test
    public void run() throws Exception {
        BackendServer.start();
        grantPermissions();
        String login = System.getProperty("login");
        if (login != null && login.contains(":")) {
            storeLogin(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Intent next = launch.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        int screen = 0;
        while (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            final Intent[] started = new Intent[1];
            // The app waits for the user once no new screen has been started for four seconds.
            pump(4000, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            show(++screen, activity);
            next = started[0];
        }
    }

    /** Posts /login (or /register for a new account) as the login screen does and stores the answer as jsonLogin does. */
    public static void storeLogin(String user, String pass) throws Exception {
        Context host = RuntimeEnvironment.getApplication();
        final String[] answer = new String[1];
        IHttpNetState state = new IHttpNetState() {
            @Override
            public void success(int code, Object result) {
                answer[0] = (String) result;
            }

            @Override
            public void fail(int code, Object result) {
                answer[0] = "";
            }
        };
        for (String action : new String[]{"/login", "/register"}) {
            HashMap<String, String> map = new HashMap<>();
            map.put("user", user);
            map.put("pass", pass);
            map.put("verify", pass);
            answer[0] = null;
            HttpUtils.getInstance().post(action, map, state, host, 0, false);
            pump(10000, () -> answer[0] != null);
            if (answer[0] != null && !answer[0].isEmpty()) {
                JSONObject data = new JSONObject(answer[0]).optJSONObject("data");
                SharePreferenceUtil.putString(host, "uid", data.optString("uid"));
                SharePreferenceUtil.putString(host, "token", data.optString("token"));
                SharePreferenceUtil.putBoolean(host, "isFirst", false);
                break;
            }
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getName());
        printTexts(root);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Fresco fades a picture in from the first draw after it arrives: draw, let it fade, draw again.
        root.draw(new Canvas(bitmap));
        pump(500, () -> false);
        root.draw(new Canvas(bitmap));
        File file = new File("target/host/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (s != null && s.length() > 0) {
                System.out.println("   " + s);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
