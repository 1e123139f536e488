package com.rennetro.kdw.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennetro.kdw.R;

/**
 * Title bar built in code: a back icon that finishes the activity it sits in, and the title text
 * filling the rest of the row. A layout may give the title with android:text; setText replaces it.
 */
public class MyTitleView extends LinearLayout {
    private ImageView iv_exit;
    private TextView tv_title;

    public MyTitleView(Context context) {
        this(context, null);
    }

    public MyTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        iv_exit = new ImageView(context);
        iv_exit.setImageResource(R.drawable.back_left_or);
        iv_exit.setPadding(padding, 0, padding, 0);
        iv_exit.setOnClickListener(v -> ((Activity) getContext()).finish());
        addView(iv_exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setGravity(Gravity.CENTER);
        addView(tv_title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tv_title.setText(a.getText(0));
        a.recycle();
    }

    public void setText(String text) {
        tv_title.setText(text);
    }

    /**
     * Removes the exit icon's action, so it no longer closes the screen.
     */
    public void setCancle() {
        iv_exit.setOnClickListener(null);
    }

    public void setIv_exitVisibility(int visibility) {
        iv_exit.setVisibility(visibility);
    }
}
