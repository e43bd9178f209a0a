/*
 * Drives the plan-edit screen under Robolectric against the rule's canned replies. It stores a
 * coach id, answers getSpecialPlan, and starts the activity with a user id, plan P5 and edit type
 * 2. It then waits until the loaded detail has enabled the next button before it reads the form
 * and the recorded request. The name is blanked at the end to show that the button's state follows
 * the text field.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /plan/planDetail, copying a plan: the detail fills the form with "副本-" and save is allowed; a blank name turns it off. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPlanActivityTest {
    /**
     * Each method name is appended to this prefix to form the path that the rule answers and
     * records.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void copyFillsTheFormAndBlankNameBlocksSave() throws Exception {
        // Saved before the activity is built, so the coach id is in place when the screen starts.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        server.answer(API + "getSpecialPlan", "{\"code\":0,\"data\":{\"maxCourseNum\":30,\"specialPlan\":{\"id\":\"P5\",\"planName\":\"四周增肌\","
                + "\"planIntro\":\"每周三练\",\"planCover\":\"http://img/c.png\",\"trainingTarget\":\"T1\",\"trainingTargetName\":\"增肌\","
                + "\"trainingDifficulty\":\"D1\",\"trainingDifficultyName\":\"初级\",\"trainingParts\":\"B1\",\"trainingPartsName\":\"全身\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPlanActivity.class)
                .putExtra("bundle_promotion_user_id", "U1").putExtra("bundle_special_plan_id", "P5")
                .putExtra("bundle_special_class_plan_edit_type", 2);
        // setup() runs the lifecycle through resume, but the plan reply is handled later, so
        // nothing is asserted yet.
        ModifyPlanActivity activity = Robolectric.buildActivity(ModifyPlanActivity.class, intent).setup().get();

        EditText name = activity.findViewById(R.id.et_plan_name);
        // The next button turning on is the sign that the detail has been applied; reading the
        // name field before this could see an empty form.
        LoginBackend.await("plan not loaded", () -> activity.findViewById(R.id.btn_next).isEnabled());
        assertEquals("副本-四周增肌", name.getText().toString());
        // The request fields sit under requestData, and planId must echo the P5 extra.
        assertEquals("P5", new JSONObject(server.body(API + "getSpecialPlan")).getJSONObject("requestData").getString("planId"));

        // A single space, not an empty string, shows that the name is trimmed before the check:
        // its length is 1, yet save is still blocked.
        name.setText(" ");
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
    }
}
