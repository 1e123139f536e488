/*
 * Draws a progress ring with a bitmap centered inside it. setProgress stores the sweep in degrees
 * and the isStop flag, then invalidate leads to onDraw and drawCircle. isStop chooses between
 * R.drawable.start and R.drawable.stop, and each draw decodes that bitmap and scales it by a
 * density-based factor. onMeasure uses getSize, which falls back to a 100px default.
 */
package com.rennetro.kdw.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.rennetro.kdw.R;

public class MyCircleView extends View {
    private DisplayMetrics displayMetrics;
    private int defaultSize;
    private Paint mBgPaint;
    private Paint mProPaint;
    /**
     * 0.1dp in pixels used as the bitmap scale: at density 2 it is 0.2, so a 200px image draws at
     * 40px.
     */
    private float scale;
    /**
     * Sweep angle in degrees, taken directly from setProgress.
     */
    private int progress;
    private boolean isStop;
    public MyCircleView(Context context) {
        super(context);
        init(context);
    }

    public MyCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        displayMetrics=context.getResources().getDisplayMetrics();
        defaultSize=100;
        progress=0;
        mBgPaint=new Paint();
        mBgPaint.setColor(Color.parseColor("#44000000"));
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,displayMetrics));
        mProPaint=new Paint();
        mProPaint.setColor(Color.parseColor("#f57f31"));
        mProPaint.setStyle(Paint.Style.STROKE);
        mProPaint.setStrokeCap(Paint.Cap.ROUND);
        mProPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,displayMetrics));
        scale=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,0.1f,displayMetrics);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getSize(widthMeasureSpec),getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCircle(canvas);

    }
    private void drawCircle(Canvas canvas) {
        // Only the measured width drives the geometry; the ring is inset 10px, so width 100 gives
        // center 50 and radius 40.
        int center = getMeasuredWidth() / 2;
        int radius = center - 10;
        canvas.drawCircle(center, center, radius, mBgPaint);
        float left = center - radius;
        float top = left;
        float width = 2 * radius;
        float height = width;
        RectF oval = new RectF(left, top, left + width, top + height);
        canvas.drawArc(oval, 270, progress, false, mProPaint);
        Bitmap bit = null;
        // isStop true shows the start drawable, false shows the stop drawable.
        if (isStop){
            bit= BitmapFactory.decodeResource(getResources(), R.drawable.start);
        }else {
            bit= BitmapFactory.decodeResource(getResources(), R.drawable.stop);
        }
        Matrix m = new Matrix();
        m.setScale(scale,scale);//长和宽放大缩小的比例
        // The bitmap is scaled with filtering and then centered: center 50 and a 40px bitmap put
        // its top-left at 30.
        Bitmap resizeBmp = Bitmap.createBitmap(bit,0,0,bit.getWidth(),bit.getHeight(),m,true);
        canvas.drawBitmap(resizeBmp, center - resizeBmp.getWidth() /2, center - resizeBmp.getHeight() / 2, new Paint());

    }
    public void setProgress(int p, boolean isStop){
        // p is taken as degrees, so 90 fills a quarter of the ring; no percent conversion is done.
        progress=p;
        this.isStop=isStop;
        invalidate();
    }
    private int getSize(int measureSpec) {
        int size=0;
        int specSize=MeasureSpec.getSize(measureSpec);
        int specMode=MeasureSpec.getMode(measureSpec);
        switch (specMode){
            // EXACTLY takes the parent's size as is; an unknown mode gives 0.
            case MeasureSpec.EXACTLY:
                size=specSize;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the 100px default, or the limit when that is smaller.
                size=Math.min(defaultSize,specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                size=defaultSize;
                break;
            default:
                size=0;
                break;
        }
        return size;

    }
}
