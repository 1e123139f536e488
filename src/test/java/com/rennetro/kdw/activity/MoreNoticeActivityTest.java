/*
 * Checks the notices screen. For game 1002 it shows two notices and opens a tapped one in
 * MyWebViewActivity at its notice URL. With an empty id it pages through all notices five at a
 * time, and after a failed load-more the next scroll to the end loads page two.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.adapter.Fragment03Adapter;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoreNoticeActivityTest extends AppTest {

    @Test
    public void rowsAreTheGamesNoticesAndOpenTheirPage() throws Exception {
        login();
        MoreNoticeActivity notices = start(MoreNoticeActivity.class, new Intent(app(), MoreNoticeActivity.class).putExtra("id", "1002"));
        RecyclerView list = notices.findViewById(R.id.recycler_moreThan);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        assertEquals("仙侠奇缘新版本上线", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name01)).getText().toString());
        assertEquals("仙侠奇缘新服开启", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name01)).getText().toString());
        list.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The first row is notice 3005.
        assertTrue(page.getStringExtra("url").endsWith("/notice?id=3005"));
    }

    /** All notices (5 a page): a load-more that failed is asked for again, and no page is skipped. */
    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        login();
        MoreNoticeActivity notices = start(MoreNoticeActivity.class, new Intent(app(), MoreNoticeActivity.class).putExtra("id", ""));
        RecyclerView list = notices.findViewById(R.id.recycler_moreThan);
        // rows is the adapter's own data list, so the waits see rows as each page arrives.
        List<?> rows = ((Fragment03Adapter) list.getAdapter()).getData();
        assertTrue(waitFor(() -> rows.size() == 5));
        failLoadMore(list);
        scrollToEndAgain(list);
        assertTrue(waitFor(() -> rows.size() > 5));
        // Exactly 10 after the retry: page two loaded once, and no later page took its place.
        assertEquals(10, rows.size());
    }
}
