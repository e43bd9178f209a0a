/*
 * Opens CustomActionDetailActivity with a stored coach id and no extras. Submitting the empty form
 * must show the incomplete toast and send no addCustomAction request. Typing a name into the name
 * field must then send actionNameEsSearch carrying that name.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowToast;

/** A new custom action: an incomplete one is refused before any save; typing a name checks it against the library. */
@RunWith(RobolectricTestRunner.class)
public class CustomActionDetailActivityTest {
    /**
     * Package prefix shared by two API classes; each call appends its class and method name.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.openapi.interfaces.front.";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void incompleteActionIsRefusedAndNameIsChecked() throws Exception {
        // Coach id stored before the activity is built.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        CustomActionDetailActivity activity = Robolectric.buildActivity(CustomActionDetailActivity.class).setup().get();

        // Clicked with the form untouched, so nothing required has been filled.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请完善动作后再提交", ShadowToast.getTextOfLatestToast());
        // A null body means addCustomAction was never requested.
        assertNull(server.body(API + "FrontCoachActionApi/addCustomAction"));

        ((EditText) activity.findViewById(R.id.et_action_name)).setText("保加利亚分腿蹲");
        // Only setText happened, no submit, so the search must be driven by the text change
        // itself.
        LoginBackend.await("name not checked", () -> server.body(API + "FrontActionApi/actionNameEsSearch") != null);
        assertEquals("保加利亚分腿蹲", new JSONObject(server.body(API + "FrontActionApi/actionNameEsSearch"))
                .getJSONObject("requestData").getString("actionName"));
    }
}
