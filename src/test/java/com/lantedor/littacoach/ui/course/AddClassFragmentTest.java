/*
 * Exercises the invite tab of the booking screen end to end. Submit without a course is refused
 * with a toast. A course then comes back through onActivityResult, the wheels are set to 09:30 and
 * submit is tapped. The autoClassRoom request must carry the time and the course ident. The
 * answer's room id must open AddClassSuccessActivity with the chosen time and course name, and the
 * booking screen must finish.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.home.AddClassSuccessActivity;
import com.lantedor.widget.wheelview.lib.WheelView;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddClassFragmentTest {
    private static final String AUTO = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomCoachApi/autoClassRoom";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void inviteToClassOpensTheRoomAndShowsTheSuccessPage() throws Exception {
        // The room id r-9 in this answer is what the success page later receives as its roomId
        // extra.
        server.answer(AUTO, "{\"code\":0,\"data\":{\"roomId\":\"r-9\",\"ifPro\":\"true\"}}");
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // The booking screen's invite tab.
        AppointmentClassActivity host = Robolectric.buildActivity(AppointmentClassActivity.class).setup().get();
        host.findViewById(R.id.tvAddClass).performClick();
        AddClassFragment invite = (AddClassFragment) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddClassFragment).findFirst().get();

        host.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择课程内容", ShadowToast.getTextOfLatestToast());

        // The in-store content picker answers with a course.
        Intent content = new Intent().putExtra("bundle_special_class_id", 3).putExtra("bundle_special_class_ident", 5)
                .putExtra("bundle_special_class_name", "臀腿塑形").putExtra("bundle_special_class_course_type", "1");
        // Request code 1022 and these extras are handed straight to the fragment as if the picker
        // had returned; ident 5 is expected back as courseIdent 5 in the request, and the name as
        // classTypeName.
        invite.onActivityResult(1022, Activity.RESULT_OK, content);
        // 09:30: the minute wheel steps by 5, so 30 is its seventh item
        ((WheelView) invite.getView().findViewById(R.id.hour)).setCurrentItem(9);
        ((WheelView) invite.getView().findViewById(R.id.min)).setCurrentItem(6);
        // The submit button stands whole on the screen below the form.
        View submit = host.findViewById(R.id.btn_submit);
        Rect seen = new Rect();
        // Runs pending main-looper work so the layout is settled before the visible rectangle is
        // measured.
        shadowOf(Looper.getMainLooper()).idle();
        // A visible rectangle as tall as the button means no part of it is clipped off the screen.
        assertTrue(submit.getGlobalVisibleRect(seen) && seen.height() == submit.getHeight());
        LoginBackend.tap(submit);

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // below.
        LoginBackend.await("success page not opened", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent success = shadowOf(host).getNextStartedActivity();
        assertEquals(AddClassSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("r-9", success.getStringExtra("roomId"));
        assertEquals("09:30", success.getStringExtra("displayTime"));
        assertTrue(server.body(AUTO), server.body(AUTO).contains(" 09:30:00"));
        assertEquals("臀腿塑形", success.getStringExtra("classTypeName"));
        assertTrue(server.body(AUTO).contains("\"courseIdent\":5"));
        assertTrue(host.isFinishing());
    }
}
