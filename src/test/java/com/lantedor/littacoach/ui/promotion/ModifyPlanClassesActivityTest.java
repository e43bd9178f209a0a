/*
 * Starts the course-editing screen with a course-less plan and a cap of one, so the picker dialog
 * is already showing after setup and asks getOptionCourseList for choices. The test picks the
 * first option, tries the second, expects the cap toast, and presses finish. It then checks that
 * the screen's list holds only the first course, and that preview launches the detail screen with
 * that course inside the serialized plan.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.login.LoginBackend;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A plan's courses: with none the picker opens (getOptionCourseList), picks stop at the cap, and the picked course goes to the preview. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPlanClassesActivityTest {
    private static final String OPTIONS = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanApi/getOptionCourseList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void picksCoursesUpToTheCapAndPreviews() throws Exception {
        // Two options are offered so that the second pick goes past the cap of one set below.
        server.answer(OPTIONS, "{\"code\":0,\"data\":[{\"courseIdent\":\"K1\",\"courseType\":2,\"courseName\":\"燃脂入门\"},"
                + "{\"courseIdent\":\"K2\",\"courseType\":2,\"courseName\":\"核心强化\"}]}");
        // Only the name is set, so the plan reaches the screen without any courses.
        SpecialPlanListRsp.SpecialPlanModel plan = new SpecialPlanListRsp.SpecialPlanModel();
        plan.setPlanName("减脂计划");
        // bundle_special_max_course_num of 1 is the cap: the first pick is accepted and the second
        // is refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPlanClassesActivity.class)
                .putExtra("bundle_promotion_user_id", "U1").putExtra("bundle_special_max_course_num", 1)
                .putExtra("bundle_special_plan_model", plan);
        ModifyPlanClassesActivity activity = Robolectric.buildActivity(ModifyPlanClassesActivity.class, intent).setup().get();

        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Preview stays off while no course has been chosen.
        assertFalse(activity.findViewById(R.id.btn_preview_plan).isEnabled());
        RecyclerView options = picker.findViewById(R.id.rv_special_class);
        // The options arrive after the dialog is shown, so the count of 2 is polled rather than
        // asserted.
        LoginBackend.await("courses not offered", () -> options.getAdapter().getItemCount() == 2);
        // onScreen returns the row view at the given adapter position; this click selects K1.
        LoginBackend.onScreen(options, 0).performClick();
        LoginBackend.onScreen(options, 1).performClick();
        // The expected text keeps its trailing space, because the toast text is matched exactly.
        assertEquals("课程选择达到上限 ", ShadowToast.getTextOfLatestToast());
        // Finish hands the selection back to the screen, and every check below depends on it.
        picker.findViewById(R.id.btn_finish).performClick();

        RecyclerView courses = activity.findViewById(R.id.rv_plan_class_list);
        // One row, because the refused second pick was never added.
        assertEquals(1, courses.getAdapter().getItemCount());
        assertEquals("燃脂入门", ((TextView) LoginBackend.onScreen(courses, 0).findViewById(R.id.tv_class_name)).getText().toString());
        activity.findViewById(R.id.btn_preview_plan).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), preview.getComponent().getClassName());
        // The plan travels as a Serializable extra, so the course picked in the dialog must
        // already be on it when preview starts.
        SpecialPlanListRsp.SpecialPlanModel sent = (SpecialPlanListRsp.SpecialPlanModel) preview.getSerializableExtra("bundle_special_plan_model");
        assertEquals("K1", sent.getCourseInfos().get(0).getCourseIdent());
    }
}
