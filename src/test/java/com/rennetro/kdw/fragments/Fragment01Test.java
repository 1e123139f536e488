/*
 * Checks the home tab's list, built from the backend's sections. home() starts MainActivity and
 * waits for the 休闲竞技 section and the user info. row() finds a laid-out row by a TextView's text
 * and is also used by MoreThanActivityTest. name() reads a game's name inside a section's nested
 * rv_game list. The tests count banner, theme and section items, tap games and pictures, and
 * follow a section's more link into MoreThanActivity.
 */
package com.rennetro.kdw.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.GameShowActivity;
import com.rennetro.kdw.activity.MainActivity;
import com.rennetro.kdw.activity.MoreThanActivity;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab (Fragment01 in MainActivity) over the backend's /home sections. */
@Config(qualifiers = "w400dp-h2400dp")
public class Fragment01Test extends AppTest {

    /**
     * The home list once the last game section has arrived, and the user info the main screen asks
     * for after it (so that reply cannot land in the next test).
     */
    public static RecyclerView home() {
        // The home list is the main screen's fragment01_recyclerView.
        RecyclerView list = start(MainActivity.class).findViewById(R.id.fragment01_recyclerView);
        // The waitFor result is not checked; callers fail later on a missing row or section.
        waitFor(() -> row(list, R.id.tv_title, "休闲竞技") != null && !SharePreferenceUtil.getUserInfo(app()).account.isEmpty());
        return list;
    }

    /** The row holding a TextView of that id and text (any text when text is null), or null. */
    public static View row(RecyclerView list, int id, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // The first matching row wins when several match.
            if (v instanceof TextView && (text == null || text.equals(((TextView) v).getText().toString())))
                return list.getChildAt(i);
        }
        return null;
    }

    /**
     * index counts the laid-out children of the section's game list, not adapter positions.
     */
    private static String name(View gameSection, int index) {
        RecyclerView games = gameSection.findViewById(R.id.rv_game);
        return ((TextView) games.getChildAt(index).findViewById(R.id.game_text)).getText().toString();
    }

    @Test
    public void showsBannerThemeAndGameSections() throws Exception {
        login();
        RecyclerView list = home();
        // The first row is the banner, with 3 pictures.
        assertEquals(3, ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_pictures)).getChildCount());
        assertEquals(2, ((ViewGroup) row(list, R.id.tv_title, "精选专题").findViewById(R.id.ll_pictures)).getChildCount());
        View rpg = row(list, R.id.tv_title, "热门角色扮演");
        // 4 is the adapter's item count, which includes games that are not laid out.
        assertEquals(4, ((RecyclerView) rpg.findViewById(R.id.rv_game)).getAdapter().getItemCount());
        assertEquals("三国英雄传", name(rpg, 0));
        assertEquals("消消乐园", name(row(list, R.id.tv_title, "休闲竞技"), 1));
    }

    @Test
    public void gameTapOpensItsPage() throws Exception {
        login();
        RecyclerView games = row(home(), R.id.tv_title, "热门角色扮演").findViewById(R.id.rv_game);
        // The second game of the 热门角色扮演 section is 1002.
        games.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(GameShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("id"));
    }

    @Test
    public void pictureOpensItsGameOrElseItsLink() throws Exception {
        login();
        ViewGroup banner = home().getChildAt(0).findViewById(R.id.ll_pictures);
        // Banner picture 1 opens game 1008, and picture 2 opens its notice link in
        // MyWebViewActivity.
        banner.getChildAt(1).performClick();
        assertEquals("1008", nextStarted().getStringExtra("id"));
        banner.getChildAt(2).performClick();
        Intent next = nextStarted();
        assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("/notice?id=3002"));
    }

    @Test
    public void moreOpensTheClassListWhichLoadsItsSecondPage() throws Exception {
        login();
        row(home(), R.id.tv_title, "热门角色扮演").findViewById(R.id.tv_more).performClick();
        Intent next = nextStarted();
        assertEquals("角色扮演", next.getStringExtra("class"));
        RecyclerView list = ((MoreThanActivity) follow(next)).findViewById(R.id.recycler_moreThan);
        // the list fits the tall screen, so its end is reached at once and load-more adds page 2
        assertTrue(waitFor(() -> list.getChildCount() == 6));
        // Idles a while after the 6 rows arrive, so the count check below shows that no further
        // page was added.
        idle(500);
        assertEquals(6, list.getAdapter().getItemCount());
        // Rows keep the server's order: 三国英雄传 is first and 大唐仙妖 sixth.
        assertEquals("三国英雄传", ((TextView) list.getChildAt(0).findViewById(R.id.game_name)).getText().toString());
        assertEquals("大唐仙妖", ((TextView) list.getChildAt(5).findViewById(R.id.game_name)).getText().toString());
    }
}
