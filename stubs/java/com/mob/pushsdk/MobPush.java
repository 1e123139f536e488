/*
 * Stand-in for MobPush (not a real push service), written from the app's callers. It keeps the
 * receivers it is given until they are removed; openNotification plays the push service's side
 * and delivers a notification the user opened to each of them.
 */
package com.mob.pushsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static void setAlias(String alias) {
    }

    public static void addTags(String[] tags) {
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void openNotification(Context context, HashMap<String, String> extras) {
        for (MobPushReceiver receiver : receivers) {
            receiver.onNotifyMessageOpenedReceive(context, new MobPushNotifyMessage(extras));
        }
    }
}
