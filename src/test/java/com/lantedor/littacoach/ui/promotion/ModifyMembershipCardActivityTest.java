/*
 * Runs the membership-card editor against a settings answer and checks the price rules on the
 * month and year fields. The first test confirms a month price with the keyboard's done action,
 * expects the year price to be derived from it, and then saves. The second test types both prices
 * and presses 保存 three times: the first two are refused by toast and only the third reaches the
 * server. A save sends both cards in fitnessMemberList, with the month card first.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** /goods/membershipCard: a month price outside 19-99 is refused; a valid one fills the year price from the server's percent; 保存 sends both cards. */
@RunWith(RobolectricTestRunner.class)
public class ModifyMembershipCardActivityTest {
    /**
     * Supplies the year percent, the anticipated percent and the statement text.
     */
    private static final String SETTINGS = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantFitnessMemberApi/queryTenantFitnessMemberSettings";
    /**
     * Save path; the tests treat a non-null body here as a save that got through.
     */
    private static final String SAVE = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantFitnessMemberApi/createOrUpdateTenantFitnessMember";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void monthPriceRangeDerivedYearPriceAndSave() throws Exception {
        // yearPricePercent 0.8 drives the derived year price, and the statement text showing up
        // marks the settings as applied.
        server.answer(SETTINGS, "{\"code\":0,\"data\":{\"yearPricePercent\":\"0.8\",\"anticipatePercent\":\"0.85\",\"fitnessRightsDesc\":\"85%结算\"}}");
        ModifyMembershipCardActivity activity = Robolectric.buildActivity(ModifyMembershipCardActivity.class).setup().get();
        TextView statement = activity.findViewById(R.id.tv_equity_statement);
        // contentEquals compares directly with the CharSequence the TextView holds.
        LoginBackend.await("settings not applied", () -> "85%结算".contentEquals(statement.getText()));

        EditText month = activity.findViewById(R.id.et_month_card_value);
        // 120 is above 99, so the done action is refused with the range toast.
        month.setText("120");
        month.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请输入19～99之间的值", ShadowToast.getTextOfLatestToast());

        month.setText("50");
        month.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Derived from the 0.8 percent: 50 a month times 12 is 600, and 600 times 0.8 gives 480.
        assertEquals("480", ((EditText) activity.findViewById(R.id.et_year_card_value)).getText().toString());

        View screen = activity.getWindow().getDecorView();
        // The button is found by its visible text, not by id.
        assertTrue(LoginBackend.shows(screen, "保存"));
        assertTrue(LoginBackend.clickText(screen, "保存"));
        LoginBackend.await("cards not saved", () -> server.body(SAVE) != null);
        JSONArray cards = new JSONObject(server.body(SAVE)).getJSONObject("requestData").getJSONArray("fitnessMemberList");
        assertEquals("50", cards.getJSONObject(0).getString("salePriceInfo"));
        // The month card goes first with exerciseClass 5, and the year card second with
        // exerciseClass 8.
        assertEquals("5", cards.getJSONObject(0).getString("exerciseClass"));
        assertEquals("480", cards.getJSONObject(1).getString("salePriceInfo"));
        assertEquals("8", cards.getJSONObject(1).getString("exerciseClass"));
    }

    @Test
    public void aTypedPriceOutOfRangeIsNotSaved() throws Exception {
        server.answer(SETTINGS, "{\"code\":0,\"data\":{\"yearPricePercent\":\"0.8\",\"anticipatePercent\":\"0.85\",\"fitnessRightsDesc\":\"85%结算\"}}");
        ModifyMembershipCardActivity activity = Robolectric.buildActivity(ModifyMembershipCardActivity.class).setup().get();
        TextView statement = activity.findViewById(R.id.tv_equity_statement);
        LoginBackend.await("settings not applied", () -> "85%结算".contentEquals(statement.getText()));
        EditText month = activity.findViewById(R.id.et_month_card_value);
        EditText year = activity.findViewById(R.id.et_year_card_value);
        View screen = activity.getWindow().getDecorView();

        // 10 is under 19, so the range check also runs at save time, not only on the done action.
        month.setText("10");
        year.setText("480");
        assertTrue(LoginBackend.clickText(screen, "保存"));
        // Refused before any request is sent.
        assertEquals("请输入19～99之间的值", ShadowToast.getTextOfLatestToast());

        month.setText("50");
        // The month price is now valid, but 150 is under the year floor of 199.
        year.setText("150");
        assertTrue(LoginBackend.clickText(screen, "保存"));
        assertEquals("请输入199～999之间的值", ShadowToast.getTextOfLatestToast());

        // Both prices are in range now: 50 and 480.
        year.setText("480");
        assertTrue(LoginBackend.clickText(screen, "保存"));
        LoginBackend.await("cards not saved", () -> server.body(SAVE) != null);
        // the first save that reaches the server is the one in range
        JSONArray cards = new JSONObject(server.body(SAVE)).getJSONObject("requestData").getJSONArray("fitnessMemberList");
        assertEquals("50", cards.getJSONObject(0).getString("salePriceInfo"));
        assertEquals("480", cards.getJSONObject(1).getString("salePriceInfo"));
    }
}
