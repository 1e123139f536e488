/*
 * Bottom share sheet with four buttons. onCreate takes the current activity from AppManager,
 * inflates the layout with it, and binds each button to a LoginUtils share call followed by
 * dismiss. Two buttons share to QQ targets; two call shareToWX with 0 or 1. show sets full width,
 * bottom gravity and padding after the window exists.
 */
package com.rennetro.kdw.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rennetro.kdw.R;
import com.rennetro.kdw.model.ShareInfo;
import com.rennetro.kdw.utils.ApkUtils;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.utils.LoginUtils;

/**
 * desc   : 分享弹窗
 */

public class ShareDialog extends Dialog {

    private ShareInfo shareInfo;
    /**
     * The activity AppManager reports as current at onCreate; the QQ share calls receive it
     * instead of the dialog's context.
     */
    private Activity activity;
    /**
     * Set in onCreate and read by show, which needs it to exist.
     */
    private Window window;
    private View view;

    public ShareDialog(Context context, ShareInfo info) {
        this(context, R.style.MyDialog, info);
    }

    public ShareDialog(Context context, int themeResId, ShareInfo info) {
        super(context, themeResId);
        shareInfo = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = AppManager.getInstance().getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        view = inflater.inflate(R.layout.dialog_share_layout, null);
        setContentView(view);
        window = this.getWindow();
        init();
    }

    @Override
    public void show() {
        // Dialog.show runs onCreate on the first show, so calling super first guarantees the
        // window field is set before its attributes are changed.
        super.show();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 20dp of padding on every side of the decor view keeps the full-width sheet clear of the
        // screen edges.
        int margin = (int) ApkUtils.dp2px(20);
        window.getDecorView().setPadding(margin, margin, margin, margin);
        window.setAttributes(wl);
    }

    private void init() {
        view.findViewById(R.id.share_qq).setOnClickListener(v -> {
            LoginUtils.getInstance().shareQQ(activity, shareInfo);
            dismiss();
        });
        view.findViewById(R.id.share_QQ_zone).setOnClickListener(v -> {
            LoginUtils.getInstance().shareQQZone(activity, shareInfo);
            dismiss();
        });
        view.findViewById(R.id.share_wx).setOnClickListener(v -> {
            // 0 and 1 pick between the two WeChat targets inside LoginUtils; each button closes
            // the sheet right after starting its share.
            LoginUtils.getInstance().shareToWX(0, shareInfo);
            dismiss();
        });
        view.findViewById(R.id.share_to_friend).setOnClickListener(v -> {
            LoginUtils.getInstance().shareToWX(1, shareInfo);
            dismiss();
        });
    }
}
