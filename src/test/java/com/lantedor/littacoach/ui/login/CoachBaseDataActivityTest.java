/*
 * Checks the first-login profile page, which needs both a nickname and an avatar before it saves
 * them through setNickNameAndAvatar and opens the main screen. The test stores a coach id through
 * SpUtils first. It shows that confirming without an avatar is refused with a toast and no
 * request, and that back leaves the page open. It then feeds a cropped image in through the uCrop
 * result path and waits until the save is sent and MainActivity is started.
 */
package com.lantedor.littacoach.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.MainActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.login.LoginBackend;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoachBaseDataActivityTest {
    private static final String SET = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/setNickNameAndAvatar";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void nicknameAndCroppedAvatarAreSavedThenMainOpens() throws Exception {
        CoachBaseDataActivity activity = Robolectric.buildActivity(CoachBaseDataActivity.class).setup().get();
        // The coach id is stored as the int 42 and sent as the string "42".
        SpUtils.saveObject(activity, AppConstants.SP_KEY_COACHID, 42);
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("王教练");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        // A null body means confirm sent no request while the avatar was missing.
        assertNull(server.body(SET));
        // Back is blocked on this page.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // uCrop (started with its output in the app's cache, AppNavigator.toCropPhotoCache) hands
        // back the cropped picture; it is compressed and uploaded.
        File cropped = AppNavigator.getCacheFile("crop.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onActivityResult is called directly with uCrop's request code and output URI extra, as
        // if uCrop had returned.
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        // The avatar is handled asynchronously. The poll keeps pressing confirm while no save has
        // been sent, so a press made before the avatar is ready gets repeated. It stops once an
        // activity start is recorded.
        LoginBackend.await("not saved", () -> {
            if (server.body(SET) == null) {
                activity.findViewById(R.id.btn_confirm).performClick();
            }
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        JSONObject sent = new JSONObject(server.body(SET)).getJSONObject("requestData");
        assertEquals("王教练", sent.getString("nickName"));
        assertEquals("42", sent.getString("coachId"));
        // headImg is filled from the uploaded avatar, so it must not be empty.
        assertFalse(sent.getString("headImg").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
