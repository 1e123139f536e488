/*
 * Sets up process-wide libraries when the app starts and holds static helpers and state shared
 * across screens. onCreate initialises ConfigInfo, Fresco, MobSDK and the OkGo download stack,
 * then stores the application context that checkNet needs. initOkGo creates a download folder on
 * external storage, sizes the OkDownload thread pool and restores saved download tasks. isInit and
 * userInfo are plain static fields, shared by every caller and kept only in memory.
 */
package com.rennetro.kdw.activity;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rennetro.kdw.model.UserInfo;
import com.rennetro.kdw.utils.ConfigInfo;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.mob.MobSDK;

import java.io.File;
import java.text.DecimalFormat;

public class MyApplication extends Application {

    private static MyApplication myApplication;
    private static boolean isInit;
    private static UserInfo userInfo;

    /**
     * The running application, stored by onCreate; before that one instance is built with new,
     * checking for null both before and inside the class lock so that only one is ever created.
     */
    public static MyApplication getInstance() {
        if (myApplication == null) {
            synchronized (MyApplication.class) {
                if (myApplication == null) {
                    myApplication = new MyApplication();
                }
            }
        }
        return myApplication;
    }

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        ConfigInfo.init(this);

        Fresco.initialize(this);
        MobSDK.init(this);
        initOkGo();
        // The context is assigned last, so checkNet can only be used after onCreate has finished.
        context = getApplicationContext();
    }

    private void initOkGo() {
        OkGo.getInstance().init(this);

        // mkdir creates only the final folder, under the external storage root.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YooXunBox";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }

        OkDownload downloader = OkDownload.getInstance();
        // Sets the download pool's core thread count to 2.
        downloader.getThreadPool().setCorePoolSize(2);
        downloader.setFolder(path);
        // Reloads the tasks recorded by DownloadManager, so the downloads it lists are known again
        // after a restart.
        OkDownload.restore(DownloadManager.getInstance().getAll());
    }


    /**
     * Formats with two decimals: 512 gives "512.00B/s", and 2048 becomes 2048/1024.0 = 2.0, giving
     * "2.00KB/s". Values from 1048576 up use MB/s. The "#" part prints no leading zero, so 0 gives
     * ".00B/s".
     */
    public static String formatSpeed(long speed) {
        DecimalFormat format = new DecimalFormat("#.00");
        String speedText;
        if (speed < 1024) {
            speedText = format.format((double) speed) + "B/s";
        } else if (speed < 1048576) {
            speedText = format.format(speed / 1024.0) + "KB/s";
        } else {
            speedText = format.format(speed / 1048576.0) + "MB/s";
        }
        return speedText;
    }

    /**
     * Returns true when there is no network. Below API 21, both the Wi-Fi and the mobile
     * NetworkInfo must be disconnected; from 21 on, any network object at all counts as connected.
     */
    public static boolean checkNet() {
        boolean isDisConnected;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isDisConnected = (wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())
                    && (mobileNetworkInfo == null || !mobileNetworkInfo.isConnected());
        } else {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            isDisConnected = manager.getAllNetworks().length == 0;
        }

        return isDisConnected;
    }

    public static boolean isIsInit() {
        return isInit;
    }

    public static void setIsInit(boolean isInit) {
        MyApplication.isInit = isInit;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        MyApplication.userInfo = userInfo;
    }
}
