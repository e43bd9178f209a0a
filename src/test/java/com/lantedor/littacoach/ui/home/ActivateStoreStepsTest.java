/*
 * Exercises the store activation screens against canned coach answers. The first test loads job
 * and expertise options plus a saved profile. It waits for step 1 to prefill and for its button to
 * become enabled and change colour, then feeds the intent step 1 starts into step 2. Step 2's
 * submit must then send the saved nickname, work years, expertise and head image as simpleEnter.
 * The second test builds the enter questionnaire from one config answer, taps two jobs, one
 * expertise and one question, and checks the three arrays sent.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivateStoreStepsTest {
    /**
     * This is a service prefix; each answer or body lookup appends a method name, so COACH +
     * "simpleEnter" names one endpoint.
     */
    private static final String COACH = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void savedProfilePrefillsBothStepsAndIsSubmittedAsSimpleEnter() throws Exception {
        server.answer(COACH + "getJobConfig", "{\"code\":0,\"data\":[\"私教\",\"团课\"]}");
        server.answer(COACH + "getExpertiseConf", "{\"code\":0,\"data\":[\"减脂\",\"增肌\"]}");
        // headImg points at the test server's own url so the submitted value can be checked by its
        // /head.png ending.
        server.answer(COACH + "queryCoachMaterialDy", "{\"code\":0,\"data\":{\"jobs\":[\"团课\"],\"workYearType\":\"2\","
                + "\"expertises\":[\"增肌\"],\"headImg\":\"" + server.backend.url() + "/head.png\",\"nickName\":\"李教练\"}}");
        server.answer(COACH + "simpleEnter", "{\"code\":0}");

        ActivateStoreStep1Activity step1 = Robolectric.buildActivity(ActivateStoreStep1Activity.class).setup().get();
        View confirm = step1.findViewById(R.id.btn_confirm);
        // The colour is read before the wait, while the button is still disabled, from the
        // drawable chosen for the current state.
        int disabledColour = ((GradientDrawable) confirm.getBackground().getCurrent()).getColor().getDefaultColor();
        LoginBackend.await("step 1 not prefilled", confirm::isEnabled);
        // 下一步 looks pressable only now
        assertNotEquals(disabledColour, ((GradientDrawable) confirm.getBackground().getCurrent()).getColor().getDefaultColor());
        step1.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(ActivateStoreStep2Activity.class.getName(), next.getComponent().getClassName());
        // Only the saved job 团课 is passed on, not both offered options, so the extras carry the
        // profile rather than the config.
        assertEquals(new ArrayList<>(Arrays.asList("团课")), next.getSerializableExtra("occupation_list"));
        // Work year type travels as the string "2" taken from the profile's workYearType.
        assertEquals("2", next.getStringExtra("work_year_type"));

        // Step 2 is built from the exact intent step 1 started, so it works from the extras
        // checked above.
        ActivateStoreStep2Activity step2 = Robolectric.buildActivity(ActivateStoreStep2Activity.class, next).setup().get();
        LoginBackend.await("step 2 not prefilled", () -> step2.findViewById(R.id.btn_confirm).isEnabled());
        step2.findViewById(R.id.btn_confirm).performClick();
        LoginBackend.await("not submitted", () -> server.body(COACH + "simpleEnter") != null);
        // The request body wraps its fields in requestData, so each field is read from that inner
        // object.
        JSONObject sent = new JSONObject(server.body(COACH + "simpleEnter")).getJSONObject("requestData");
        assertEquals("李教练", sent.getString("nickName"));
        assertEquals("2", sent.getString("workYearType"));
        assertEquals("增肌", sent.getJSONArray("expertises").getString(0));
        assertTrue(sent.getString("headImg").endsWith("/head.png"));
    }

    @Test
    public void enterAskSendsTheTappedOptionsAsSimpleEnter() throws Exception {
        server.answer(COACH + "getSimpleEnterConfig", "{\"code\":0,\"data\":{\"jobConfig\":{\"title\":\"职业\",\"options\":[\"私教\",\"团课\"]},"
                + "\"expertiseConfig\":{\"title\":\"擅长\",\"options\":[\"减脂\",\"增肌\"]},"
                + "\"enterQuestionConfigs\":{\"title\":\"问题\",\"options\":[{\"code\":\"q1\",\"title\":\"获客\"}]}}}");
        server.answer(COACH + "simpleEnter", "{\"code\":0}");
        EnterAskActivity ask = Robolectric.buildActivity(EnterAskActivity.class).setup().get();
        RecyclerView jobs = ask.findViewById(R.id.rv_occupation_list);
        LoginBackend.await("options not shown", () -> LoginBackend.shows(jobs, "团课"));

        // A finger on an option selects it (the option's box does not take the tap).
        LoginBackend.tap(jobs.getChildAt(0));
        LoginBackend.tap(jobs.getChildAt(1));
        LoginBackend.tap(((RecyclerView) ask.findViewById(R.id.rv_great_area_list)).getChildAt(1));
        ((RecyclerView) ask.findViewById(R.id.rv_solve_problem_list)).getChildAt(0).performClick();
        assertTrue(ask.findViewById(R.id.btn_confirm).isEnabled());
        ask.findViewById(R.id.btn_confirm).performClick();
        LoginBackend.await("not submitted", () -> server.body(COACH + "simpleEnter") != null);
        JSONObject sent = new JSONObject(server.body(COACH + "simpleEnter")).getJSONObject("requestData");
        // Both jobs are sent, in row order 私教 then 团课, matching the taps on children 0 and 1.
        assertEquals("[\"私教\",\"团课\"]", sent.getJSONArray("jobs").toString());
        // Child 1 of the expertise list is 增肌, the only expertise tapped and the only one
        // expected.
        assertEquals("[\"增肌\"]", sent.getJSONArray("expertises").toString());
        assertEquals("[\"q1\"]", sent.getJSONArray("enterQuestions").toString());
    }
}
