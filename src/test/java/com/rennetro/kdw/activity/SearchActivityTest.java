/*
 * Types a keyword into SearchActivity, taps search and reads the SearchAdapter's data. 三国 matches
 * exactly one game, whose row opens GameShowActivity with id 1001. An empty keyword raises a
 * toast, and a keyword with no match shows the empty text.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.SearchAdapter;

import org.junit.Test;

import static com.rennetro.kdw.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends AppTest {


    @Test
    public void aWordListsTheMatchingGames() throws Exception {
        login();
        SearchActivity search = start(SearchActivity.class);
        type(search, R.id.et_keyword, "三国");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView list = search.findViewById(R.id.recycler_search);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        // Waits for both the data and a laid-out row, since the first row is tapped below.
        assertTrue(waitFor(() -> adapter.getData().size() > 0 && list.getChildCount() > 0));
        // There is exactly one match, so item 0 is the game.
        assertEquals(1, adapter.getData().size());
        assertEquals("三国英雄传", adapter.getData().get(0).name);
        list.getChildAt(0).performClick();
        Intent game = nextStarted();
        assertEquals(GameShowActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1001", game.getStringExtra("id"));
    }

    @Test
    public void emptyWordToastsAndNoMatchShowsTheEmptyText() throws Exception {
        login();
        SearchActivity search = start(SearchActivity.class);
        search.findViewById(R.id.btn_search).performClick();
        // The toast is read right after the tap, without waiting, so the blank keyword is refused
        // on the click itself.
        assertEquals("搜索内容不能为空", toast());
        // zzzz matches no game, so the reply leaves the list empty and tv_empty shown.
        type(search, R.id.et_keyword, "zzzz");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(waitFor(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
    }
}
