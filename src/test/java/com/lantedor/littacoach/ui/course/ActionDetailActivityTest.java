/*
 * Opens ActionDetailActivity for an action id against the LoginBackend rule and checks both
 * outcomes of the playAction call. A code-0 answer fills the action name, keeps the content scroll
 * view visible and sends the id in the request body. A code-500 answer for a second screen leaves
 * the content hidden.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionDetailActivityTest {
    private static final String PLAY = LoginBackend.RPC + "com.lantedor.openapi.interfaces.front.FrontCoachActionApi/playAction";

    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Builds and runs the activity through setup with the action id in TASK_ACTION_ID, so each
     * call gets its own screen.
     */
    private ActionDetailActivity open(String actionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity.class)
                .putExtra(ActionDetailActivity.TASK_ACTION_ID, actionId);
        return Robolectric.buildActivity(ActionDetailActivity.class, intent).setup().get();
    }

    @Test
    public void anActionShowsItsDetailAndAFailedLookupHidesTheContent() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        server.answer(PLAY, "{\"code\":0,\"data\":{\"action\":{\"shortName\":\"深蹲\"}}}");
        ActionDetailActivity detail = open("11");
        TextView name = detail.findViewById(R.id.tvActionName);
        // Polls until the name appears, since the answer reaches the screen asynchronously after
        // setup.
        LoginBackend.await("action not shown", () -> "深蹲".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sv_content).getVisibility());
        assertTrue(server.body(PLAY).contains("\"actionId\":\"11\""));

        // The new answer replaces the earlier one for the same path, so only the second screen
        // sees the failure.
        server.answer(PLAY, "{\"code\":500,\"msg\":\"动作不存在\"}");
        ActionDetailActivity missing = open("12");
        LoginBackend.await("content not hidden", () -> missing.findViewById(R.id.sv_content).getVisibility() == View.GONE);
    }
}
