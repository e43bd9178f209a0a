/*
 * Checks PermissionManager against Robolectric's permission grants. checkHasPermission follows
 * grantPermissions, and requestPermission for an already granted permission calls onGranted with
 * it at once. showSettingDialog shows a PermissionTipDialog with the given title and a settings
 * action, and posts one SettingDialogEvent.
 */
package com.common.business.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.common.business.BusinessTestSetup;
import com.common.business.R;
import com.common.business.dialog.PermissionTipDialog;
import com.common.business.model.SettingDialogEvent;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    private Activity activity;
    /**
     * Holds the SettingDialogEvent posts that arrive while this test object is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(SettingDialogEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        BusinessTestSetup.start(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedPermissionsAnswerAtOnceAndTheSettingDialogTellsWhy() {
        String camera = Manifest.permission.CAMERA;
        // The app starts with no granted permissions, so the camera is expected to be missing.
        assertFalse(PermissionManager.checkHasPermission(activity, camera));
        shadowOf(activity.getApplication()).grantPermissions(camera);
        assertTrue(PermissionManager.checkHasPermission(activity, camera));

        List<String> granted = new ArrayList<>();
        PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                granted.addAll(permissions);
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        }, camera);
        // The list is checked right after the call with no waiting, so onGranted is expected
        // before requestPermission returns, with only the camera in it.
        assertEquals(Arrays.asList(camera), granted);

        // Registration wraps only showSettingDialog, so the single counted event must come from
        // that call.
        EventBusHolder.getInstance().register(this);
        try {
            PermissionManager.showSettingDialog(activity, "需要相机权限");
        } finally {
            EventBusHolder.getInstance().unregister(this);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionTipDialog && dialog.isShowing());
        assertEquals("需要相机权限", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去设置", ((TextView) dialog.findViewById(R.id.tv_action)).getText().toString());
        assertEquals(1, events.size());
    }
}
