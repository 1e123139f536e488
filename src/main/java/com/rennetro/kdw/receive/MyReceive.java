/*
 * Turns system package broadcasts into broadcasts local to this app. An install event is re-sent
 * under the action "com.skw.install", with the installed package name in the "packName" extra. A
 * removal is re-sent as "com.skw.removed" with no extra, and a replace produces nothing. Local
 * broadcasts reach only receivers registered with LocalBroadcastManager inside this process.
 */
package com.rennetro.kdw.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rennetro.kdw.net.HttpUtils;

public class MyReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action selects the branch; any other action matches no case and nothing is done.
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED://安装
                HttpUtils.LogE("ACTION_PACKAGE_ADDED");
                Intent installIntent = new Intent();
                installIntent.setAction("com.skw.install");
                // Package broadcasts carry a "package:" data URI, so the scheme-specific part is
                // the bare name, e.g. "package:com.example.game" gives "com.example.game".
                String packageName = intent.getData().getSchemeSpecificPart();
                installIntent.putExtra("packName", packageName);
                LocalBroadcastManager.getInstance(context).sendBroadcast(installIntent);
                break;
            // Replace events are received but produce no local broadcast.
            case Intent.ACTION_PACKAGE_REPLACED://替换
                break;
            case Intent.ACTION_PACKAGE_REMOVED: //卸载
                Intent removedIntent = new Intent();
                removedIntent.setAction("com.skw.removed");
                // Removal has no package name, unlike the install event; it goes through the local
                // broadcast manager too, where MainActivity listens for it.
                LocalBroadcastManager.getInstance(context).sendBroadcast(removedIntent);
                break;
        }
    }
}
