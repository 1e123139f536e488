/*
 * Package-manager and display helpers: starting an installed app through its launcher activity,
 * opening the system installer for an APK file, checking whether a package is absent, formatting
 * byte counts and scaling sizes. The two converters read display metrics from the top activity
 * held by AppManager, so at least one activity must be registered there.
 */
package com.rennetro.kdw.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Apk工具类
 */
public class ApkUtils {

    /**
     * 启动第三方应用
     *
     * @param packageName
     * @param context
     */
    public static void startApk(String packageName, Context context) {
        try {
            // An unknown package throws NameNotFoundException, caught below, so nothing starts and
            // only a stack trace is printed.
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageinfo != null) {
                Intent resolveIntent = new Intent();
                // A launcher-category query limited to this package finds its entry activities;
                // only the first match is started.
                resolveIntent.addCategory(
                        Intent.CATEGORY_LAUNCHER);
                resolveIntent.setPackage(packageinfo.packageName);
                List<ResolveInfo> resolveinfoList = context.getPackageManager()
                        .queryIntentActivities(resolveIntent, 0);
                // A package without a launcher activity is not started.
                ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
                if (resolveinfo != null) {

                    String packname = resolveinfo.activityInfo.packageName;
                    String classname = resolveinfo.activityInfo.name;
                    Intent intent = new Intent();
                    // NEW_TASK lets a non-activity context, such as the application, start the
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ComponentName cn = new ComponentName(packname, classname);
                    intent.setComponent(cn);
                    context.startActivity(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装应用
     */
    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            uri = FileProvider.getUriForFile(context, context.getPackageName() + "custom.fileprovider", file);
            // The installer needs read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 检测应用是否未安装
     *
     * @param packageName
     * @return
     */
    public static boolean checkInstall(String packageName, Context context) {
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // True means not installed, whether from a null PackageInfo or from the
            // NameNotFoundException below.
            return packageinfo == null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        }

    }

    /**
     * 格式化文件大小
     *
     * @return
     */
    public static String formatFileSize(long size) {
        // "#.00" keeps two decimals with no leading zero below one: 1536 gives "1.50KB", 512 gives
        // "512.00B" and 0 gives ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // The thresholds are powers of 1024 (1024, 1024² = 1048576, 1024³ = 1073741824); anything
        // from one GB up stays in GB.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 单位dp-->px
     *
     * @param dp
     * @return
     */
    public static float px2dp(float dp) {
        // Multiplies by density, which turns dp into pixels: 10 at density 2.0 gives 20.0.
        float density = AppManager.getInstance().getActivity().getResources().getDisplayMetrics().density;
        return (dp * density);
    }

    /**
     * 以px为单位换算，返回值与传入值相同
     *
     * @param px
     * @return
     */
    public static float dp2px(float px) {
        // COMPLEX_UNIT_PX applies no scaling, so the input comes back unchanged, although the
        // metrics are still read from the top activity.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px,
                AppManager.getInstance().getActivity().getResources().getDisplayMetrics());
    }
}
