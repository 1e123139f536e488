/*
 * Switches MainActivity to its second tab, finds Fragment02 in the fragment manager and reads its
 * server list. The second row must show the game, its server and the button label. A finger-like
 * tap on that button must start GameShowActivity for the game's id.
 */
package com.rennetro.kdw.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Fragment02Test extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tap on the row's button, as a finger gives it: the row takes it when the button does not. */
    private static void tap(View row, View child) {
        // getLeft and getTop are relative to the child's parent, so this is the button's centre in
        // the row's space when the button sits directly in the row.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // A down and an up 50 ms apart are sent to the row, so the row's own touch handling
        // decides which view takes the tap.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void serverRowsShowTheBackendsServersAndOpenTheirGame() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
        // Starts left by the tab switch are drained, so the nextStarted() call below sees the
        // tap's intent.
        drainStarted();
        Fragment02 servers = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment02) servers = (Fragment02) f;
        }
        RecyclerView list = servers.fragment02Recyclerview;
        // More than one row is needed, because the checked row is index 1.
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        View row = list.getChildAt(1);
        assertEquals("仙侠奇缘", text(row, R.id.tv_name01));
        assertEquals("仙缘5服", text(row, R.id.tv_name02));
        assertEquals("预约", text(row, R.id.btn));
        tap(row, row.findViewById(R.id.btn));
        Intent game = nextStarted();
        assertEquals(GameShowActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1002", game.getStringExtra("id"));
    }
}
