/*
 * Opens the empowered-plan edit screen for authId E1 with canned config, detail and save answers.
 * The config's minPrice and maxPrice bound the price the save accepts, and its priceTips is the
 * toast shown on a miss. The detail fills the price field and supplies the planId sent on save.
 * The second test gives no duration type as default and checks only that the detail still appears.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Editing an empowered plan: a price outside the configured range is refused with the tip; an in-range price is saved. */
@RunWith(RobolectricTestRunner.class)
public class AuthPlanAddActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void priceOutsideTheRangeIsRefused() throws Exception {
        // Range 10 to 100 yuan, with the tip text for a price outside it.
        server.answer(API + "getPlanEmpowerConfig", "{\"code\":0,\"data\":{\"minPrice\":10,\"maxPrice\":100,\"priceTips\":\"价格需在10-100元之间\","
                + "\"empowerDurationTypes\":[{\"isDefault\":true,\"empowerDuration\":\"M1\",\"empowerDurationDesc\":\"1个月\"}]}}");
        server.answer(API + "getPlanEmpowerDetail", "{\"code\":0,\"data\":{\"planId\":\"P5\",\"planName\":\"减脂计划\",\"salePriceYuan\":\"50\","
                + "\"empowerDurationType\":{\"isDefault\":true,\"empowerDuration\":\"M1\",\"empowerDurationDesc\":\"1个月\"}}}");
        // The save is answered with code 0 and no data.
        server.answer(API + "modifyPlanEmpower", "{\"code\":0}");
        // authId is the record being edited; it must come back as the saved record's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPlanAddActivity.class).putExtra("authId", "E1");
        AuthPlanAddActivity activity = Robolectric.buildActivity(AuthPlanAddActivity.class, intent).setup().get();

        EditText money = activity.findViewById(R.id.et_auth_money);
        // Waits for the detail's salePriceYuan, 50, to fill the field before changing it.
        LoginBackend.await("detail not shown", () -> "50".contentEquals(money.getText()));
        // 500 is above maxPrice 100, so the save must stop at the range check.
        money.setText("500");
        activity.findViewById(R.id.tv_create_auth_plan).performClick();
        LoginBackend.await("tip not shown", () -> "价格需在10-100元之间".equals(ShadowToast.getTextOfLatestToast()));
        // No modifyPlanEmpower body is recorded: the refused price never reached the backend.
        assertNull(server.body(API + "modifyPlanEmpower"));

        // 88 lies within 10 to 100, so this save goes through.
        money.setText("88");
        activity.findViewById(R.id.tv_create_auth_plan).performClick();
        LoginBackend.await("not saved", () -> server.body(API + "modifyPlanEmpower") != null);
        // The saved record sits under requestData.specialPlanEmpower.
        JSONObject sent = new JSONObject(server.body(API + "modifyPlanEmpower")).getJSONObject("requestData").getJSONObject("specialPlanEmpower");
        assertEquals("E1", sent.getString("id"));
        assertEquals("P5", sent.getString("planId"));
        // The price is sent as the typed string "88".
        assertEquals("88", sent.getString("salePriceYuan"));
    }

    @Test
    public void aConfigWithoutADefaultDurationStillShowsThePlan() throws Exception {
        // No duration type here has isDefault true.
        server.answer(API + "getPlanEmpowerConfig", "{\"code\":0,\"data\":{\"minPrice\":10,\"maxPrice\":100,"
                + "\"empowerDurationTypes\":[{\"isDefault\":false,\"empowerDuration\":\"M1\",\"empowerDurationDesc\":\"1个月\"}]}}");
        server.answer(API + "getPlanEmpowerDetail", "{\"code\":0,\"data\":{\"planId\":\"P5\",\"planName\":\"减脂计划\",\"salePriceYuan\":\"50\","
                + "\"empowerDurationType\":{\"isDefault\":false,\"empowerDuration\":\"M1\",\"empowerDurationDesc\":\"1个月\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPlanAddActivity.class).putExtra("authId", "E1");
        AuthPlanAddActivity activity = Robolectric.buildActivity(AuthPlanAddActivity.class, intent).setup().get();

        EditText money = activity.findViewById(R.id.et_auth_money);
        // Passes only if the missing default still leaves the detail's price, 50, shown.
        LoginBackend.await("detail not shown", () -> "50".contentEquals(money.getText()));
    }
}
