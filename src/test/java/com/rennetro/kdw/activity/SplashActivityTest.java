/*
 * Starts SplashActivity under four stored states and checks which screen it starts next. A first
 * run starts GuideActivity, and a stored login starts MainActivity. A bad token, or no stored
 * login, starts LoginActivity.
 */
package com.rennetro.kdw.activity;

import android.content.Intent;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.utils.SharePreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplashActivityTest extends AppTest {

    @Test
    public void firstRunOpensTheGuide() {
        start(SplashActivity.class);
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedLoginOpensTheMainScreen() throws Exception {
        login();
        start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void badTokenOpensTheLoginScreen() throws Exception {
        login();
        // The stored token is replaced with 00, and isFirst is cleared so the guide does not come
        // first.
        SharePreferenceUtil.putString(app(), "token", "00");
        SharePreferenceUtil.putBoolean(app(), "isFirst", false);
        start(SplashActivity.class);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noStoredLoginOpensTheLoginScreen() {
        // With nothing stored, clearing isFirst is the only difference from the first-run test,
        // and it moves the start from the guide to the login screen.
        SharePreferenceUtil.putBoolean(app(), "isFirst", false);
        start(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
