/*
 * Registers a new account from a user name, password and code entered in three fields. A tap on
 * register_btn first makes sure READ_PHONE_STATE is held, and asks for it with request code 200
 * when it is not. The grant callback, or a direct pass, leads to startRegister, which posts the
 * trimmed inputs and disables the button until success or fail re-enables it. On success the reply
 * goes to jsonLogin, LoginActivity is told the registered name and the fields are emptied. Focus
 * and checkbox listeners restyle the field icons, move the orange underline and switch the masking
 * of the password and code fields.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.LoginActivity;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.net.HttpUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册页面
 */
public class Register_Fragment extends BaseFragment implements
        View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request path handed to post for every registration attempt.
     */
    private static final String ACTION = "/register";

    @BindView(R.id.user_edit)
    EditText register_user;
    @BindView(R.id.pass_edit)
    EditText register_pass;
    @BindView(R.id.verify_edit)
    EditText verify_edit;
    @BindView(R.id.img01)
    ImageView img01;
    @BindView(R.id.img02)
    ImageView img02;
    @BindView(R.id.img03)
    ImageView img03;
    @BindView(R.id.cb_eyes)
    CheckBox cb_eyes;
    @BindView(R.id.cb_eyes2)
    CheckBox cb_eyes2;
    @BindView(R.id.run_view01)
    View run_view01;
    @BindView(R.id.run_view02)
    View run_view02;
    @BindView(R.id.run_view03)
    View run_view03;
    @BindView(R.id.register_btn)
    Button register_btn;


    @Override
    public void success(int id, Object data) {
        // Undoes the disable done in startRegister so that a later attempt can be made.
        register_btn.setClickable(true);
        // The reply must be a String here, or the cast throws before the toast or any field
        // clearing.
        jsonLogin((String) data, false,false);
        HttpUtils.showToast(mainActivity,"注册成功");
        ((LoginActivity) mainActivity).stopRegister(register_user.getText().toString());
        // Cleared only after the line above has read the user name for LoginActivity; clearing
        // first would pass an empty name. mainActivity must be a LoginActivity or that cast
        // throws.
        register_user.setText("");
        register_pass.setText("");
        verify_edit.setText("");
    }

    @Override
    public void fail(int id, Object data) {
        super.fail(id, data);
        // Re-enabled after the base handling so that a failed request does not leave the button
        // unusable.
        register_btn.setClickable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_fragment, container,
                false);
        //将View绑定到 ButterKnife
        ButterKnife.bind(this, view);
        //给EditText的焦点切换增加监听
        register_user.setOnFocusChangeListener(this);
        // All three edits share one listener, so a focus change on any of them recomputes every
        // icon.
        register_pass.setOnFocusChangeListener(this);
        verify_edit.setOnFocusChangeListener(this);
        //CheckBox状态切换监听
        cb_eyes.setOnCheckedChangeListener(this);
        // Both eye checkboxes also share one handler, which tells them apart by identity inside
        // onCheckedChanged.
        cb_eyes2.setOnCheckedChangeListener(this);
        return view;
    }

    @OnClick(R.id.xieyi_Text)
    public void xieyi() {
        Bundle bundle = new Bundle();
        // The protocol page is loaded from HttpUtils.DEFAULTURL with this path appended, under the
        // title from R.string.xieyi.
        bundle.putString("url", HttpUtils.DEFAULTURL + "/registerProtocol.html");
        bundle.putString("title", mainActivity.getResources().getString(R.string.xieyi));
        startActivity(MyWebViewActivity.class, bundle);
    }

    @OnClick(R.id.register_btn)
    public void register() {
        // Request code 200 ties the outcome to the PermissionYes(200) and PermissionNo(200)
        // methods below, which AndPermission finds through callback(this).
        if (!AndPermission.hasPermission(mainActivity, "android.permission.READ_PHONE_STATE")) {
            AndPermission.with(this)
                    .requestCode(200)
                    .permission("android.permission.READ_PHONE_STATE")
                    .callback(this)
                    .start();
        } else {
            startRegister();
        }
    }

    private void startRegister() {
        // Disabled before validation to block a second submit while a request is in flight; every
        // exit path below, or success and fail, turns it back on.
        register_btn.setClickable(false);
        String user = register_user.getText().toString().trim();
        String pass = register_pass.getText().toString().trim();
        String verify = verify_edit.getText().toString().trim();
        // All three trimmed values must be non-empty, and input made only of spaces counts as
        // empty. For example, user "  " fails even when the password and code are filled.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(verify)) {
            // Capacity 3 matches the three keys put below.
            Map<String, String> params = new HashMap<>(3);
            params.put("user", user);
            params.put("pass", pass);
            params.put("verify", verify);
            post(ACTION, params, 0, true);
        }else{
            register_btn.setClickable(true);
            HttpUtils.showToast(mainActivity,"用户名或密码不能为空");
        }
    }

    @PermissionYes(200)
    private void getPermissionYes(List<String> grantedPermissions) {
        // 申请权限成功，可以去做点什么了
        startRegister();
    }

    /**
     * On refusal the code checks the phone-state permission again with AndPermission.hasPermission.
     * If that check passes, registration goes ahead anyway; otherwise the default settings dialog
     * opens with request code 400.
     */
    @PermissionNo(200)
    private void getPermissionNo(List<String> deniedPermissions) {
        // 申请权限失败。
        // 用AndPermission.hasPermission()去判断，这次失败，下次申请可能就会成功，或者永远不成功(当点击了不再询问)。
        if (AndPermission.hasPermission(mainActivity, "android.permission.READ_PHONE_STATE")) {
            // 如果有就去干想干的事情吧
            startRegister();
        } else {
            // 如果没有就提醒用户为啥不给权限总是不成功。
            AndPermission.defaultSettingDialog(this, 400).show();
        }
    }

    // 当焦点发生改变之后触发
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 焦点得到，此时图片应该高亮
        // 第一个判断，此时焦点无论在不在自身，只要有数据，就是高亮图片
        // 第二个判断，如果没数据，就看焦点在不在自身，在就高亮，不在就灰色
        if (!register_user.getText().toString().trim().equals("")) {
            // A field's icon uses the _no drawable when the field holds text or is the view that
            // reported the change, and the plain drawable otherwise. Example: with user "abc", an
            // empty password and an event from verify_edit, img01 and img03 get the _no icons and
            // img02 gets the plain one.
            img01.setImageResource(R.drawable.top_left_icon_no);
        } else {
            if (v.getId() == R.id.user_edit) {
                img01.setImageResource(R.drawable.top_left_icon_no);
            } else {
                img01.setImageResource(R.drawable.top_left_icon);
            }
        }
        if (!register_pass.getText().toString().trim().equals("")) {
            img02.setImageResource(R.drawable.bottom_left_icon_no);
        } else {
            if (v.getId() == R.id.pass_edit) {
                img02.setImageResource(R.drawable.bottom_left_icon_no);
            } else {
                img02.setImageResource(R.drawable.bottom_left_icon);
            }
        }
        if (!verify_edit.getText().toString().trim().equals("")) {
            img03.setImageResource(R.drawable.bottom_left_icon_no);
        } else {
            if (v.getId() == R.id.verify_edit) {
                img03.setImageResource(R.drawable.bottom_left_icon_no);
            } else {
                img03.setImageResource(R.drawable.bottom_left_icon);
            }
        }

        // Underlines move only when a field gains focus; a focus-lost event updates the icons
        // alone.
        if (hasFocus) {
            if (v.getId() == R.id.user_edit) {
                changeLine(run_view01, run_view02, run_view03);
            } else if (v.getId() == R.id.pass_edit) {
                changeLine(run_view02, run_view01, run_view03);
            } else {
                // Any view other than the first two is taken as verify_edit, whose underline
                // becomes the highlighted one.
                changeLine(run_view03, run_view02, run_view01);
            }
        }
    }

    /**
     * 展示过渡动画
     * @param scaleView 获得焦点的下划线
     * @param uView 其他下划线
     * @param bUView 其他下划线
     */
    private void changeLine(View scaleView, View uView, View bUView) {
        // 清除之前的动画
        scaleView.clearAnimation();
        // Clearing first stops an earlier fill-after scale from holding an old underline at its
        // animated size.
        uView.clearAnimation();
        bUView.clearAnimation();

        scaleView.setBackgroundColor(Color.parseColor("#f67b29"));
        uView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        bUView.setBackgroundColor(Color.parseColor("#f3f3f3"));

        // Scales x from 0 to 1 with y fixed at 1, pivoting on the view's left edge, so the orange
        // line grows rightward across its width.
        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f);
        sa.setDuration(300);
        // Keeps the final full-width state after the 300 ms run ends instead of snapping back.
        sa.setFillAfter(true);
        scaleView.startAnimation(sa);
    }

    /**
     * CheckBox 状态发生变化
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // cb_eyes controls the password field; any other button, in practice cb_eyes2, controls
        // the code field.
        if (buttonView.equals(cb_eyes)) {
            // When checked, the field gets the text-password type, which masks input; when
            // unchecked, it copies register_user's input type.
            register_pass.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : register_user.getInputType());
            // Puts the cursor after the last character, since changing the input type can move it.
            register_pass.setSelection(register_pass.getText().toString()
                    .length());
        } else {
            verify_edit.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD
                    : register_user.getInputType());
            // Same cursor placement for the code field.
            verify_edit.setSelection(verify_edit.getText().toString().length());
        }
    }
}
