/*
 * Covers the template video page and the video preview. open builds a pro template with id t-3 and
 * four actions and starts the page with plan p-1. The first test sets the coach-rights preference
 * before each open and builds a fresh activity for each state. Without rights, the use-template
 * button opens CommonProDialog and starts nothing; with rights, it starts
 * ChooseSingleCourseActivity carrying the template id and the action limit. The second test checks
 * that the preview video covers more than half the screen height and that tapping the close mark
 * finishes the preview.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.bean.AcquireCustomerVideoRsp;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AcquireCustomerTemplateVideoActivityTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Fields are set directly on the bean, which is passed as the videoBean extra with planId p-1.
     * Each call builds a new activity.
     */
    private AcquireCustomerTemplateVideoActivity open() {
        AcquireCustomerVideoRsp.AcquireCustomerVideoBean template = new AcquireCustomerVideoRsp.AcquireCustomerVideoBean();
        template.templateId = "t-3";
        // isPro makes this a template that needs pro rights to use.
        template.isPro = true;
        // actionNum 4 comes back as the limitActionCount extra.
        template.actionNum = 4;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AcquireCustomerTemplateVideoActivity.class)
                .putExtra("videoBean", template).putExtra("planId", "p-1");
        return Robolectric.buildActivity(AcquireCustomerTemplateVideoActivity.class, intent).setup().get();
    }

    @Test
    public void aProTemplateAsksForProWithoutRightsAndGoesOnToTheCourseChoiceWithThem() {
        // false: the coach has no rights yet.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_RIGHTS, false);
        AcquireCustomerTemplateVideoActivity gated = open();
        // the use-template button stands on the screen under the player, with its word
        shadowOf(Looper.getMainLooper()).idle();
        View use = gated.findViewById(R.id.rl_use_template_video);
        assertTrue(use.isShown() && use.getHeight() > 0);
        assertEquals("使用模板", ((TextView) gated.findViewById(R.id.tv_title)).getText().toString());
        use.performClick();
        // The pro dialog appears instead of the page moving on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonProDialog);
        assertNull(shadowOf(gated).getNextStartedActivity());

        // Rights are switched on, and a new activity is opened for the second case.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_RIGHTS, true);
        AcquireCustomerTemplateVideoActivity pro = open();
        pro.findViewById(R.id.rl_use_template_video).performClick();
        Intent next = shadowOf(pro).getNextStartedActivity();
        assertEquals(ChooseSingleCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t-3", next.getStringExtra("templateId"));
        assertEquals(4, next.getIntExtra("limitActionCount", 0));
    }

    @Test
    public void theVideoPreviewFillsTheScreenUnderItsCloseMarkWhichClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewVideoActivity.class).putExtra("videoUrl", "http://127.0.0.1/v.mp4");
        PreviewVideoActivity preview = Robolectric.buildActivity(PreviewVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View video = preview.findViewById(R.id.easyplayer_cloud_video_view);
        View close = preview.findViewById(R.id.iv_close);
        // A video taller than half the decor view's height counts as filling the screen.
        assertTrue(video.isShown() && video.getHeight() > preview.getWindow().getDecorView().getHeight() / 2);
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        LoginBackend.tap(close);
        // Tapping the close mark finishes the preview.
        assertTrue(preview.isFinishing());
    }
}
