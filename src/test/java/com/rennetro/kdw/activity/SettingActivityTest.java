/*
 * Each settings row starts PublicActivity with a fragment name in the "class" extra; open() checks
 * that name and follows the intent. Security rows start BindPhoneActivity for a result. bindFrom()
 * runs that activity, and answer() hands its result code and intent back to the security screen by
 * hand. The row's second text and the stored preference are then checked. The autoplay row stores
 * its choice under play_setting.
 */
package com.rennetro.kdw.activity;

import android.app.Activity;
import android.content.Intent;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.ItemView;

import org.junit.Test;

import static com.rennetro.kdw.activity.LoginActivityTest.newPhone;
import static com.rennetro.kdw.activity.LoginActivityTest.requestCode;
import static com.rennetro.kdw.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the security and autoplay screens it opens. */
public class SettingActivityTest extends AppTest {


    /**
     * The settings screen over a quiet screen: its rows (ItemView) read the top activity while they
     * are inflated, which in the app is the main screen it is opened from.
     */
    private static Activity settings() throws Exception {
        login();
        start(MyMoneyActivity.class);
        return start(SettingActivity.class);
    }

    /**
     * Taps row on from, asserts PublicActivity was started with that fragment name and returns the
     * followed activity.
     */
    private static Activity open(Activity from, int row, String fragment) throws Exception {
        from.findViewById(row).performClick();
        Intent next = nextStarted();
        assertEquals(PublicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fragment, next.getStringExtra("class"));
        return follow(next);
    }

    /** Taps a security row, runs the BindPhoneActivity it opens and hands its result back. */
    private static Activity bindFrom(Activity security, int row) throws Exception {
        security.findViewById(row).performClick();
        Intent request = nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), request.getComponent().getClassName());
        return follow(request);
    }

    private static void answer(Activity security, Activity bind) {
        // The result is read only once the bind screen has finished.
        assertTrue(waitFor(bind::isFinishing));
        // The security screen's pending for-result request is needed to route the result back to
        // it.
        Intent request = shadowOf(security).getNextStartedActivityForResult().intent;
        // Robolectric does not deliver results between these activities on its own, so the bind
        // screen's result code and data are passed to the security screen here.
        shadowOf(security).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
    }

    @Test
    public void autoplayChoiceIsStored() throws Exception {
        Activity play = open(settings(), R.id.ll_play, "PlaySettingFragment");
        // The second autoplay row stores the value 2.
        play.findViewById(R.id.rl_play02).performClick();
        assertEquals(2, SharePreferenceUtil.getInt(app(), "play_setting"));
    }

    @Test
    public void realNameCheckShowsTheMaskedCard() throws Exception {
        Activity security = open(settings(), R.id.ll_security, "SecurityFragment");
        // ll_item02 opens the bind screen for the real-name card: its et_phone field takes the
        // name and et_code the card number.
        Activity card = bindFrom(security, R.id.ll_item02);
        type(card, R.id.et_phone, "张三");
        // A 3-character number fails the format check, and the screen stays open.
        type(card, R.id.et_code, "123");
        card.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(() -> "身份证号格式错误".equals(toast())));
        assertFalse(card.isFinishing());
        // 18 characters, ending in X, pass the check.
        type(card, R.id.et_code, "12345678901234567X");
        card.findViewById(R.id.btn_submit).performClick();
        answer(security, card);
        // The mask keeps the first 3 and last 4 characters with a fixed 5 stars between them: 18
        // characters become 123 + ***** + 567X.
        assertEquals("123*****567X", ((ItemView) security.findViewById(R.id.ll_item02)).getTwoText());
        // The full number is stored unmasked under card.
        assertEquals("12345678901234567X", SharePreferenceUtil.getString(app(), "card"));
    }

    @Test
    public void boundPhoneShowsInSecurity() throws Exception {
        login();
        // PublicActivity is started directly on SecurityFragment here, not through the settings
        // screen.
        Activity security = start(PublicActivity.class, new Intent(app(), PublicActivity.class).putExtra("class", "SecurityFragment"));
        Activity bind = bindFrom(security, R.id.ll_item01);
        String phone = newPhone();
        // The code obtained for phone on the bind screen is typed into et_code.
        type(bind, R.id.et_code, requestCode(bind, phone));
        bind.findViewById(R.id.btn_submit).performClick();
        answer(security, bind);
        // The bound phone is shown unmasked and stored under mobile.
        assertEquals(phone, ((ItemView) security.findViewById(R.id.ll_item01)).getTwoText());
        assertEquals(phone, SharePreferenceUtil.getString(app(), "mobile"));
    }
}
