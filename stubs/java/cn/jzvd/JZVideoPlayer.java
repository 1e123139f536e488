/*
 * Replacement for JiaoZi's JZVideoPlayer, written from the app's callers: an inline (normal
 * screen only) player of one URL through android.media.MediaPlayer on a TextureView, with a
 * start button. One player plays at a time. Children are built in code.
 */
package cn.jzvd;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Each start builds a fresh MediaPlayer and TextureView and each completion, error or release
 * removes them and returns to STATE_NORMAL, with no seek bar, time labels or full-screen button,
 * unlike JiaoZi's player, which also drives playback through a shared media manager.
 */
public abstract class JZVideoPlayer extends FrameLayout {
    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PLAYING = 2;
    protected static final int STATE_PAUSE = 3;
    protected static final int STATE_ERROR = 4;

    /** Set once the user agreed to play off Wi-Fi; the start button then stops asking. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    private static JZVideoPlayer current;

    protected int currentState = STATE_NORMAL;
    private String url;
    protected FrameLayout textureViewContainer;
    protected TextView startButton;
    private MediaPlayer mediaPlayer;
    private Surface surface;

    public JZVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new TextView(context);
        startButton.setText("▶");
        startButton.setTextSize(36);
        startButton.setTextColor(Color.WHITE);
        startButton.setOnClickListener(v -> onClickStart());
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (currentState == STATE_PLAYING) onClickStart();
        });
    }

    /** screen: the app passes 0 (normal, inline), the only screen this replacement has. */
    public void setUp(String url, int screen) {
        if (current == this) releaseAllVideos();
        this.url = url;
        setState(STATE_NORMAL);
    }

    /** Start button: pauses, resumes, or starts (asking first when off Wi-Fi). */
    private void onClickStart() {
        if (currentState == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        } else if (currentState == STATE_PAUSE) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (!isWifi() && !WIFI_TIP_DIALOG_SHOWED) {
            showWifiDialog(0);
        } else {
            startVideo();
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void showWifiDialog(int action) {
        new AlertDialog.Builder(getContext())
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", (dialog, which) -> {
                    startVideo();
                    WIFI_TIP_DIALOG_SHOWED = true;
                })
                .setNegativeButton("停止播放", null)
                .show();
    }

    /** User-action hook (e.g. 103 before a start without the Wi-Fi prompt); reports to nobody here. */
    public void onEvent(int type) {
    }

    public void startVideo() {
        if (url == null) return;
        releaseAllVideos();
        current = this;
        setState(STATE_PREPARING);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer == player) player.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        player.setOnPreparedListener(mp -> {
            mp.start();
            setState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> release());
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            setState(STATE_ERROR);
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            release();
            setState(STATE_ERROR);
        }
    }

    private void release() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        if (surface != null) surface.release();
        surface = null;
        textureViewContainer.removeAllViews();
        if (current == this) current = null;
        setState(STATE_NORMAL);
    }

    /** Shows the state; subclasses add their own views. */
    protected void setState(int state) {
        currentState = state;
        startButton.setVisibility(state == STATE_PLAYING || state == STATE_PREPARING ? GONE : VISIBLE);
    }

    /** Only the normal (inline) screen exists here, so there is no full screen to leave. */
    public static boolean backPress() {
        // This always returns false, whereas JiaoZi's backPress returns true when it has just left
        // a full-screen or tiny-window player.
        return false;
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
    }
}
