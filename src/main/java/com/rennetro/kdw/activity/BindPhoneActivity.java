/*
 * Serves two flows from one form: binding a phone number with an SMS code, or, when started with
 * extra auth == 2, submitting a name and ID-card number for real-name verification. getCode posts
 * to /sms and a successful reply starts a countdown on the get-code button, using the seconds the
 * server returns. startChange posts to /card or /user/bind. success and fail branch on the same
 * type constants that were passed to post. The flags isCard and force are set once in init and
 * then steer submission, the result and back navigation. When force == 1 the screen cannot be
 * cancelled: success opens MainActivity and back opens LoginActivity.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseActivity;
import com.rennetro.kdw.net.HttpUtils;
import com.rennetro.kdw.utils.AppManager;
import com.rennetro.kdw.views.MyTitleView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Request tags passed to post and compared in success; they must stay distinct so each reply
     * reaches the right branch.
     */
    private static final int SMS = 0;
    private static final int CARD = 1;
    private static final int BIND = 2;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.title_view)
    MyTitleView title_view;


    @BindView(R.id.view01)
    View view01;
    @BindView(R.id.view02)
    View view02;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.iv_02)
    ImageView iv_02;
    /**
     * Created only after a successful SMS reply and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    private String uid;
    private String token;
    /**
     * True only when the auth extra equals 2; in that mode et_phone holds a name and et_code holds
     * an ID-card number.
     */
    private boolean isCard;
    /**
     * Stays 0 when there are no extras and is -1 when the force extra is missing; only 1 selects
     * the forced flow.
     */
    private int force;
    /**
     * Captured at submit time because success reads it after the request returns.
     */
    private String user;

    @Override
    public void success(int type, Object response) {
        // getCode disabled the button before posting; it is re-enabled here, and a started
        // countdown disables it again on its first tick.
        tv_get_code.setClickable(true);
        if (type == SMS) {
            try {
                // The server sends seconds and CountDownTimer takes milliseconds, e.g. time 60
                // becomes 60000. If parsing fails no countdown starts, but the success toast is
                // still shown.
                startTimer(new JSONObject((String) response).getJSONObject("data").getInt("time") * 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtils.showToast(this, "验证码发送成功");
        } else if (type == CARD || type == BIND) {
            HttpUtils.showToast(this, "修改成功");
            // Forced flow: finishes the activity AppManager returns, opens MainActivity, then
            // closes this screen instead of returning a result.
            if (force == 1) {        // 强制绑定
                AppManager.getInstance().getActivity().finish();
                startActivity(MainActivity.class);
                finish();
            } else {
                Intent data = new Intent();
                // In card mode the "phone" extra carries et_code's text; otherwise it carries the
                // submitted user value.
                if (isCard) {
                    data.putExtra("phone", et_code.getText().toString());
                } else {
                    data.putExtra("phone", user);
                }
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void fail(int type, Object response) {
        super.fail(type, response);
        // Re-enables get-code after any failed request so the user can retry.
        tv_get_code.setClickable(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(true);
        // uid and token are read once here and added to every request this screen sends.
        uid = getUid();
        token = getToken();
        init();
    }

    private void init() {
        et_phone.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to -1, so only an explicit 2 switches to card mode; any other value keeps
            // the phone-binding form.
            int auth = extras.getInt("auth", -1);
            force = extras.getInt("force", -1);
            if (auth == 2) {
                isCard = true;
                title_view.setText("实名认证");
                // Card mode needs no SMS code, so the button is hidden and the first field becomes
                // plain text for a name.
                tv_get_code.setVisibility(View.GONE);
                et_phone.setHint("请输入姓名");
                et_phone.setInputType(InputType.TYPE_CLASS_TEXT);
                et_code.setHint("请输入身份证号");
            }
            // Forced mode removes the title bar's ways to leave the screen.
            if (force == 1) {
                title_view.setCancle();
                title_view.setIv_exitVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In forced mode back clears every activity and goes to login, so the user cannot skip
        // this step.
        if (force == 1) {
            AppManager.getInstance().closeAllActivity();
            startActivity(LoginActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer touch this screen's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_code})
    public void getCode() {
        // Disabled at once to block repeat requests; each exit path re-enables it: the empty check
        // below, success and fail.
        tv_get_code.setClickable(false);
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            tv_get_code.setClickable(true);
            HttpUtils.showToast(this, "手机号不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user", et_phone.getText().toString().trim());
        params.put("uid", uid);
        params.put("token", token);
        params.put("type", "bind");
        post("/sms", params, SMS, true);
    }

    @OnClick({R.id.btn_submit})
    public void startChange() {
        user = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        // Both fields are required in both modes; only the error text differs.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(code)) {
            if (isCard) {
                HttpUtils.showToast(this, "姓名或身份证号码不能为空");
            } else {
                HttpUtils.showToast(this, "手机号或验证码不能为空");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // Card mode sends name and card to /card; phone mode sends user and code to /user/bind.
        if (isCard) {
            params.put("name", user);
            params.put("card", code);
            post("/card", params, CARD, true);
        } else {
            params.put("user", user);
            params.put("code", code);
            post("/user/bind", params, BIND, true);
        }


    }

    private void startTimer(long millis) {
        // Ticks once a second; the label shows whole seconds left by integer division, e.g. 59400
        // ms shows 59.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Set again on every tick so the button stays locked for the whole countdown.
                tv_get_code.setClickable(false);
                long time = millisUntilFinished / 1000;
                tv_get_code.setText("重新获取(" + time + "秒)");
            }

            @Override
            public void onFinish() {
                // Restores the default label and lets the user request a new code.
                timer.cancel();
                tv_get_code.setClickable(true);
                tv_get_code.setText("获取验证码");
            }
        };
        timer.start();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A field with text always shows its active icon; an empty field shows it only when it is
        // the view whose focus just changed.
        if (!et_phone.getText().toString().trim().equals("")) {
            iv_01.setImageResource(R.drawable.top_left_icon_no);
        } else {
            iv_01.setImageResource(v.getId() == R.id.et_phone ? R.drawable.top_left_icon_no : R.drawable.top_left_icon);
        }
        if (!et_code.getText().toString().trim().equals("")) {
            iv_02.setImageResource(R.drawable.icon2);
        } else {
            iv_02.setImageResource(v.getId() == R.id.et_code ? R.drawable.icon2 : R.drawable.icon_1);
        }
        // Scales width from 0 to 1 with the pivot at the left edge, so the underline grows left to
        // right over 300 ms; fill-after keeps it full width.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        // Only gaining focus changes the underlines: the focused field's line turns orange and
        // animates, and the other is dimmed to translucent black.
        if (hasFocus) {
            if (v.getId() == R.id.et_phone) {
                view02.setBackgroundColor(Color.parseColor("#44000000"));
                view01.setBackgroundColor(Color.parseColor("#f67b29"));
                view01.startAnimation(scaleAnimation);
            } else {
                view01.setBackgroundColor(Color.parseColor("#44000000"));
                view02.setBackgroundColor(Color.parseColor("#f67b29"));
                view02.startAnimation(scaleAnimation);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }
}
