/*
 * Starts MyWebViewActivity with "url" and "title" extras. It checks the WebView's last loaded url,
 * the title text in MyTitleView's second child, and that a tap on its first child finishes the
 * activity.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

import org.junit.Test;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWebViewActivityTest extends AppTest {

    @Test
    public void showsThePageAndTitleAndClosesFromTheTitleBar() {
        // The stub server's start() result is the base the page path is appended to, and the same
        // string is later matched as the loaded url.
        String url = BackendServer.start() + "/vip.html";
        MyWebViewActivity page = start(MyWebViewActivity.class, new Intent(app(), MyWebViewActivity.class)
                .putExtra("url", url).putExtra("title", "会员"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        MyTitleView title = page.findViewById(R.id.top_layout);
        // The title view's child order is relied on: index 1 is the text and index 0 the control
        // that closes the page.
        assertEquals("会员", ((TextView) title.getChildAt(1)).getText().toString());
        title.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
