/*
 * Replacement for JiaoZi's JZVideoPlayerStandard, written from the app's callers: adds the
 * thumbnail (shown until playback starts), a retry view (shown after an error), a back button and
 * a title, all created in init(Context) so subclasses can use them right after super.init.
 */
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    // no initializers: init(Context) runs from the super constructor and assigns these first
    public ImageView thumbImageView;
    public TextView mRetryLayout;
    public ImageView backButton;
    public TextView titleTextView;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // above the video, below the start button
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mRetryLayout = new TextView(context);
        mRetryLayout.setText("视频加载失败，点击重试");
        mRetryLayout.setTextColor(Color.WHITE);
        mRetryLayout.setBackgroundColor(Color.BLACK);
        mRetryLayout.setGravity(Gravity.CENTER);
        mRetryLayout.setVisibility(GONE);
        mRetryLayout.setOnClickListener(v -> startVideo());
        addView(mRetryLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        thumbImageView.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? GONE : VISIBLE);
        mRetryLayout.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
    }
}
