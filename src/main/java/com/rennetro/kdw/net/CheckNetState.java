/*
 * Static checks of the device's current network through ConnectivityManager. isConnection gives a
 * yes or no answer. getNetState maps the active connection to a small code that HttpUtils uses as
 * an index into its netType names: -1 means no active network, 0 means Wi-Fi, and 1 to 3 mean a
 * mobile generation.
 */
package com.rennetro.kdw.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class CheckNetState {

    /**
     * 检测当前网络是否可用
     */
    public static boolean isConnection(Context context) {
        // Stays false unless the service exists and reports an active network that is available.
        boolean netConnection = false;
        ConnectivityManager ccm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (ccm != null) {
            NetworkInfo activeNetInfo = ccm.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                netConnection = true;
            }
        } else {
            return false;
        }
        return netConnection;
    }

    public static int getNetState(Context ctx) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null active info means there is no network. The value -1 falls outside the netType
        // range, so getDevice appends no name.
        if (info == null) {
            return -1;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 0;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int netSubType = info.getSubtype();
            TelephonyManager tel = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // LTE counts as 3 only when not roaming. A roaming LTE connection fails every branch
            // below and reaches the final else, which returns 1.
            if (netSubType == TelephonyManager.NETWORK_TYPE_LTE && !tel.isNetworkRoaming()) {
                // LTE是3g到4g的过渡，是3.9G的全球标准
                return 3;
            } else if (netSubType == TelephonyManager.NETWORK_TYPE_UMTS || netSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || netSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !tel.isNetworkRoaming()) {
                return 2;
            } else if (netSubType == TelephonyManager.NETWORK_TYPE_GPRS || netSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                return 1;
            } else if (netSubType == TelephonyManager.NETWORK_TYPE_CDMA && !tel.isNetworkRoaming()) {
                return 1;
            } else {
                return 1;
            }
        }
        // Reached for connection types other than Wi-Fi and mobile. The platform's own type value
        // is returned as is, and getDevice appends a network name only when that value falls
        // between 0 and 3.
        return info.getType();
    }
}
