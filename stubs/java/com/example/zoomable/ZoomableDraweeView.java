/*
 * Replacement for the Fresco sample's ZoomableDraweeView, written from the app's callers: a
 * DraweeView with a default hierarchy, pinch zoom, panning while zoomed, and taps handed to the
 * listener from setTapListener (double tap) and to the DownEvent (confirmed single tap, which also
 * performs a click). The zoom is a Matrix applied to the whole view.
 */
package com.example.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * Applies pinch zoom, one-finger panning while zoomed, and taps to a single Matrix that onDraw
 * concatenates over the whole drawn view. Unlike the Fresco sample, this stub has only a Context
 * constructor, so it cannot be inflated from a layout. It also limits scale and panning against
 * the view's own width and height, not against the bounds of the loaded image.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
    private static final float MAX_SCALE = 4f;
    private final Matrix transform = new Matrix();
    private final float[] values = new float[9];
    private final GestureListenerWrapper tapListener = new GestureListenerWrapper() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            super.onSingleTapConfirmed(e);
            return performClick();
        }
    };
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean allowTouchInterceptionWhileZoomed;
    private float lastX;
    private float lastY;

    public ZoomableDraweeView(Context context) {
        super(context);
        setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).build());
        gestureDetector = new GestureDetector(context, tapListener);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                transform.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                limit();
                return true;
            }
        });
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowTouchInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener.setListener(listener);
    }

    public void setDownEvent(GestureListenerWrapper.DownEvent downEvent) {
        tapListener.setDownEvent(downEvent);
    }

    public float getScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale, float x, float y) {
        transform.setScale(scale, scale, x, y);
        limit();
    }

    /** Keeps the scale within 1..MAX_SCALE and the zoomed view covering its bounds. */
    private void limit() {
        float scale = getScale();
        float clamped = Math.max(1f, Math.min(MAX_SCALE, scale));
        transform.postScale(clamped / scale, clamped / scale);
        transform.getValues(values);
        float w = getWidth() * clamped;
        float h = getHeight() * clamped;
        float dx = Math.min(0, Math.max(getWidth() - w, values[Matrix.MTRANS_X])) - values[Matrix.MTRANS_X];
        float dy = Math.min(0, Math.max(getHeight() - h, values[Matrix.MTRANS_Y])) - values[Matrix.MTRANS_Y];
        transform.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean zoomed = getScale() > 1f;
        if (event.getPointerCount() > 1 || (zoomed && !allowTouchInterceptionWhileZoomed)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoomed
                && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            transform.postTranslate(event.getX() - lastX, event.getY() - lastY);
            limit();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
