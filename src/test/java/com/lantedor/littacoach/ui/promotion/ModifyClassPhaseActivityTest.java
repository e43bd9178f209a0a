/*
 * Drives a new course through its phase, action and preview screens. Each started intent is passed
 * into the next activity, and results are fed back by hand with receiveResult. The default course
 * from getDefaultCourseV2 has one warm-up phase whose capacity sets actionRepeat to 12, and an
 * action picked for that phase must come back with that count and enable submit. Submitting opens
 * the preview, which requests previewCourseV2. On its own submit it sends saveCourseV2 with the
 * course name and the picked action, then finishes with RESULT_OK.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** A new course's phases: actions picked for a phase (taking its repeat count) enable the preview, which publishes the course. */
@RunWith(RobolectricTestRunner.class)
public class ModifyClassPhaseActivityTest {
    /**
     * Prefix of the special-course RPC paths used by the phase and preview screens.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialCourseApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    @SuppressWarnings("unchecked")
    public void pickedActionsGoThroughPreviewToSave() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // One phase with actionRepeat 12; that number is what the picked action must inherit.
        server.answer(API + "getDefaultCourseV2", "{\"code\":0,\"data\":{\"courseDuration\":\"10\",\"phases\":[{\"phaseName\":\"热身\","
                + "\"phaseType\":1,\"capacity\":{\"capacityType\":\"REPEAT\",\"trainingMethod\":\"DIFFERENTIATION\",\"actionRepeat\":12}}]}}");
        // Answer for the final save. previewCourseV2 has no answer registered; the test only
        // checks that it was requested.
        server.answer(API + "saveCourseV2", "{\"code\":0,\"data\":{\"courseIdent\":\"K1\",\"courseType\":2}}");
        // The course is passed as a serializable extra carrying only its name, which must reappear
        // in the save request.
        SpecialPlanListRsp.TrainClassModel course = new SpecialPlanListRsp.TrainClassModel();
        course.setCourseName("燃脂入门");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyClassPhaseActivity.class)
                .putExtra("bundle_promotion_user_id", "U1").putExtra("bundle_course_name", course);
        ModifyClassPhaseActivity phase = Robolectric.buildActivity(ModifyClassPhaseActivity.class, intent).setup().get();

        RecyclerView phases = phase.findViewById(R.id.rv_class_phase_list);
        Button submit = phase.findViewById(R.id.btn_submit);
        LoginBackend.await("phases not listed", () -> phases.getAdapter().getItemCount() == 1);
        // Submit starts off while the phase has no actions.
        assertFalse(submit.isEnabled());
        LoginBackend.onScreen(phases, 0).findViewById(R.id.tv_add_action).performClick();
        ShadowActivity.IntentForResult toActions = shadowOf(phase).getNextStartedActivityForResult();
        // The phase screen opens the action screen for a result, under request code 1105.
        assertEquals(1105, toActions.requestCode);

        // An empty phase opens the action library in select mode at once.
        ModifyClassActionActivity actions = Robolectric.buildActivity(ModifyClassActionActivity.class, toActions.intent).setup().get();
        ShadowActivity.IntentForResult toLibrary = shadowOf(actions).getNextStartedActivityForResult();
        assertEquals(ActionLibraryActivity.class.getName(), toLibrary.intent.getComponent().getClassName());
        SpecialPlanListRsp.TrainPhasesActionModel squat = new SpecialPlanListRsp.TrainPhasesActionModel();
        squat.setActionId("A1");
        squat.setShortName("深蹲");
        ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> picked = new ArrayList<>();
        picked.add(squat);
        // Feeds the library's answer to the action screen as if the library had returned it. The
        // squat has no repeat count of its own.
        shadowOf(actions).receiveResult(toLibrary.intent, Activity.RESULT_OK, new Intent().putExtra("bundle_select_action_list", picked));
        actions.findViewById(R.id.btn_back_edit).performClick();
        // getResultIntent reads the result that btn_back_edit set on the action screen.
        Intent back = shadowOf(actions).getResultIntent();
        // The 12 comes from the phase capacity, not from the picked action.
        assertEquals(12, ((ArrayList<SpecialPlanListRsp.TrainPhasesActionModel>) back.getSerializableExtra("bundle_select_action_list")).get(0).getActionRepeat());

        // Hands that result to the phase screen under the intent it had started.
        shadowOf(phase).receiveResult(toActions.intent, Activity.RESULT_OK, back);
        assertTrue(submit.isEnabled());
        submit.performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(phase).getNextStartedActivityForResult();
        ModifyClassPreviewActivity preview = Robolectric.buildActivity(ModifyClassPreviewActivity.class, toPreview.intent).setup().get();
        LoginBackend.await("preview not asked", () -> server.body(API + "previewCourseV2") != null);
        preview.findViewById(R.id.btn_submit).performClick();
        // The preview finishing is the sign that the save answer was handled.
        LoginBackend.await("course not saved", preview::isFinishing);
        JSONObject sent = new JSONObject(server.body(API + "saveCourseV2")).getJSONObject("requestData");
        assertEquals("燃脂入门", sent.getString("courseName"));
        // Follows the path to the id: first phase, then its first action.
        assertEquals("A1", sent.getJSONArray("phases").getJSONObject(0).getJSONArray("actions").getJSONObject(0).getString("actionId"));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
    }
}
