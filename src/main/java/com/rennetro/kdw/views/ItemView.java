/*
 * Builds a horizontal row in code from XML attributes: an optional left icon, a middle label that
 * fills spare width, an optional right text and a right image that is always present. The
 * constructor reads every attribute, recycles the array, then adds children in on-screen order.
 * tv_right and iv_right are kept for the public setters and getter.
 */
package com.rennetro.kdw.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetro.kdw.R;
import com.rennetro.kdw.utils.ApkUtils;

public class ItemView extends LinearLayout {
    private Drawable left_src;
    private Drawable right_src;
    private String middle_text;
    /**
     * Pixel size for the middle label; 0 leaves the TextView's default size.
     */
    private int middle_tv_size;
    private String right_text;
    private TextView tv_right;
    private ImageView iv_right;
    private boolean isBold;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors reach here with null attrs and style 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        left_src = typedArray.getDrawable(R.styleable.ItemView_left_src);
        right_src = typedArray.getDrawable(R.styleable.ItemView_right_src);
        middle_text = typedArray.getString(R.styleable.ItemView_middle_tv);
        middle_tv_size = typedArray.getDimensionPixelSize(R.styleable.ItemView_middle_tv_size, 0);
        right_text = typedArray.getString(R.styleable.ItemView_right_tv);
        isBold=typedArray.getBoolean(R.styleable.ItemView_isBold,false);
        boolean showTwoText = typedArray.getBoolean(R.styleable.ItemView_show_two_text, false);
        // All values are read before recycle, since the array cannot be used afterwards.
        typedArray.recycle();
        setGravity(Gravity.CENTER_VERTICAL);

        // addView order sets the left-to-right order; the left icon appears only when left_src is
        // given.
        if (null != left_src) {
            initLeft_src(context);
        }
        initMiddle_text(context);
        // tv_right exists only when show_two_text is true, so setTwoText and getTwoText need that
        // attribute set.
        if (showTwoText) {
            initRight_text(context);
        }
        initRight_src(context);
    }

    /**
     * 初始化左边ImageView,
     *
     * @param context
     */
    private void initLeft_src(Context context) {
        ImageView iv_left = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                (int) ApkUtils.px2dp(30), (int) ApkUtils.px2dp(25));
        iv_left.setImageDrawable(left_src);
        addView(iv_left, layoutParams);
    }

    /**
     * 初始化中间TextView,
     *
     * @param context
     */
    private void initMiddle_text(Context context) {
        TextView tv_middle = new TextView(context);
        tv_middle.setText(middle_text);
        if (middle_tv_size != 0) {
            tv_middle.setTextSize(TypedValue.COMPLEX_UNIT_PX, middle_tv_size);
        }
        tv_middle.getPaint().setFakeBoldText(isBold);
        // Width 0 with weight 1 gives the label all width left by its siblings, pushing the right
        // text and image to the end.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        layoutParams.setMargins((int) ApkUtils.px2dp(16), 0, 0, 0);
        addView(tv_middle, layoutParams);
    }

    /**
     * 初始化右边TextView,
     *
     * @param context
     */
    private void initRight_text(Context context) {
        tv_right = new TextView(context);
        if (null != right_text) {
            tv_right.setText(right_text);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, (int) ApkUtils.px2dp(8), 0);
        addView(tv_right, layoutParams);

    }

    /**
     * 初始化右边ImageView,
     *
     * @param context
     */
    private void initRight_src(Context context) {
        iv_right = new ImageView(context);
        // Without right_src the image falls back to R.drawable.back_right.
        if (null == right_src) {
            iv_right.setImageResource(R.drawable.back_right);
        } else {
            iv_right.setImageDrawable(right_src);
        }
        addView(iv_right);
    }

    /**
     * iv_right is created on every construction path, so this works with any attribute set.
     */
    public void setImageVisibility(int visibility) {
        iv_right.setVisibility(visibility);
    }

    public void setTwoText(String s) {
        tv_right.setText(s);
    }

    public String getTwoText(){
        return tv_right.getText().toString();
    }
}
