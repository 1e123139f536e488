/*
 * Replacement for AlphaTabsIndicator's tab view, written from the app's callers and layouts: a
 * TextView (standard android attributes only, e.g. android:text and android:drawableTop) that
 * shows its selected state by text colour and alpha.
 */
package com.yinglan.alphatabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlphaTabView extends TextView {
    private static final int SELECTED_COLOR = Color.parseColor("#f57f31");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    public AlphaTabView(Context context) {
        this(context, null);
    }

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        setAlpha(selected ? 1f : 0.6f);
    }
}
