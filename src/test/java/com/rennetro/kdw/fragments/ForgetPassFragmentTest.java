/*
 * Resets a password through ForgetPassFragment, reached from the login screen's forget link. The
 * first test makes an account with a bound phone through a phone login, then requests a reset code
 * for that phone and reads it from the stub BackendServer. It sets a new password and logs in with
 * it, and must get the same uid back. The second test checks that the code is refused for a user
 * name with no bound phone.
 */
package com.rennetro.kdw.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennetro.host.AppHost;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.LoginActivity;
import com.rennetro.kdw.activity.MainActivity;
import com.rennetro.kdw.activity.LoginActivityTest;
import com.rennetro.kdw.activity.PublicActivity;
import com.rennetro.kdw.utils.SharePreferenceUtil;

import org.junit.Test;

import stub.server.BackendServer;

import static com.rennetro.kdw.activity.LoginActivityTest.newPhone;
import static com.rennetro.kdw.activity.LoginActivityTest.requestCode;
import static com.rennetro.kdw.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgetPassFragmentTest extends AppTest {


    private static Activity openFromLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The forget link is waited for before it is tapped; the started intent must then name
        // ForgetPassFragment.
        assertTrue(waitFor(() -> login.findViewById(R.id.forget_text) != null));
        login.findViewById(R.id.forget_text).performClick();
        Intent next = nextStarted();
        assertEquals(PublicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ForgetPassFragment", next.getStringExtra("class"));
        return follow(next);
    }

    @Test
    public void passwordIsResetWithTheCodeSentToTheBoundPhone() throws Exception {
        // An account with a bound phone: the one a phone login makes.
        String phone = newPhone();
        Activity phoneLogin = start(PublicActivity.class, new Intent(app(), PublicActivity.class)
                .putExtra("class", "PhoneLoginFragment"));
        // The code obtained for phone is typed in, and the login must start MainActivity.
        type(phoneLogin, R.id.et_code, requestCode(phoneLogin, phone));
        phoneLogin.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The uid of this phone account is kept to compare after the reset.
        String uid = SharePreferenceUtil.getString(app(), "uid");

        Activity forget = openFromLogin();
        // The last code sent to phone is kept, so the new reset code can be told apart from the
        // login's code.
        String before = BackendServer.lastSmsCode(phone);
        type(forget, R.id.et_account, phone);
        forget.findViewById(R.id.tv_get_code).performClick();
        // Waits until the server has sent a different code for the phone.
        assertTrue(waitFor(() -> !before.equals(BackendServer.lastSmsCode(phone))));
        type(forget, R.id.et_code, BackendServer.lastSmsCode(phone));
        type(forget, R.id.et_pass, "654321");
        forget.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(forget::isFinishing));
        assertEquals("密码重置成功", toast());

        // uid is cleared, so the equality below shows that the new password logs into the same
        // account.
        SharePreferenceUtil.putString(app(), "uid", "");
        AppHost.storeLogin(phone, "654321");
        assertEquals(uid, SharePreferenceUtil.getString(app(), "uid"));
    }

    @Test
    public void codeIsRefusedForAnAccountWithoutPhone() throws Exception {
        String user = login();
        Activity forget = openFromLogin();
        // The account login() made has no bound phone.
        type(forget, R.id.et_account, user);
        View getCode = forget.findViewById(R.id.tv_get_code);
        getCode.performClick();
        assertTrue(waitFor(() -> "账号不存在或未绑定手机".equals(toast())));
        // The get-code control stays clickable after the refusal, so the code can be asked for
        // again.
        assertTrue(getCode.isClickable());
    }
}
