/*
 * Opens game 1002's detail page, taps its first screenshot and checks that the started intent
 * carries one banner entry for each screenshot. It then follows that intent into the gallery and
 * checks that a single tap on its zoomable image finishes the gallery.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.zoomable.ZoomableDraweeView;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.youth.banner.Banner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImageShowActivityTest extends AppTest {

    @Test
    public void screenshotOpensTheGalleryAndATapClosesIt() throws Exception {
        login();
        GameShowActivity page = GameShowActivityTest.open("1002");
        waitFor(() -> page.ll_banners.getChildCount() > 0);
        page.ll_banners.getChildAt(0).performClick();
        Intent intent = nextStarted();
        assertEquals(page.ll_banners.getChildCount(), intent.getStringArrayListExtra("banner").size());
        ImageShowActivity gallery = (ImageShowActivity) follow(intent);
        Banner banner = gallery.findViewById(R.id.banner);
        View image = banner.getChildAt(0);
        assertTrue(image instanceof ZoomableDraweeView);

        // A down event and an up event 50 ms later at the same point make one tap; both share the
        // down time t.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(waitFor(gallery::isFinishing));
    }
}
