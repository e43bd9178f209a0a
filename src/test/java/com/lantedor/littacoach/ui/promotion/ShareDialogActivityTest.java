/*
 * A bare FragmentActivity hosts the jump to a uni-app page. The test then reaches the SDK's event
 * callback and fires two share-photo events through it. The empty-url event must only raise a
 * toast, while the event with a url must start ShareDialogActivity with that url as
 * bundle_share_pic. The captured intent then builds the real share activity, whose dialog is
 * dismissed to end it.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.ShareMsgDialog;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

/** A uni-app page's "share-photo" opens the share screen on that picture (an empty url is refused); closing the share closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void sharesThePhotoAUniPageSends() throws Exception {
        // The host is the activity the share screen is started from, so its shadow is where the
        // started intent is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Made before the event callback is fetched, so the events below are delivered after this
        // jump.
        AppNavigator.promotionRouterJump(host, "5", "pages/poster/index", "U1");
        DCUniMPSDK.getInstance().getOnUniMPEventCallBack().onUniMPEventReceive("app", "share-photo", "{\"url\":\"\"}", new DCUniMPJSCallback());
        // The toast is checked before the second event, because each toast replaces the latest
        // text.
        assertEquals("图片地址为空", ShadowToast.getTextOfLatestToast());
        DCUniMPSDK.getInstance().getOnUniMPEventCallBack().onUniMPEventReceive("app", "share-photo", "{\"url\":\"http://img/p.png\"}", new DCUniMPJSCallback());
        // If the empty-url event had started an activity, this would return that intent first and
        // the class check would fail.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://img/p.png", intent.getStringExtra("bundle_share_pic"));

        // The captured intent is reused to build the share activity, so it receives the same
        // extra.
        ShareDialogActivity share = Robolectric.buildActivity(ShareDialogActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The share dialog is already showing once setup returns.
        assertTrue(dialog instanceof ShareMsgDialog && dialog.isShowing());
        dialog.dismiss();
        // Dismissing the dialog should finish the activity, and polling allows for work posted on
        // dismiss.
        LoginBackend.await("share screen not closed", share::isFinishing);
    }
}
