/*
 * Opens the empowered-plan detail for authId 3 and checks that it is filled from
 * getPlanEmpowerDetail, which is asked with that id. A config whose empowerExplainPic is the text
 * null must leave the bottom description block gone. The edit button must start the add screen for
 * the same authId.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An empowered plan's detail: shown from getPlanEmpowerDetail (a "null" picture hides the bottom block); edit opens the add screen on it. */
@RunWith(RobolectricTestRunner.class)
public class AuthPlanDetailActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void showsThePlanAndEditsIt() throws Exception {
        server.answer(API + "getPlanEmpowerDetail", "{\"code\":0,\"data\":{\"id\":3,\"planId\":\"P1\",\"planName\":\"减脂计划\","
                + "\"salePriceYuan\":\"50\",\"courseCountDesc\":\"共5节\",\"empowerDurationType\":{\"empowerDurationDesc\":\"一年\"}}}");
        // The literal text null, not a JSON null, is the value under test here.
        server.answer(API + "getPlanEmpowerConfig", "{\"code\":0,\"data\":{\"empowerExplainPic\":\"null\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPlanDetailActivity.class).putExtra("authId", "3");
        AuthPlanDetailActivity activity = Robolectric.buildActivity(AuthPlanDetailActivity.class, intent).setup().get();

        TextView time = activity.findViewById(R.id.tv_auth_time);
        // tv_auth_time shows empowerDurationType's description; waiting on it means the detail has
        // arrived.
        LoginBackend.await("detail not shown", () -> "一年".contentEquals(time.getText()));
        // The extra's "3" is sent back as the id string.
        assertEquals("3", new JSONObject(server.body(API + "getPlanEmpowerDetail")).getJSONObject("requestData").getString("id"));
        assertEquals("减脂计划", ((TextView) activity.findViewById(R.id.tv_plan_name)).getText().toString());
        assertEquals("50", ((TextView) activity.findViewById(R.id.et_auth_money)).getText().toString());
        // Waited on by itself, since the config answer is handled apart from the detail.
        LoginBackend.await("picture block not hidden", () -> activity.findViewById(R.id.llayout_bottom_desc).getVisibility() == View.GONE);

        activity.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthPlanAddActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the same authId this screen was opened with.
        assertEquals("3", edit.getStringExtra("authId"));
    }
}
