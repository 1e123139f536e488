/*
 * Change-password form with fields for the current password, the new one and a repeat. Submit
 * checks the input locally, then posts to /user/pass with the uid and token; success closes the
 * host activity. Each field has an eye checkbox that toggles masking. Focus changes update a
 * per-field icon and animate a colored underline under the focused field. All listeners are
 * attached in onCreateView after ButterKnife has bound the views.
 */
package com.rennetro.kdw.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePassFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener    {

    /**
     * Bound fields are package-private so the generated ChangePassFragment_ViewBinding can assign
     * and clear them.
     */
    @BindView(R.id.et_pass01)
    EditText et_pass01;

    @BindView(R.id.et_pass02)
    EditText et_pass02;

    @BindView(R.id.et_pass03)
    EditText et_pass03;

    @BindView(R.id.cb_eyes)
    CheckBox cb_eyes;

    @BindView(R.id.cb_eyes2)
    CheckBox cb_eyes2;

    @BindView(R.id.cb_eyes3)
    CheckBox cb_eyes3;

    @BindView(R.id.img01)
    ImageView img01;

    @BindView(R.id.img02)
    ImageView img02;

    @BindView(R.id.img03)
    ImageView img03;

    @BindView(R.id.view01)
    View view01;

    @BindView(R.id.view02)
    View view02;

    @BindView(R.id.view03)
    View view03;

    /**
     * Checks run in order and stop at the first failure with a toast. Example: old "abc", new
     * "abc" is rejected as unchanged. Old "abc", new "xyz", repeat "xy" is rejected as a mismatch.
     * Values are trimmed first, so " abc" and "abc" count as the same password.
     */
    @OnClick(R.id.btn_submit)
    public void startChange() {
        String oldPass = et_pass01.getText().toString().trim();
        String pass = et_pass02.getText().toString().trim();
        String verify = et_pass03.getText().toString().trim();
        if (TextUtils.isEmpty(oldPass) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(verify)) {
            HttpUtils.showToast(mainActivity, "输入不能为空");
            return;
        }

        if (oldPass.equals(pass)) {
            HttpUtils.showToast(mainActivity, "新密码和原密码不能相同");
            return;
        }

        if (!pass.equals(verify)) {
            HttpUtils.showToast(mainActivity, "两次密码不相同");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("token", getToken());
        map.put("oldpass", oldPass);
        map.put("pass", pass);
        map.put("verify", verify);

        // success below handles the reply without checking the type value passed here.
        post("/user/pass", map, 0, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_changepass, container, false);
        ButterKnife.bind(this, view);

        cb_eyes.setOnCheckedChangeListener(this);
        cb_eyes2.setOnCheckedChangeListener(this);
        cb_eyes3.setOnCheckedChangeListener(this);

        et_pass01.setOnFocusChangeListener(this);
        et_pass02.setOnFocusChangeListener(this);
        et_pass03.setOnFocusChangeListener(this);
        return view;
    }

    @Override
    public void success(int type, Object data) {
        HttpUtils.showToast(mainActivity, "修改成功");
        // Finishing the host activity also removes this fragment.
        mainActivity.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.equals(cb_eyes)) {
            // Checked masks the text as a password; unchecked shows it plain. Changing the input
            // type can move the cursor, so it is put back at the end of the text.
            et_pass01.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
            et_pass01.setSelection(et_pass01.getText().toString().length());
        } else if (buttonView.equals(cb_eyes2)) {
            et_pass02.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
            et_pass02.setSelection(et_pass02.getText().toString().length());
        } else if (buttonView.equals(cb_eyes3)) {
            et_pass03.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
            et_pass03.setSelection(et_pass03.getText().toString().length());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, and recomputes all three icons every time. A
        // field gets the _no icon if it has text or is the view whose focus just changed;
        // otherwise it gets the plain icon.
        String s = et_pass01.getText().toString().trim();

        if (!s.equals("")) {
            img01.setImageResource(R.drawable.bottom_left_icon_no);
        } else {
            img01.setImageResource(
                    v.getId() == R.id.et_pass01 ?
                            R.drawable.bottom_left_icon_no :
                            R.drawable.bottom_left_icon
            );
        }

        s = et_pass02.getText().toString().trim();
        if (!s.equals("")) {
            img02.setImageResource(R.drawable.bottom_left_icon_no);
        } else {
            img02.setImageResource(
                    v.getId() == R.id.et_pass02 ?
                            R.drawable.bottom_left_icon_no :
                            R.drawable.bottom_left_icon
            );
        }

        s = et_pass03.getText().toString().trim();
        if (!s.equals("")) {
            img03.setImageResource(R.drawable.bottom_left_icon_no);
        } else {
            img03.setImageResource(
                    v.getId() == R.id.et_pass03 ?
                            R.drawable.bottom_left_icon_no :
                            R.drawable.bottom_left_icon
            );
        }

        // The underline moves only when focus is gained; any view other than the first two fields
        // falls through to the third underline.
        if (hasFocus) {
            if (v.getId() == R.id.et_pass01) {
                changeLine(view01, view02, view03);
            } else if (v.getId() == R.id.et_pass02) {
                changeLine(view02, view01, view03);
            } else {
                changeLine(view03, view02, view01);
            }
        }
    }

    /**
     * Highlights the first argument and greys the other two. Animations are cleared first so an
     * earlier fill-after scale does not linger. The scale runs from 0 to full width with its pivot
     * at the left edge, so the line grows left to right over 300 ms and stays full width
     * afterwards.
     */
    private void changeLine(View view, View view2, View view3) {
        view.clearAnimation();
        view2.clearAnimation();
        view3.clearAnimation();
        view.setBackgroundColor(Color.parseColor("#f67b29"));
        view2.setBackgroundColor(Color.parseColor("#f3f3f3"));
        view3.setBackgroundColor(Color.parseColor("#f3f3f3"));
        ScaleAnimation animation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
