/*
 * Checks AllGiftActivity against the backend server. With the backend reachable, rows appear and
 * the empty image stays hidden. With an address where nothing answers, the screen toasts netFail,
 * shows the empty image and closes its loading dialog.
 */
package com.rennetro.kdw.activity;

import android.view.View;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.net.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AllGiftActivityTest extends AppTest {

    /** The screen's post goes through HttpUtils to the backend and its answer comes back as rows. */
    @Test
    public void showsTheGiftRows() throws Exception {
        login();
        AllGiftActivity screen = start(AllGiftActivity.class);
        assertTrue(waitFor(() -> screen.recycler_moreThan.getChildCount() > 0));
        assertEquals(View.GONE, screen.iv_empty.getVisibility());
    }

    @Test
    public void unreachableServerShowsNetFail() throws Exception {
        login();
        String url = HttpUtils.DEFAULTURL;
        // DEFAULTURL is static, so the finally restores it even when an assertion fails; otherwise
        // later tests would talk to the dead address.
        try {
            HttpUtils.setDEFAULTURL(deadUrl());
            AllGiftActivity screen = start(AllGiftActivity.class);
            assertTrue(waitFor(() -> app().getString(R.string.netFail).equals(toast())));
            assertEquals(View.VISIBLE, screen.iv_empty.getVisibility());
            assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        } finally {
            HttpUtils.setDEFAULTURL(url);
        }
    }
}
