/*
 * Shows the username/password login form and posts the credentials to "/login" through
 * BaseFragment's post(), once phone-state permission is held. A tap on the login button checks or
 * requests READ_PHONE_STATE, and both the granted path and the permission callbacks end in
 * startLogin(). startLogin() disables the button until success() or fail() re-enables it. Whether
 * onCreate received arguments decides what happens after success: with arguments the host activity
 * finishes with RESULT_OK. Focus changes on the two fields swap their leading icons and animate an
 * underline under the focused field.
 */
package com.rennetro.kdw.fragments;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.PublicActivity;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.net.HttpUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Login_Fragment extends BaseFragment implements View.OnFocusChangeListener {
    @BindView(R.id.user_edit)
    EditText userEdit;
    @BindView(R.id.pass_edit)
    EditText passEdit;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.img01)
    ImageView img01;
    @BindView(R.id.img02)
    ImageView img02;
    @BindView(R.id.cb_eyes)
    CheckBox checkBox;
    @BindView(R.id.run_view)
    View runView;
    @BindView(R.id.run_view02)
    View runView02;
    /**
     * Arguments captured in onCreate; success() only checks whether they are present, never their
     * contents.
     */
    private Bundle bundle;
    private static final String ACTION = "/login";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = this.getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.login_fragment, container, false);
        // Binding must come before the listener setup below, since it fills userEdit, passEdit and
        // checkBox.
        ButterKnife.bind(this, v);
        userEdit.setOnFocusChangeListener(this);
        passEdit.setOnFocusChangeListener(this);
        // Checking the eye box hides the password. Unchecking it gives the password field the user
        // field's input type, so the characters become readable.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            passEdit.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : userEdit.getInputType());
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            passEdit.setSelection(passEdit.getText().toString().length());
        });
        return v;
    }

    @OnClick(R.id.login_btn)
    public void login() {
        // Request code 200 ties this request to the @PermissionYes(200) and @PermissionNo(200)
        // handlers below, and callback(this) lets the library find them on this fragment.
        if (!AndPermission.hasPermission(mainActivity, "android.permission.READ_PHONE_STATE")) {
            AndPermission.with(this)
                    .requestCode(200)
                    .permission("android.permission.READ_PHONE_STATE")
                    .callback(this)
                    .start();
        } else {
            startLogin();
        }
    }

    @OnClick(R.id.forget_text)
    public void forget() {
        Bundle bundle = new Bundle();
        bundle.putString("class", "ForgetPassFragment");
        startActivity(PublicActivity.class, bundle);
    }

    /**
     * The button stays unclickable while a request is in flight; the empty-input branch, success()
     * and fail() each make it clickable again.
     */
    private void startLogin() {
        loginBtn.setClickable(false);
        String user = userEdit.getText().toString().trim();
        String pass = passEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
            Map<String, String> map = new HashMap<>(2);
            map.put("user", user);
            map.put("pass", pass);
            // Request type 0 is handed back to success() and fail(); this fragment does not branch
            // on it.
            post(ACTION, map, 0, true);
        } else {
            loginBtn.setClickable(true);
            HttpUtils.showToast(mainActivity, "用户名或密码不能为空");
        }

    }

    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        startLogin();
    }

    /**
     * On denial, login still starts if the phone-state permission is held. Otherwise the library's
     * settings dialog is shown with request code 400 and no login is sent.
     */
    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        if (AndPermission.hasPermission(mainActivity, "android.permission.READ_PHONE_STATE")) {
            startLogin();
        } else {
            AndPermission.defaultSettingDialog(this, 400)
                    .show();
        }
    }

    /**
     * jsonLogin is told whether arguments were present; with arguments the activity also finishes
     * with RESULT_OK so that its caller sees a completed login.
     */
    @Override
    public void success(int type, Object object) {
        super.success(type, object);
        loginBtn.setClickable(true);
        jsonLogin((String) object, true, bundle != null);
        if (bundle != null) {
            mainActivity.setResult(Activity.RESULT_OK);
            mainActivity.finish();
        }
    }

    @Override
    public void fail(int type, Object object) {
        super.fail(type, object);
        loginBtn.setClickable(true);
    }

    /**
     * Prefills the username, places the cursor after it and marks the password field selected. It
     * touches bound views, so it only works after onCreateView.
     */
    public void setUserName(String user) {
        userEdit.setText(user);
        userEdit.setSelection(userEdit.getText().toString().length());
        passEdit.setSelected(true);
    }

    /**
     * Both icons are recomputed on every focus event of either field. A field with text always
     * shows its _no icon; an empty field shows _no only when it is the view whose focus changed.
     * Example: moving from an empty user field to an empty password field ends with img01 on
     * top_left_icon and img02 on bottom_left_icon_no.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!userEdit.getText().toString().trim().equals("")) {
            img01.setImageResource(R.drawable.top_left_icon_no);
        } else {
            img01.setImageResource(v.getId() != R.id.user_edit ? R.drawable.top_left_icon : R.drawable.top_left_icon_no);
        }

        if (!passEdit.getText().toString().trim().equals("")) {
            img02.setImageResource(R.drawable.bottom_left_icon_no);
        } else {
            img02.setImageResource(v.getId() != R.id.pass_edit ? R.drawable.bottom_left_icon : R.drawable.bottom_left_icon_no);
        }
        // Only a gain of focus moves the highlight; the event of the field losing focus leaves
        // both lines alone.
        if (hasFocus) {
            if (v.getId() == R.id.user_edit) {
                changeLine(runView, runView02);
            } else {
                changeLine(runView02, runView);
            }
        }
    }

    /**
     * Colours v01 as active and v02 as inactive, then grows v01 horizontally from scale 0 to 1
     * over 300 ms, pivoting on its left edge. fillAfter keeps the final scale, and clearing both
     * animations first stops a half-finished grow on either line.
     */
    private void changeLine(View v01, View v02) {
        v01.clearAnimation();
        v02.clearAnimation();
        v01.setBackgroundColor(Color.parseColor("#f67b29"));
        v02.setBackgroundColor(Color.parseColor("#f3f3f3"));
        ScaleAnimation animation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        v01.startAnimation(animation);
    }

}
