/*
 * Replacement for the zoomable sample's gesture wrapper (with this app's DownEvent), written from
 * the app's callers: forwards taps to the listener set on the view and reports a confirmed single
 * tap through DownEvent.onDown.
 */
package com.example.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListenerWrapper extends GestureDetector.SimpleOnGestureListener {

    public interface DownEvent {
        void onDown();
    }

    private GestureDetector.SimpleOnGestureListener delegate = new GestureDetector.SimpleOnGestureListener();
    private DownEvent downEvent;

    public void setListener(GestureDetector.SimpleOnGestureListener listener) {
        delegate = listener;
    }

    public void setDownEvent(DownEvent downEvent) {
        this.downEvent = downEvent;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (downEvent != null) downEvent.onDown();
        return delegate.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return delegate.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return delegate.onDoubleTapEvent(e);
    }
}
