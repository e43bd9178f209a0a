/*
 * Opens the auto-group screen for promotion user U1, with coach C9 saved, and answers
 * queryTenantGroupInfo with no daily group. The test taps the submit button and checks that
 * createTenantGroup carries both ids and that the remind dialog shows the answer's desc and can be
 * closed. A local shows helper finds a TextView with exactly a given text anywhere under a view.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/** /promotion/autoGroup: no group yet, so the button creates one (createTenantGroup) and shows the answer's desc. */
@RunWith(RobolectricTestRunner.class)
public class AutoGroupActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.workwx.api.front.TenantGroupApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void createsTheGroupAndShowsItsDescription() throws Exception {
        // The coachId in the create request must come from this saved value.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // hasDailyGroup is the string false; with no group the button offers creating one.
        server.answer(API + "queryTenantGroupInfo", "{\"code\":0,\"data\":{\"hasDailyGroup\":\"false\",\"introduction\":\"打卡群\"}}");
        server.answer(API + "createTenantGroup", "{\"code\":0,\"data\":{\"desc\":\"群已创建，请在企业微信查看\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoGroupActivity.class)
                .putExtra("bundle_promotion_user_id", "U1");
        AutoGroupActivity activity = Robolectric.buildActivity(AutoGroupActivity.class, intent).setup().get();

        Button submit = activity.findViewById(R.id.btn_submit);
        // The button's label is the sign that the group info has been applied.
        LoginBackend.await("detail not shown", () -> "一键创建打卡群".contentEquals(submit.getText()));
        submit.performClick();
        // The loading dialog shows first; the answer's desc comes in the remind dialog after it.
        LoginBackend.await("description not shown", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "群已创建，请在企业微信查看"));
        JSONObject sent = new JSONObject(server.body(API + "createTenantGroup")).getJSONObject("requestData");
        // coachUserId comes from the bundle_promotion_user_id extra, coachId from the saved C9.
        assertEquals("U1", sent.getString("coachUserId"));
        assertEquals("C9", sent.getString("coachId"));
        Dialog remind = ShadowDialog.getLatestDialog();
        // Closes the remind dialog through its button, which must be found by its label.
        assertTrue(LoginBackend.clickText(remind.getWindow().getDecorView(), "知道了"));
    }

    /**
     * Depth-first search of the view tree: true at the first TextView whose text equals the
     * string, false when no view in the tree has it. contentEquals compares characters, so styled
     * text matches too.
     */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            // For example, a dialog holding a title and a button labelled 知道了: searching 知道了
            // misses the title, matches the button and stops there.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
