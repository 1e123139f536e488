/*
 * Dialog for choosing a picture that inflates the photo_select layout in onCreate. Its
 * constructors are protected, so it can be created only from its own package or from a subclass.
 * createAlert pins the window to the bottom of the screen and allows cancelling.
 */
package com.rennetro.kdw.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.rennetro.kdw.R;

/**
 * desc   : 选择图片弹窗
 */

public class PhotoDialog extends AlertDialog {

    protected PhotoDialog(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    protected PhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Both constructors set this before onCreate runs, and onCreate needs it to inflate the
     * layout.
     */
    private LayoutInflater inflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(inflater.inflate(R.layout.photo_select, null));
    }

    /**
     * Places the window at the bottom of the screen and lets back or an outside touch cancel it.
     */
    private void createAlert() {
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
    }
}
