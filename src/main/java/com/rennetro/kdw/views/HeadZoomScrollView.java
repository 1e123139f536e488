/*
 * A ScrollView that enlarges a header view when pulled down at the top and animates it back on
 * release. onFinishInflate picks the zoom view two levels inside the content child.
 * dispatchTouchEvent records the header's original size at the first touch, tracks a pull on
 * ACTION_MOVE only while scrolled to the top, and resizes the header through setZoom. On ACTION_UP
 * it reports the pull distance to the listener and replyView animates the header back. mScaleRatio
 * damps finger movement, mScaleTimes caps width growth and mReplyRatio sets milliseconds per pixel
 * of the return.
 */
package com.rennetro.kdw.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.rennetro.kdw.net.HttpUtils;

public class HeadZoomScrollView extends ScrollView{
    /**
     * Finger Y where the current pull was anchored, taken on the first move at the top.
     */
    private float y = 0;
    private View zoomView;
    private int zoomViewWidth =0;
    private int zoomViewHeight =0;
    private boolean mScaling=false;
    /**
     * Share of finger travel applied to the header: a 100px drag widens it by 40px.
     */
    private float mScaleRatio=0.4f;
    private float mScaleTimes=2;
    /**
     * Return duration per extra pixel: 200px of extra width animates back in 100ms.
     */
    private float mReplyRatio=0.5f;
    private int distance;
    public HeadZoomScrollView(Context context) {
        super(context);
    }
    public HeadZoomScrollView(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    public HeadZoomScrollView(Context context, AttributeSet attrs,  int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setmScaleRatio(float mScaleRatio) {
        this.mScaleRatio = mScaleRatio;
    }
    public void setmScaleTimes(int mScaleTimes) {
        this.mScaleTimes = mScaleTimes;
    }
    public void setmReplyRatio(float mReplyRatio){
        this.mReplyRatio = mReplyRatio;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Over-scroll effects are turned off; the pull is shown by the zoom instead.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        if(getChildAt(0)==null)
            return;
        // zoomView is set only once and only for a ViewGroup inside a ViewGroup; the inner cast
        // expects that grandchild to be a ViewGroup too.
        if (getChildAt(0) instanceof ViewGroup&&zoomView==null) {
            ViewGroup viewGroup= (ViewGroup) getChildAt(0);
            if(viewGroup.getChildCount()>0)
            zoomView=((ViewGroup)viewGroup.getChildAt(0)).getChildAt(0);
        }
    }



    private int downX,downY;
    private boolean isMove;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The original size is captured lazily on the first touch, after layout, and kept while
        // positive; setZoom and replyView both measure against it.
        if (zoomViewWidth <=0||zoomViewHeight <= 0){
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                HttpUtils.LogE("ACTION_DOWN");
                // A move of more than 10px on either axis marks the gesture as a drag, so a tap
                // still reaches super on release for clicks.
                isMove=false;
                distance = 0;
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (onScrollListener!=null){
                    // The listener receives this gesture's pull distance on release, 0 without a pull.
                    onScrollListener.onScroll(distance);
                }
                HttpUtils.LogE("ACTION_UP");
                mScaling = false;
                replyView();
                if (!isMove){
                    return super.dispatchTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                if (Math.abs(downX - moveX) > 10) {
                    isMove =true;
                }
                if (Math.abs(downY - moveY) > 10) {
                    isMove =true;
                }
                // When not already scaling, a move at the top only sets the anchor (distance 0);
                // when scrolled down, the event falls to normal scrolling.
                if (!mScaling) {
                    if (getScrollY() == 0) {
                        y = ev.getY();
                    } else {
                        break;
                    }
                }
                distance= (int) ((ev.getY() - y)*mScaleRatio);
                // A finger above the anchor gives a negative distance and hands the event to
                // normal scrolling.
                if (distance<0){
                    break;
                }
                mScaling = true;
                // Zoom starts only past 10px, e.g. a 30px drag times 0.4 gives 12, so the width
                // grows by 12.
                if (distance>10){
                    setZoom(distance);
                }
                // Consuming the event keeps the ScrollView from scrolling while the header is
                // pulled.
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

        private void setZoom(float s) {
            Log.e("yangyangyang","sssssss==>"+s);
            // Growth past mScaleTimes is ignored: width 500 with s 600 gives 2.2, above 2, so the
            // header keeps its last accepted size.
            if ((float)((zoomViewWidth+s)/(1.0*zoomViewWidth))>mScaleTimes){
                return;
            }
        ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        layoutParams.width = (int) (zoomViewWidth + s);
        // Height follows the width factor to keep the aspect: 500x300 widened by 100 becomes
        // 600x360.
        layoutParams.height = (int) (zoomViewHeight * ((zoomViewWidth + s) / zoomViewWidth));
        zoomView.setLayoutParams(layoutParams);
    }

    private void replyView() {
        // Extra width runs from its current amount down to 0 through setZoom, where 0 restores the
        // original size; with no extra width the duration is 0.
        final float distance = zoomView.getMeasuredWidth() - zoomViewWidth;
        final ValueAnimator anim = ObjectAnimator.ofFloat(distance, 0.0F).setDuration((long) (distance*mReplyRatio));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        anim.start();
    }


    /**
     * Only one listener is held; setting another replaces it.
     */
    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public  interface OnScrollListener{
        void onScroll(float distance);
    }


}
