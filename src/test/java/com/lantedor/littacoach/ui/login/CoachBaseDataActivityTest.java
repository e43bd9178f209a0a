package com.lantedor.littacoach.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoachBaseDataActivityTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void nicknameAloneIsRefusedUntilAnAvatarIsUploaded() throws Exception {
        CoachBaseDataActivity activity = Robolectric.buildActivity(CoachBaseDataActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("王教练");
        activity.findViewById(R.id.btn_confirm).performClick();

        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(server.body(LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/setNickNameAndAvatar"));
        // Back is blocked on this page.
        activity.onBackPressed();
        assertEquals(false, activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
