/*
 * Starts the main screen, drops every network from the shadow ConnectivityManager and sends
 * CONNECTIVITY_ACTION through the application. It then waits for the toast text the main screen
 * shows for a lost connection.
 */
package com.rennetro.kdw.receive;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetWorkStateReceiverTest extends AppTest {

    /** The system's connectivity broadcast reaches the main screen, which tells of the lost network. */
    @Test
    public void lostNetworkShowsTheToastOnTheMainScreen() throws Exception {
        login();
        start(MainActivity.class);
        idle(300);
        // The networks are cleared before the broadcast so that whatever handles it finds no
        // active network.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(waitFor(() -> "网络连接已断开".equals(toast())));
    }
}
