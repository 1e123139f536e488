/*
 * Starts MainActivity after login, taps the tab bar's children by index, and checks through the
 * fragment manager which tab fragment is shown. Index 2 shows Fragment03 and hides Fragment01, and
 * index 0 reverses that.
 */
package com.rennetro.kdw.base;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.activity.MainActivity;
import com.rennetro.kdw.fragments.Fragment01;
import com.rennetro.kdw.fragments.Fragment03;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's tab bar. */
public class ToolActivityTest extends AppTest {

    /**
     * Returns the first fragment in the manager that is an instance of cls, or null if none has
     * been added.
     */
    private static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** A tap on the bar shows that tab's fragment and hides the one shown; tapping back shows it again. */
    @Test
    public void tabTapSwapsTheFragment() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        ViewGroup bar = main.findViewById(R.id.main_tab);
        bar.getChildAt(2).performClick();
        // The fragments are read only after idling, so the change the tap started has been
        // applied.
        idle(200);
        Fragment03 notices = tab(main, Fragment03.class);
        Fragment01 home = tab(main, Fragment01.class);
        assertTrue(notices.isVisible());
        assertTrue(home.isHidden());
        bar.getChildAt(0).performClick();
        idle(200);
        assertFalse(home.isHidden());
        assertTrue(notices.isHidden());
    }
}
