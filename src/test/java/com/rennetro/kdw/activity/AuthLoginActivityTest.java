/*
 * Drives authorization for another app. The first test builds an encrypted request as a calling
 * game would, lets AuthLoginActivity show and confirm it, and reads the JSON result handed back to
 * the caller. The second refuses the phone-state permission at AuthSplashActivity and follows the
 * detour through LoginActivity back to AuthLoginActivity.
 */
package com.rennetro.kdw.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.utils.ApiCrypter;
import com.rennetro.kdw.utils.ConfigInfo;
import com.rennetro.kdw.utils.MD5Util;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.utils.SystemUtil;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in another app: the extras AuthSplashActivity hands on, confirmed through /access. */
public class AuthLoginActivityTest extends AppTest {

    /** The calling game's side: its request encrypted as AuthLoginActivity reads one without "encrypt". */
    private static String request(String json) {
        // The key is the MD5 of the GAME value followed by the device UUID, reversed. The IV is
        // the MD5 of KEY plus the package name, reversed and cut to characters 12 through 27,
        // which is sixteen characters.
        String key = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance().getGAME() + SystemUtil.getUUID(app()))).reverse().toString();
        String iv = new StringBuilder(MD5Util.MD5(ConfigInfo.getInstance().getKEY() + app().getPackageName())).reverse()
                .toString().substring(12, 28);
        return ApiCrypter.encrypt(json, key, iv);
    }

    @Test
    public void confirmReturnsTheBackendsGrantToTheCaller() throws Exception {
        login();
        AuthLoginActivity page = start(AuthLoginActivity.class, new Intent(app(), AuthLoginActivity.class)
                .putExtra("auth", request("{\"name\":\"仙侠奇缘\",\"app\":\"xianxia\",\"access\":\"a1b2\",\"icon\":\"\"}"))
                .putExtra("encrypt", -1));
        TextView info = page.findViewById(R.id.tv_info);
        // The game's name shown here comes only from the decrypted request, so seeing it shows the
        // key and IV matched.
        assertTrue(waitFor(() -> "对仙侠奇缘进行授权".contentEquals(info.getText())));
        page.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        JSONObject grant = new JSONObject(shadowOf(page).getResultIntent().getStringExtra("json")).getJSONObject("data");
        assertEquals("xianxia", grant.getString("app"));
        assertEquals("a1b2", grant.getString("access"));
        // The grant's uid must equal the one login() stored in preferences, tying the result to
        // the signed-in account.
        assertEquals(SharePreferenceUtil.getString(app(), "uid"), grant.getString("uid"));
    }

    /** With the phone state refused, the sign-in goes through the login screen and waits for it. */
    @Test
    public void refusedPhoneStateSignsInThroughTheLoginScreen() throws Exception {
        // Denied before the splash starts, so its permission request comes back refused instead of
        // granted.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent caller = new Intent(app(), AuthSplashActivity.class).putExtra("type", "auth_login").putExtra("auth", "x");
        AuthSplashActivity splash = start(AuthSplashActivity.class, caller);
        refusePermissions();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The splash stays open while the login screen runs, because it is waiting for that
        // screen's result.
        assertFalse(splash.isFinishing());
        // Delivering RESULT_OK as the login screen would lets the splash go on to
        // AuthLoginActivity.
        shadowOf(splash).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(AuthLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
