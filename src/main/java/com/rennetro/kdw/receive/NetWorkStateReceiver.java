/*
 * Shows a disconnect toast when a connectivity change leaves the device with no network. Before
 * Lollipop it checks the Wi-Fi and mobile NetworkInfo entries; from Lollipop on it counts every
 * network the ConnectivityManager reports. It only warns on loss and shows nothing when a
 * connection comes back.
 */
package com.rennetro.kdw.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.rennetro.kdw.net.HttpUtils;

/**
 * 检测网络连接状态
 */

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Both types must be absent or unconnected, so Wi-Fi up with mobile down shows no
            // toast.
            if ((wifi == null || !wifi.isConnected()) && (mobile == null || !mobile.isConnected())) {
                HttpUtils.showToast(context, "网络连接已断开");
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any known network counts here, connected or not, so the toast appears only when the
            // list is empty.
            Network[] networks = connectivityManager.getAllNetworks();
            if (networks.length == 0) {
                HttpUtils.showToast(context, "网络连接已断开");
            }
        }
    }
}
