/*
 * Extends the jzvd JZVideoPlayerStandard player to keep the thumbnail visible, hide the retry
 * layout, back button and title, and start playback without the Wi-Fi prompt.
 */
package com.rennetro.kdw.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 自定义JZVideoPlayerStandard
 *
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // These run after super.init, so they override the library's own setup of the same views.
        thumbImageView.setVisibility(VISIBLE);
        mRetryLayout.setVisibility(GONE);
        backButton.setVisibility(GONE);
        titleTextView.setVisibility(GONE);
    }
    @Override
    public void showWifiDialog(int state) {
        // skip the Wi-Fi prompt and start playback directly
        onEvent(103);
        startVideo();
        WIFI_TIP_DIALOG_SHOWED = true;
    }
}
