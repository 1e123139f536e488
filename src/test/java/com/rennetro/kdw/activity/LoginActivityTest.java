/*
 * Covers the login screen's sign-in paths against BackendServer: account and password, phone with
 * an SMS code, QQ, and WeChat, plus registration and the phone-state permission. Before each test
 * the static init flag and the LoginUtils singleton are reset. Helpers type text into fields,
 * request an SMS code and read it back from BackendServer, find a pager page's form by its
 * fragment class, and fill that form's fields. Each test checks the toast shown, which activity
 * starts next, and the uid and token saved in preferences.
 */
package com.rennetro.kdw.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.fragments.Login_Fragment;
import com.rennetro.kdw.fragments.Register_Fragment;
import com.rennetro.kdw.utils.LoginUtils;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Random;

import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's account, phone, QQ and WeChat sign-ins and its registration. */
public class LoginActivityTest extends AppTest {

    @Before
    public void freshProcessState() throws Exception {
        // Both are static: a fresh process sends /api again and builds its sign-in clients anew.
        MyApplication.setIsInit(false);
        Field field = LoginUtils.class.getDeclaredField("loginUtils");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Returns "13" plus nine random digits, zero-padded: nextInt giving 4321 yields "13000004321",
     * always 11 characters; repeats across calls are possible but rare.
     */
    public static String newPhone() {
        return "13" + String.format("%09d", new Random().nextInt(1000000000));
    }

    /** Also lets the looper run, which ButterKnife needs between two clicks. */
    public static void type(Activity activity, int id, String text) {
        idle(100);
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone on a screen with et_phone/tv_get_code and returns the code sent. */
    public static String requestCode(Activity page, String phone) {
        // Remembers the code sent before, so the wait ends only on a new code and not on one left
        // over from an earlier request; a null before is allowed because equals is called on the
        // new value.
        String before = BackendServer.lastSmsCode(phone);
        type(page, R.id.et_phone, phone);
        page.findViewById(R.id.tv_get_code).performClick();
        assertTrue(waitFor(() -> BackendServer.lastSmsCode(phone) != null && !BackendServer.lastSmsCode(phone).equals(before)));
        return BackendServer.lastSmsCode(phone);
    }

    /** The form of the pager's page that cls shows. */
    private static View form(LoginActivity login, Class<? extends Fragment> cls) {
        // Returns the view of the first fragment of type cls, or null if the pager has not created
        // one.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Fills the form's fields in order (user, password, then the repeated password). */
    private static void fill(View form, String... texts) {
        idle(100);
        // texts may be shorter than ids: two strings fill user and password, three also fill the
        // repeat field; more than three would index past ids.
        int[] ids = {R.id.user_edit, R.id.pass_edit, R.id.verify_edit};
        for (int i = 0; i < texts.length; i++) ((EditText) form.findViewById(ids[i])).setText(texts[i]);
    }

    @Test
    public void accountLoginChecksItsFieldsAndThePassword() {
        LoginActivity login = start(LoginActivity.class);
        View form = form(login, Login_Fragment.class);
        // An empty form is refused with the empty-field toast, and it is still the latest toast
        // after 500 ms of idling.
        form.findViewById(R.id.login_btn).performClick();
        assertEquals("用户名或密码不能为空", toast());
        idle(500);
        assertEquals("用户名或密码不能为空", toast());

        fill(form, "test01", "654321");
        form.findViewById(R.id.login_btn).performClick();
        assertTrue(waitFor(() -> "用户名或密码错误".equals(toast())));
        // A wrong password starts no activity and leaves uid empty.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(SharePreferenceUtil.getString(app(), "uid").isEmpty());

        fill(form, "test01", "123456");
        form.findViewById(R.id.login_btn).performClick();
        // The right password starts MainActivity, finishes the login screen and stores both uid
        // and token.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(SharePreferenceUtil.getString(app(), "uid").isEmpty());
        assertFalse(SharePreferenceUtil.getString(app(), "token").isEmpty());
    }

    /**
     * On a screen that was turned once, so its pages are the ones the pager restored (with another
     * screen open: AppManager ends the process when its last screen goes).
     */
    @Test
    public void registerRefusesMismatchedPasswordsAndTakenNames() {
        // The nanosecond clock in base 36 gives a name that earlier runs are unlikely to have
        // registered.
        String user = "r" + Long.toString(System.nanoTime(), 36);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        start(SettingActivity.class);
        // recreate returns the new instance, and the forms are looked up on it, so they belong to
        // the pages the pager restored.
        LoginActivity login = screen.recreate().get();
        login.findViewById(R.id.iv_goto_register).performClick();
        View form = form(login, Register_Fragment.class);
        fill(form, user, "123456", "123457");
        form.findViewById(R.id.register_btn).performClick();
        assertTrue(waitFor(() -> "两次输入的密码不一致".equals(toast())));

        fill(form, user, "123456", "123456");
        form.findViewById(R.id.register_btn).performClick();
        ViewPager pages = login.findViewById(R.id.vp_content);
        // A successful registration switches the pager to page 0, copies the name into the login
        // form and starts nothing.
        assertTrue(waitFor(() -> pages.getCurrentItem() == 0));
        assertEquals(user, ((EditText) form(login, Login_Fragment.class).findViewById(R.id.user_edit)).getText().toString());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The same name registered a second time is refused.
        fill(form, user, "123456", "123456");
        form.findViewById(R.id.register_btn).performClick();
        assertTrue(waitFor(() -> "用户名已存在".equals(toast())));
    }

    /** Registering needs the phone state: refused, the settings dialog asks for it instead. */
    @Test
    public void registerWithoutPhoneStateAsksForIt() throws Exception {
        // READ_PHONE_STATE is denied before the screen opens, and refusePermissions answers the
        // request the register click makes.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.iv_goto_register).performClick();
        View form = form(login, Register_Fragment.class);
        fill(form, "r" + Long.toString(System.nanoTime(), 36), "123456", "123456");
        form.findViewById(R.id.register_btn).performClick();
        refusePermissions();
        idle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The pager stays on the registration page, index 1.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.vp_content)).getCurrentItem());
    }

