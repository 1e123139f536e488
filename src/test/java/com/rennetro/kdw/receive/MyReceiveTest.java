/*
 * Puts a finished download record for one package into OkGo's DownloadManager and opens the main
 * screen to count the home list's items. It then removes the package from the shadow
 * PackageManager and calls MyReceive.onReceive directly with a package-removed intent, expecting
 * one extra home item. Finally it installs the package again and delivers package-added, expecting
 * the first count back.
 */
package com.rennetro.kdw.receive;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MainActivity;

import org.junit.Test;

import stub.server.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Install and uninstall events, delivered to MyReceive as the system does, refresh the home tab. */
public class MyReceiveTest extends AppTest {
    /**
     * Serves as the installed package name, as the download record's tag and in the intent's
     * package: data URI, so all three must match.
     */
    private static final String PKG = "com.yooxun.xianxia";

    private static void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static void deliver(String action) {
        // Android's package broadcasts carry the package as a package: URI in the intent data, and
        // this intent is built the same way.
        new MyReceive().onReceive(app(), new Intent(action, Uri.parse("package:" + PKG)));
    }

    @Test
    public void uninstallOffersTheFinishedDownloadAgainAndInstallDropsIt() throws Exception {
        login();
        // The package is installed before the main screen starts, so the baseline count is taken
        // while the package is present.
        install();
        Progress done = new Progress();
        done.tag = PKG;
        done.status = Progress.FINISH;
        done.fileName = "仙侠奇缘.apk";
        done.filePath = app().getFilesDir() + "/仙侠奇缘.apk";
        done.extra1 = BackendServer.start() + "/img/icon-1002.png";
        DownloadManager.getInstance().replace(done);
        MainActivity main = start(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.fragment01_recyclerView);
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() > 0));
        // This is the baseline: removal should add one item to it, and reinstalling should bring
        // the count back to exactly this number.
        int sections = home.getAdapter().getItemCount();

        shadowOf(app().getPackageManager()).removePackage(PKG);
        deliver(Intent.ACTION_PACKAGE_REMOVED);
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() == sections + 1));

        install();
        deliver(Intent.ACTION_PACKAGE_ADDED);
        assertTrue(waitFor(() -> home.getAdapter().getItemCount() == sections));
    }
}
