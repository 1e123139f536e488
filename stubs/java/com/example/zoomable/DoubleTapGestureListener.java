/*
 * Replacement for the zoomable sample's DoubleTapGestureListener, written from the app's callers:
 * a double tap zooms in around the tapped point, or back out when already zoomed.
 */
package com.example.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    private final ZoomableDraweeView view;

    public DoubleTapGestureListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.zoomTo(view.getScale() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
        return true;
    }
}
