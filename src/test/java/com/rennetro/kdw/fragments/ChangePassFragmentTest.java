/*
 * Opens ChangePassFragment from the security screen's third row and submits the old, new and
 * repeated passwords. A good change finishes the page, and AppHost.storeLogin with the new
 * password must then set uid again. Bad input is refused with toasts, and the page stays open.
 */
package com.rennetro.kdw.fragments;

import android.app.Activity;
import android.content.Intent;

import com.rennetro.host.AppHost;
import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.LoginActivityTest;
import com.rennetro.kdw.activity.PublicActivity;
import com.rennetro.kdw.utils.SharePreferenceUtil;

import org.junit.Test;

import static com.rennetro.kdw.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePassFragmentTest extends AppTest {


    /**
     * Starts PublicActivity on SecurityFragment, taps ll_item03, checks the fragment name in the
     * started intent and follows it.
     */
    private static Activity openFromSecurity() throws Exception {
        Activity security = start(PublicActivity.class, new Intent(app(), PublicActivity.class).putExtra("class", "SecurityFragment"));
        security.findViewById(R.id.ll_item03).performClick();
        Intent next = nextStarted();
        assertEquals("ChangePassFragment", next.getStringExtra("class"));
        return follow(next);
    }

    private static void submit(Activity page, String old, String pass, String verify) {
        type(page, R.id.et_pass01, old);
        type(page, R.id.et_pass02, pass);
        type(page, R.id.et_pass03, verify);
        page.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void passwordIsChanged() throws Exception {
        String user = login();
        Activity page = openFromSecurity();
        // 123456 is the old password that works for the account login() made, since this submit
        // succeeds.
        submit(page, "123456", "abcdef", "abcdef");
        assertTrue(waitFor(page::isFinishing));
        assertEquals("修改成功", toast());
        // uid is cleared first, so a non-empty uid afterwards shows that the login with the new
        // password succeeded.
        SharePreferenceUtil.putString(app(), "uid", "");
        AppHost.storeLogin(user, "abcdef");
        assertFalse(SharePreferenceUtil.getString(app(), "uid").isEmpty());
    }

    @Test
    public void badInputIsRefused() throws Exception {
        login();
        Activity page = openFromSecurity();
        submit(page, "123456", "123456", "123456");
        // The toast is read without waiting, so a new password equal to the old one is refused on
        // the click itself.
        assertEquals("新密码和原密码不能相同", toast());
        submit(page, "123456", "abcdef", "abcdeg");
        // Repeats that differ are refused the same way.
        assertEquals("两次密码不相同", toast());
        submit(page, "111111", "abcdef", "abcdef");
        // A wrong old password passes the local checks, so its refusal arrives as a reply and is
        // waited for.
        assertTrue(waitFor(() -> "原密码错误".equals(toast())));
        assertFalse(page.isFinishing());
    }
}
