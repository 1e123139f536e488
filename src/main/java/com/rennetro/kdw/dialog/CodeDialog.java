/*
 * Shows a centered dialog holding a gift code. The user can copy the code to the clipboard, or
 * close the dialog and open the gift list screen. The constructor stores the code and the context.
 * onCreate then inflates the layout and calls init, which fills in the code text and wires both
 * buttons.
 */
package com.rennetro.kdw.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MyGiftActivity;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.net.HttpUtils;

/**
 * desc   : 礼包码复制
 */

public class CodeDialog extends Dialog {

    private LayoutInflater inflater;
    private String code;
    private Context mContext;

    /**
     * Passes no code, so the code text view is filled with null.
     */
    public CodeDialog(@NonNull Context context) {
        this(context, 0, null);
    }

    /**
     * Whatever themeResId is passed, the dialog is always built with R.style.MyDialog.
     */
    public CodeDialog(@NonNull Context context, int themeResId, String code) {
        super(context, R.style.MyDialog);
        this.code = code;
        this.mContext = context;
        // Inflater is built from the same context that onCreate later inflates the layout with.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(inflater.inflate(R.layout.dialog_gift_item, null));
        init(code);
    }

    private void init(String giftCode) {
        ((TextView) findViewById(R.id.code_text)).setText(giftCode);

        // Closing also opens MyGiftActivity through the stored context, so that context must be a
        // BaseActivity; any other context makes this cast throw ClassCastException.
        findViewById(R.id.close_text).setOnClickListener(v -> {
            dismiss();
            ((BaseActivity) mContext).startActivity(MyGiftActivity.class);
        });
        // Copies exactly the code shown in the text view, under the clip label "code", then
        // confirms with a toast.
        findViewById(R.id.copy).setOnClickListener(v -> {
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("code", giftCode);
            clipboardManager.setPrimaryClip(clipData);
            HttpUtils.showToast(mContext, "复制成功");
        });

        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
    }
}
