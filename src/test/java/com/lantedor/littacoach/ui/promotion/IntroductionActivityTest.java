/*
 * Saves introduction content for route 1008 with a video URL, opens the group screen, and searches
 * the window manager for the overlay it adds. Clicking the overlay must start the introduction
 * screen. That screen is then built from the same intent and checked for its player, its feedback
 * link and its WeChat service button.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/** A screen with saved introduction content (the group screen, route 1008) shows its overlay, which opens the introduction: video, feedback page, WeChat service. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void overlayOpensTheIntroduction() throws Exception {
        // A coach id is stored up front for the screens started below.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        ListContentResponse.ListContentDTO content = new ListContentResponse.ListContentDTO();
        content.setRoute("1008");
        content.setVideoUrl("http://v/intro.mp4");
        // The content must be saved before the group screen is built, since setup() is when the
        // overlay gets added.
        AppNavigator.saveListContent(Collections.singletonList(content));
        AutoGroupActivity group = Robolectric.buildActivity(AutoGroupActivity.class).setup().get();

        View overlay = null;
        // The overlay is a separate window rather than part of the activity layout. It is found
        // among the views held by Robolectric's window manager, by its close button, and if
        // several match, the last one wins.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(group.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.iv_close_introduce) != null) {
                overlay = v;
            }
        }
        assertNotNull("no introduction overlay", overlay);
        overlay.performClick();
        Intent intent = shadowOf(group).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the introduction screen from the exact intent the overlay started, so any extras
        // it carries reach the screen.
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.player_view).getVisibility());
        intro.findViewById(R.id.btn_feedback).performClick();
        // The feedback button opens a page whose title extra is the feedback label.
        assertEquals("我要反馈", shadowOf(intro).getNextStartedActivity().getStringExtra("bundle_webview_title"));
        intro.findViewById(R.id.btn_customer).performClick();
        // No WeChat app is installed under Robolectric, so the service button ends in a toast
        // asking for it to be installed.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
    }
}