    /**
     * Opens LoginActivity with the given intent, taps the phone icon, expects PublicActivity asked
     * to host "PhoneLoginFragment", and returns the activity that intent starts.
     */
    private Activity openPhoneLogin(Intent login) throws Exception {
        start(LoginActivity.class, login).findViewById(R.id.iv_phone).performClick();
        Intent next = nextStarted();
        assertEquals(PublicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PhoneLoginFragment", next.getStringExtra("class"));
        return follow(next);
    }

    @Test
    public void phoneLoginOpensTheMainScreen() throws Exception {
        Activity page = openPhoneLogin(new Intent(app(), LoginActivity.class));
        // The code BackendServer recorded for a fresh phone is typed into the code field.
        type(page, R.id.et_code, requestCode(page, newPhone()));
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertFalse(SharePreferenceUtil.getString(app(), "uid").isEmpty());
    }

    @Test
    public void phoneLoginRefusesEmptyPhoneAndWrongCode() throws Exception {
        Activity page = openPhoneLogin(new Intent(app(), LoginActivity.class));
        // Requesting a code with no phone typed gives the empty-phone toast.
        page.findViewById(R.id.tv_get_code).performClick();
        assertEquals("手机号不能为空", toast());
        requestCode(page, newPhone());
        // A real code is requested first, so the fixed wrong code is rejected as wrong; afterwards
        // the button stays clickable and nothing starts.
        type(page, R.id.et_code, "000000");
        View login = page.findViewById(R.id.btn_login);
        login.performClick();
        assertTrue(waitFor(() -> "验证码错误或已过期".equals(toast())));
        assertTrue(login.isClickable());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void phoneLoginInAuthModeReturnsToTheCaller() throws Exception {
        // With type auth_login the phone screen finishes with RESULT_OK and starts no
        // MainActivity.
        Activity page = openPhoneLogin(new Intent(app(), LoginActivity.class).putExtra("type", "auth_login"));
        type(page, R.id.et_code, requestCode(page, newPhone()));
        page.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void qqLoginOpensTheMainScreen() {
        LoginActivity login = start(LoginActivity.class);
        View qq = login.findViewById(R.id.iv_qq);
        // The QQ icon is waited for until it is visible; then a click alone leads to MainActivity.
        assertTrue(waitFor(() -> qq.getVisibility() == View.VISIBLE));
        qq.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginOpensTheMainScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        View wx = login.findViewById(R.id.iv_wx);
        assertTrue(waitFor(() -> wx.getVisibility() == View.VISIBLE));
        wx.performClick();
        // WeChat sign-in goes through WXEntryActivity; following it starts MainActivity, and both
        // the entry screen and the login screen finish.
        Intent answer = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Activity entry = follow(answer);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(entry.isFinishing());
        assertTrue(login.isFinishing());
    }
}
