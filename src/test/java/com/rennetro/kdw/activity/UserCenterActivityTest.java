/*
 * Answers UserCenterActivity's avatar pick, an ACTION_GET_CONTENT request for a result, with an
 * image file written to the cache dir. The test then waits until the stored user info holds an
 * uploaded avatar address. It also checks the success toast and that the account row shows the
 * logged-in user.
 */
package com.rennetro.kdw.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.rennetro.kdw.AppTest;
import com.rennetro.kdw.R;
import com.rennetro.kdw.utils.SharePreferenceUtil;
import com.rennetro.kdw.views.ItemView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCenterActivityTest extends AppTest {


    /**
     * Base64 bytes written out as the picked image file.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    @Test
    public void pickedAvatarIsUploadedAndStored() throws Exception {
        String user = login();
        // Its rows (ItemView) read the top activity while inflated: a quiet screen stands below it.
        start(MyMoneyActivity.class);
        UserCenterActivity center = start(UserCenterActivity.class);
        center.findViewById(R.id.ll_avatar).performClick();
        // The request intent is needed to route the picked file back to the screen.
        Intent pick = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(center.getCacheDir(), "picked.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        // The picked file comes back as a file Uri in the result's data.
        shadowOf(center).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload counts as done once the stored avatar contains /avatar/.
        assertTrue(waitFor(() -> SharePreferenceUtil.getUserInfo(app()).avatar.contains("/avatar/")));
        assertEquals("头像修改成功", toast());
        assertEquals(user, ((ItemView) center.findViewById(R.id.item_account)).getTwoText());
    }
}
