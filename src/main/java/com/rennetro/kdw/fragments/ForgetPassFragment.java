/*
 * Runs the password reset screen: the user requests an SMS code, then submits account, code and
 * new password. Both requests go through the inherited post, and the success and fail callbacks
 * tell them apart by request type, 1 for the code and 0 for the reset. Each click handler disables
 * its own control before posting, and the callbacks or the countdown re-enable it. A successful
 * code request starts a countdown held in timer, which is non-null only while it runs and keeps
 * the code link unclickable for that time.
 */
package com.rennetro.kdw.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennetro.kdw.R;
import com.rennetro.kdw.base.BaseFragment;
import com.rennetro.kdw.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 */

public class ForgetPassFragment extends BaseFragment implements View.OnFocusChangeListener {

    /**
     * Input-state icons beside the account, code and password fields; onFocusChange swaps their
     * images.
     */
    @BindView(R.id.iv_img01)
    ImageView iv_img01;
    @BindView(R.id.iv_img02)
    ImageView iv_img02;
    @BindView(R.id.iv_img03)
    ImageView iv_img03;
    @BindView(R.id.et_account)
    EditText et_account;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.cb_eyes)
    CheckBox cb_eyes;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Null whenever no countdown is running; fail reads this to decide whether the code link may
     * be clicked again.
     */
    private CountDownTimer timer;

    @Override
    public void success(int requestType, Object data) {
        // Type 0 is the reset posted by submit; on success the host activity closes, so the submit
        // button is not re-enabled here.
        if (requestType == 0) {
            HttpUtils.showToast(mainActivity, "密码重置成功");
            mainActivity.finish();
        }
        if (requestType == 1) {
            HttpUtils.showToast(mainActivity, "验证码发送成功");
            try {
                // The response must be a JSON string whose "data" object holds "time" in seconds;
                // on a parse failure there is no countdown and the code link is clickable again.
                JSONObject object = new JSONObject((String) data);
                JSONObject resultData = object.getJSONObject("data");
                //验证码时间
                int time = resultData.getInt("time");
                // Seconds to milliseconds, e.g. time 60 gives 60000, a one-minute countdown during
                // which the code link stays unclickable.
                startTimer(time * 1000);
            } catch (JSONException e) {
                e.printStackTrace();
                tv_get_code.setClickable(true);
            }
        }
    }

    @Override
    public void fail(int requestType, Object data) {
        // Failure re-enables both controls because each click handler disables its own control
        // before posting; the code link stays off while a countdown runs.
        super.fail(requestType, data);
        btn_submit.setClickable(true);
        tv_get_code.setClickable(timer == null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_forget, container, false);
        ButterKnife.bind(this, view);
        //获取焦点改变控件颜色
        et_account.setOnFocusChangeListener(this);
        et_code.setOnFocusChangeListener(this);
        et_pass.setOnFocusChangeListener(this);
        // Checked forces the hidden-password input type; unchecked copies whatever input type the
        // account field has.
        cb_eyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //设置EditText为密码输入
                    et_pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    et_pass.setInputType(et_account.getInputType());
                }
                //把光标放在字符最后一位
                et_pass.setSelection(et_pass.getText().toString().length());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from writing into the text view once the fragment is
        // destroyed.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    //重新获取验证码计时器
    private void startTimer(long millis) {
        // Ticks once per second; the integer division drops the remainder, so a 60000 ms timer
        // shows about 60 and counts down until onFinish restores the link.
        timer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                tv_get_code.setText("重新获取(" + time + "秒)");
            }

            @Override
            public void onFinish() {
                // Clearing timer lets fail re-enable the code link again after the countdown is
                // over.
                timer.cancel();
                timer = null;
                //可以重新点击
                tv_get_code.setClickable(true);
                //文本恢复原来的文本
                tv_get_code.setText("获取验证码");
            }
        };
        //开启计时器
        timer.start();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Disabled first so repeated taps cannot post twice; it is re-enabled below on empty input
        // or by fail.
        btn_submit.setClickable(false);
        String account = et_account.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        String pass = et_pass.getText().toString().trim();
        // The fields are trimmed before this check, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass) || TextUtils.isEmpty(code)) {
            btn_submit.setClickable(true);
            HttpUtils.showToast(mainActivity, "账号或密码或验证码不能为空");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("user", account);
            map.put("code", code);
            map.put("pass", pass);
            // Request type 0 routes the answer to the reset branch of success.
            post("/resets", map, 0, true);
        }
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // Disabled first so repeated taps cannot request several codes; re-enabled on empty input,
        // by fail, or when the countdown ends.
        tv_get_code.setClickable(false);
        String account = et_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            tv_get_code.setClickable(true);
            HttpUtils.showToast(mainActivity, "账号不能为空");
        } else {
            //获取验证码
            Map<String, String> map = new HashMap<>();
            map.put("user", et_account.getText().toString().trim());
            map.put("type", "reset");
            // Request type 1 routes the answer to the code branch of success, which starts the
            // countdown.
            post("/sms", map, 1, true);
        }
    }

    /**
     * Refreshes all three icons on every focus change and uses only which view fired, not
     * hasFocus: each icon takes its active variant when its field holds non-blank text or is the
     * view passed in, otherwise the idle one.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //如果输入框没有内容，就让其为焦点状态，否则，是正常状态
        if (!et_account.getText().toString().trim().equals("")) {
            iv_img01.setImageResource(R.drawable.top_left_icon_no);
        } else {
            iv_img01.setImageResource(v.getId() == R.id.et_account ? R.drawable.top_left_icon_no : R.drawable.top_left_icon);
        }
        if (!et_code.getText().toString().trim().equals("")) {
            iv_img02.setImageResource(R.drawable.icon2);
        } else {
            iv_img02.setImageResource(v.getId() == R.id.et_code ? R.drawable.icon2 : R.drawable.icon_1);
        }
        if (!et_pass.getText().toString().trim().equals("")) {
            iv_img03.setImageResource(R.drawable.bottom_left_icon_no);
        } else {
            iv_img03.setImageResource(v.getId() == R.id.et_pass ? R.drawable.bottom_left_icon_no : R.drawable.bottom_left_icon);
        }
    }
}
