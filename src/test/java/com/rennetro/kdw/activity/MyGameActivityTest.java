/*
 * Downloads game 1002 from its page (opened by GameShowActivityTest.open) until the button reads
 * 安装, then starts MyGameActivity. That screen must list the game in one row with its name and
 * class. Tapping the row must start GameShowActivity with the same id.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyGameActivityTest extends AppTest {

    @Test
    public void downloadedGamesAreListedAndOpenTheirPage() throws Exception {
        login();
        GameShowActivity page = GameShowActivityTest.open("1002");
        page.btn_download.performClick();
        assertTrue(waitFor(() -> "安装".contentEquals(page.btn_download.getText())));

        RecyclerView list = start(MyGameActivity.class).findViewById(R.id.recycler_game);
        // Exactly one row is expected, because 1002 is the only game downloaded in this test.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("仙侠奇缘", ((TextView) row.findViewById(R.id.game_text)).getText().toString());
        assertEquals("角色扮演", ((TextView) row.findViewById(R.id.type_text)).getText().toString());
        row.performClick();
        Intent game = nextStarted();
        assertEquals(GameShowActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1002", game.getStringExtra("id"));
    }
}
