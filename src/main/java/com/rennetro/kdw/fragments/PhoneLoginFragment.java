/*
 * Runs phone-number login with an SMS code. getCode() posts the number to "/sms" as request type
 * 0, and startLogin() posts the number and code to "/mobile" as type 1. success() branches on that
 * type: for 0 it reads data.time from the reply and starts a countdown on the get-code text; for 1
 * it stores the login through jsonLogin and either finishes with RESULT_OK when arguments were
 * passed or removes LoginActivity. fail() re-enables both controls, and onDestroy cancels a
 * running countdown.
 */
package com.rennetro.kdw.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.LoginActivity;
import com.rennetro.kdw.activity.MyWebViewActivity;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.AppManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginFragment extends BaseFragment implements View.OnFocusChangeListener{
    private Bundle bundle;
    /**
     * Holds the most recent countdown; a new one is created on each successful code request, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.view01)
    View view01;
    @BindView(R.id.view02)
    View view02;

    @Override
    public void success(int type, Object object) {
        btnLogin.setClickable(true);
        // Type 1 is the "/mobile" login answer and type 0 is the "/sms" code answer, matching the
        // tags passed to post().
        if (type == 1) {
            jsonLogin((String) object, true, bundle!=null);
            if (bundle!=null){
                mainActivity.setResult(Activity.RESULT_OK);
                mainActivity.finish();
            }else {
                AppManager.getInstance().removeActivity(LoginActivity.class);
            }

        } else if (type == 0) {
            try {
                JSONObject result = new JSONObject((String) object);
                // data.time is in seconds, so a time of 60 becomes a 60000 ms countdown.
                int time = result.getJSONObject("data").getInt("time");
                // The toast appears only when the reply's message is non-empty, and it shows fixed
                // text rather than the server's message.
                if (!result.optString("message").equals(""))
                    HttpUtils.showToast(mainActivity, "验证码发送成功");
                startTimer(time * 1000);
            } catch (JSONException e) {
                e.printStackTrace();
                tvGetCode.setClickable(true);
            }
        }
    }

    @Override
    public void fail(int type, Object object) {
        super.fail(type, object);
        btnLogin.setClickable(true);
        // the code link stays off while a countdown runs
        tvGetCode.setClickable(timer == null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = this.getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_phonelogin,container,false);
        ButterKnife.bind(this,v);
        etPhone.setOnFocusChangeListener(this);
        etCode.setOnFocusChangeListener(this);
        return v;
    }

    /**
     * Cancelling keeps onTick and onFinish from writing to tvGetCode after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    /**
     * Ticks every 1000 ms and shows the whole seconds left; the division truncates, so 59999 ms
     * remaining displays as 59.
     */
    private void startTimer(long time) {
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                tvGetCode.setText("重新获取(" + seconds + "秒)");
            }

            @Override
            public void onFinish() {
                timer.cancel();
                timer = null;
                tvGetCode.setClickable(true);
                tvGetCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    @OnClick(R.id.iv_exit)
    public void exit() {
        mainActivity.finish();
    }

    @OnClick(R.id.tv_xieyi)
    public void xieyi() {
        Bundle bundle = new Bundle();
        bundle.putString("url", HttpUtils.DEFAULTURL + "/registerProtocol.html");
        bundle.putString("title", mainActivity.getResources().getString(R.string.xieyi));
        startActivity(MyWebViewActivity.class, bundle);
    }

    /**
     * The text is made unclickable before validation, so a double tap cannot post twice while the
     * first request is pending.
     */
    @OnClick(R.id.tv_get_code)
    public void getCode() {
        tvGetCode.setClickable(false);
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())){
            tvGetCode.setClickable(true);
            HttpUtils.showToast(mainActivity, "手机号不能为空");
            return;
        }
        String url = "/sms";
        Map<String, String> map = new HashMap<>();
        map.put("user", etPhone.getText().toString().trim());
        map.put("type", "login");
        post(url, map, 0, true);
    }

    /**
     * Same disable-until-answer pattern as getCode(): the empty-input branch, success() and fail()
     * make btnLogin clickable again.
     */
    @OnClick(R.id.btn_login)
    public void startLogin() {
        btnLogin.setClickable(false);
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            String url = "/mobile";
            Map<String, String> map = new HashMap<>();
            map.put("user", phone);
            map.put("code", code);
            post(url, map, 1, true);
        } else {
            btnLogin.setClickable(true);
            HttpUtils.showToast(mainActivity, "手机号或验证码不能为空");
        }
    }

    /**
     * Same icon rule as the password form: a field with text shows its filled icon
     * (top_left_icon_no, icon2), and an empty field shows it only when it is the view whose focus
     * changed.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!etPhone.getText().toString().trim().equals("")) {
            iv01.setImageResource(R.drawable.top_left_icon_no);
        } else {
            iv01.setImageResource(v.getId() != R.id.et_phone ? R.drawable.top_left_icon : R.drawable.top_left_icon_no);
        }

        if (!etCode.getText().toString().trim().equals("")) {
            iv02.setImageResource(R.drawable.icon2);
        } else {
            iv02.setImageResource(v.getId() != R.id.et_code ? R.drawable.icon_1 : R.drawable.icon2);
        }
        if (hasFocus) {
            if (v.getId() == R.id.et_phone) {
                changeLine(view01, view02);
            } else {
                changeLine(view02, view01);
            }
        }
    }

    /**
     * Highlights v01 and grows it from zero width at its left edge over 300 ms, keeping the end
     * state; v02 is greyed without animation.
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
