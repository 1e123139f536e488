/*
 * Covers BindPhoneActivity when binding is forced. A login the backend flags makes the splash open
 * it with force 1, and the title's back icon is hidden and does nothing. Submitting a code for a
 * new phone toasts and opens the main screen, and Back goes to the login screen instead.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.views.MyTitleView;

import org.junit.Test;

import stub.server.BackendServer;

import static com.rennetro.kdw.activity.LoginActivityTest.newPhone;
import static com.rennetro.kdw.activity.LoginActivityTest.requestCode;
import static com.rennetro.kdw.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Binding a phone when the backend forces it at sign-in. */
public class BindPhoneActivityTest extends AppTest {


    @Test
    public void forcedBindingOpensTheMainScreen() throws Exception {
        // login() returns the new account's name, so the flags apply only to this test's account.
        BackendServer.setLoginFlags(login(), 1, 1);
        start(SplashActivity.class);
        Intent next = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("force", 0));
        BindPhoneActivity bind = (BindPhoneActivity) follow(next);
        MyTitleView title = bind.findViewById(R.id.title_view);
        // MyTitleView adds the back icon first and the title second, so child 0 is the icon and
        // child 1 the title.
        assertEquals("绑定手机", ((TextView) title.getChildAt(1)).getText().toString());
        View exit = title.getChildAt(0);
        assertEquals(View.GONE, exit.getVisibility());
        // performClick still runs a listener on a hidden view, so the screen staying open shows
        // the icon's finishing action was removed, not just hidden.
        exit.performClick();
        assertFalse(bind.isFinishing());

        type(bind, R.id.et_code, requestCode(bind, newPhone()));
        bind.findViewById(R.id.btn_submit).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("修改成功", toast());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void forcedBackGoesToTheLoginScreen() throws Exception {
        login();
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent(app(), BindPhoneActivity.class)
                .putExtra("auth", 1).putExtra("force", 1));
        bind.onBackPressed();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
