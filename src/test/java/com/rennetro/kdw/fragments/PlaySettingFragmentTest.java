/*
 * Checks how the choice made on PublicActivity's PlaySettingFragment page decides whether game
 * 1001's video on GameShowActivity starts by itself. Before each test the stub backend's video URL
 * is registered with Robolectric's ShadowMediaPlayer so the player can prepare it, and the user is
 * logged in. videoOfGame opens a fresh game page and returns its visible player. Each test reads
 * the player's thumbImageView: VISIBLE is expected where the video should stay stopped, GONE where
 * it should start.
 */
package com.rennetro.kdw.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.activity.PublicActivity;
import com.rennetro.kdw.views.MyJZVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The autoplay choice reaches the game page's video (game 1001 has one). */
public class PlaySettingFragmentTest extends AppTest {

    /**
     * MediaInfo(60000, 0) gives the clip a 60-second duration and no preparation delay.
     * BackendServer.start() brings the stub backend up if needed and returns its base URL, so the
     * registered URL is the one the app will request.
     */
    @Before
    public void playableVideo() throws Exception {
        // the platform player can prepare the game's video, so a started video reaches playing
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BackendServer.start() + "/video/1001.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        login();
    }

    /**
     * The result of waitFor is not checked here. The assertEquals after the extra idle is what
     * fails the test if the player never becomes visible.
     */
    private static MyJZVideoPlayerStandard videoOfGame() {
        GameShowActivity page = start(GameShowActivity.class,
                new Intent(app(), GameShowActivity.class).putExtra("id", "1001"));
        MyJZVideoPlayerStandard video = page.findViewById(R.id.jz_video);
        waitFor(() -> video.getVisibility() == View.VISIBLE);
        idle(500);
        assertEquals(View.VISIBLE, video.getVisibility());
        return video;
    }

    @Test
    public void neverAutoplayKeepsTheVideoStopped() {
        PublicActivity settings = start(PublicActivity.class,
                new Intent(app(), PublicActivity.class).putExtra("class", "PlaySettingFragment"));
        settings.findViewById(R.id.rl_play03).performClick();
        assertEquals(View.VISIBLE, videoOfGame().thumbImageView.getVisibility());
    }

    /**
     * Replaces the shadow ConnectivityManager's active network with a connected one of the given
     * type and subtype, so code that asks for the active network afterwards sees this one.
     */
    private static void network(int type, int subtype) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void wifiOnlyAutoplayPlaysOnWifiAlone() {
        PublicActivity settings = start(PublicActivity.class,
                new Intent(app(), PublicActivity.class).putExtra("class", "PlaySettingFragment"));
        settings.findViewById(R.id.rl_play02).performClick();
        // A mobile EDGE connection is set first, and the video is expected to stay stopped under
        // the choice clicked just above.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(View.VISIBLE, videoOfGame().thumbImageView.getVisibility());
        // Each videoOfGame call opens a new game page, so this second page reads the Wi-Fi network
        // set here and is expected to start the video.
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(View.GONE, videoOfGame().thumbImageView.getVisibility());
    }

    @Test
    public void defaultSettingStartsTheVideo() {
        assertEquals(View.GONE, videoOfGame().thumbImageView.getVisibility());
    }
}
