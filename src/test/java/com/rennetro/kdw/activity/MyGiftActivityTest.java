/*
 * Claims gift 2001 on GiftActivity and reads the code from the CodeDialog it shows. Closing that
 * dialog starts MyGiftActivity, which must list the claim with the same code and reopen it in a
 * new CodeDialog on tap. A second test checks that a user with no claims sees the empty text.
 */
package com.rennetro.kdw.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.dialog.CodeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyGiftActivityTest extends AppTest {


    /**
     * Casts the found view to TextView, so id must name one under row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void claimedGiftIsListedWithItsCode() throws Exception {
        // Gift codes run out: start from the seed's stock.
        BackendServer.reset();
        login();
        GiftActivity gift = start(GiftActivity.class, new Intent(app(), GiftActivity.class).putExtra("id", "2001"));
        // Waits until the gift's name is bound, so the gift detail reply has arrived before get is
        // tapped.
        assertTrue(waitFor(() -> text(gift.getWindow().getDecorView(), R.id.tv_gift_name).length() > 0));
        gift.findViewById(R.id.btn_get).performClick();
        // The claim result is shown as a CodeDialog, found through ShadowDialog's latest dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CodeDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The code is kept so it can be matched against the list row and the reopened dialog.
        String code = text(dialog.getWindow().getDecorView(), R.id.code_text);
        assertTrue(code.length() > 0);

        dialog.findViewById(R.id.close_text).performClick();
        // Closing the dialog starts MyGiftActivity, whose intent is then followed into the
        // activity.
        Intent next = nextStarted();
        assertEquals(MyGiftActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView list = follow(next).findViewById(R.id.recycler_mygift);
        assertTrue(waitFor(() -> list.getChildCount() > 0));
        assertEquals("新手礼包", text(list.getChildAt(0), R.id.tv_name01));
        // The second line shows the code after the 礼包码： prefix.
        assertEquals("礼包码：" + code, text(list.getChildAt(0), R.id.tv_name02));
        list.getChildAt(0).performClick();
        // The second condition keeps the earlier, closed dialog from passing the wait.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CodeDialog && ShadowDialog.getLatestDialog() != dialog));
        assertEquals(code, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.code_text));
    }

    @Test
    public void noClaimsShowTheEmptyText() throws Exception {
        login();
        MyGiftActivity mine = start(MyGiftActivity.class);
        // No gift is claimed after this login, so the list ends with tv_empty visible.
        assertTrue(waitFor(() -> mine.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
    }
}
