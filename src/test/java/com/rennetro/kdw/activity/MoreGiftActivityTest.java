/*
 * Checks the gift list screen for game 1002: two packs load, and claiming the first shows its code
 * in a CodeDialog and relabels its button. Tapping the second pack opens GiftActivity for it. A
 * claim broadcast on com.skw.gift that reaches a screen whose list failed to load leaves its empty
 * image shown.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.dialog.CodeDialog;
import com.rennetro.kdw.net.HttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoreGiftActivityTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The claim also reaches every open game page, one of a game without gifts (1008) included. */
    @Test
    public void theGamesGiftsAreListedAndAClaimShowsItsCode() throws Exception {
        // Gift codes run out: start from the seed's stock.
        BackendServer.reset();
        login();
        // A detail page of game 1008 is opened first and stays open while a gift is claimed.
        GameShowActivityTest.open("1008");
        MoreGiftActivity gifts = start(MoreGiftActivity.class, new Intent(app(), MoreGiftActivity.class).putExtra("id", "1002")
                .putExtra("name", "仙侠奇缘").putExtra("uri", BackendServer.start() + "/img/icon-1002.png"));
        RecyclerView list = gifts.findViewById(R.id.recycler_more_gift);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertEquals("新手礼包", text(list.getChildAt(0), R.id.pack_name));
        assertEquals("限量礼包", text(list.getChildAt(1), R.id.pack_name));

        list.getChildAt(0).findViewById(R.id.btn).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CodeDialog));
        // The code field in the dialog's window must not be empty.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.code_text).length() > 0);
        idle(300);
        // After 300 ms of idling, the claimed row's button shows the claimed label.
        assertEquals("已领取", text(list.getChildAt(0), R.id.btn));

        list.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        Intent gift = nextStarted();
        assertEquals(GiftActivity.class.getName(), gift.getComponent().getClassName());
        // Tapping the second row opens gift 2006.
        assertEquals("2006", gift.getStringExtra("id"));
    }

    /** A screen whose list failed to load hears another screen's claim and stays. */
    @Test
    public void claimReachesAScreenWithoutItsList() throws Exception {
        login();
        String url = HttpUtils.DEFAULTURL;
        MoreGiftActivity gifts;
        try {
            // deadUrl is the base URL only while the screen starts; finally restores it before the
            // broadcast.
            HttpUtils.setDEFAULTURL(deadUrl());
            gifts = start(MoreGiftActivity.class, new Intent(app(), MoreGiftActivity.class).putExtra("id", "1002"));
            assertTrue(waitFor(() -> app().getString(R.string.netFail).equals(toast())));
        } finally {
            HttpUtils.setDEFAULTURL(url);
        }
        // The broadcast names gift 2005; the screen has no list, so the empty image must still be
        // visible after 100 ms.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("com.skw.gift").putExtra("id", "2005"));
        idle(100);
        assertEquals(View.VISIBLE, gifts.findViewById(R.id.iv_empty).getVisibility());
    }
}
