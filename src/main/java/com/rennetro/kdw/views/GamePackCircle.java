/*
 * Draws a progress ring with a fixed character at the top and a percentage label at the bottom.
 * setProgress turns a percent into sweep degrees and label text, then invalidate leads to onDraw
 * and drawCircle. onMeasure sizes each side through getSize, which falls back to a 100px default.
 * Every constructor runs init, which prepares the three paints that each draw reuses.
 */
package com.rennetro.kdw.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class GamePackCircle extends View {

    /**
     * Pixel size used when the parent does not fix the view's size.
     */
    private int defaultSize;
    private Paint mBgPaint;
    private Paint mProPaint;
    private DisplayMetrics displayMetrics;
    /**
     * Sweep angle in degrees, not the percent passed to setProgress.
     */
    private int progress;
    /**
     * 3dp converted to pixels; it sets both ring thickness and the text's distance from the edges.
     */
    private float strokeWidth;
    private String percentText = "";
    private Paint textPaint;

    public GamePackCircle(Context context) {
        super(context);
        init(context);
    }

    public GamePackCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GamePackCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        displayMetrics=context.getResources().getDisplayMetrics();
        defaultSize=100;
        strokeWidth= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3,displayMetrics);
        progress=0;
        mBgPaint=new Paint();
        mBgPaint.setColor(Color.parseColor("#44000000"));
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeCap(Paint.Cap.ROUND);
        mBgPaint.setStrokeWidth(strokeWidth);
        mProPaint=new Paint();
        mProPaint.setColor(Color.parseColor("#f57f31"));
        mProPaint.setStyle(Paint.Style.STROKE);
        mProPaint.setStrokeCap(Paint.Cap.ROUND);
        mProPaint.setStrokeWidth(strokeWidth);
        textPaint=new Paint();
        textPaint.setColor(Color.parseColor("#f57f31"));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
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
        // Only the measured width drives the geometry, and center serves as both x and y; for
        // width 100 the center is 50, the radius 40 and the oval spans 10 to 90.
        int center = getMeasuredWidth() / 2;
        int radius = center - 10;
        canvas.drawCircle(center, center, radius, mBgPaint);
        float left = center - radius;
        float top = left;
        float width = 2 * radius;
        float height = width;
        RectF oval = new RectF(left, top, left + width, top + height);
        // The arc starts at 270 degrees, the top of the ring, and sweeps clockwise by progress
        // degrees.
        canvas.drawArc(oval, 270, progress, false, mProPaint);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,20,displayMetrics));
        Rect rect=new Rect();
        // The glyph's bounds at 20sp are measured to center it horizontally and put its baseline
        // its own height plus 10px plus the stroke width below the top.
        textPaint.getTextBounds("余",0,"余".length(),rect);
        float y=rect.height()+10+strokeWidth;
        canvas.drawText("余",center-rect.width()/2,y,textPaint);
        // The size is reset on each draw because one paint serves both texts.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,10,displayMetrics));
        Rect rect1=new Rect();
        // percentText starts empty and is set by setProgress.
        textPaint.getTextBounds(percentText,0,percentText.length(),rect1);
        // The label's baseline sits 10px, the stroke width and the label height above the bottom
        // edge.
        float y1=getMeasuredHeight()-10-strokeWidth-rect1.height();
        canvas.drawText(percentText,center-rect1.width()/2,y1,textPaint);

    }

    public void setProgress(int p){
        // Multiplying before dividing keeps integer precision: 50 gives 180 and 1 gives 3; values
        // outside 0 to 100 are not clamped, so 150 gives 540.
        progress=360*p/100;
        percentText=p+"%";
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
