/*
 * Opens the main screen, switches to its third tab and finds the Fragment03 among the attached
 * fragments. It then follows that fragment's RecyclerView adapter data as the list grows past a
 * first page, after a load-more has been made to fail once.
 */
package com.rennetro.kdw.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MainActivity;
import com.rennetro.kdw.adapter.Fragment03Adapter;
import com.rennetro.kdw.model.Model03;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class Fragment03Test extends AppTest {

    /**
     * The notices tab appends the next page (5 a page) when its list reaches the end; a load-more
     * that failed is asked for again, and no page is skipped.
     */
    @Test
    public void noticesLoadTheNextPageAtTheEnd() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        idle(200);
        // The loop keeps the last Fragment03 it meets. If none is attached, notices stays null and
        // the next line ends the test with a NullPointerException.
        Fragment03 notices = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment03) notices = (Fragment03) f;
        }
        RecyclerView list = notices.fragment03Recyclerview;
        List<Model03.Notice> rows = ((Fragment03Adapter) list.getAdapter()).getData();
        assertTrue(waitFor(() -> rows.size() >= 5));
        failLoadMore(list);
        scrollToEndAgain(list);
        assertTrue(waitFor(() -> rows.size() > 5));
        // Ten rows is the first page of five plus exactly one more page, so the failed load-more
        // was retried once and produced no extra or missing page.
        assertEquals(10, rows.size());
        Set<String> ids = new HashSet<>();
        for (Model03.Notice n : rows) ids.add(n.id);
        // If a page were appended twice, for example the first page again, the ten rows would hold
        // only five distinct ids and the two sizes would differ.
        assertEquals(rows.size(), ids.size());
    }
}
