/*
 * Drives ClassTemplateActivity, started with class type 2 and user U1, against a stubbed list of
 * two templates. It checks the page size sent. The create-template text must open
 * ModifyClassActivity for result with edit type 4 and the same type and user. Tapping the second
 * template's cover must open a detail for result, and feeding OK back must finish the list with
 * OK.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Course templates: listed from getCourseTemplateList; "add" opens the course editor as a template; a course made from one (its detail answering OK) closes the list with OK. */
@RunWith(RobolectricTestRunner.class)
public class ClassTemplateActivityTest {
    private static final String LIST = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialCourseTemplateApi/getCourseTemplateList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsTemplatesAndAddsOne() throws Exception {
        // Two templates so that positions 0 and 1 exist; T2 at position 1 is the one tapped.
        server.answer(LIST, "{\"code\":0,\"data\":[{\"id\":\"T1\",\"courseName\":\"模板一\"},{\"id\":\"T2\",\"courseName\":\"模板二\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTemplateActivity.class)
                .putExtra("bundle_promotion_class_type", 2).putExtra("bundle_promotion_user_id", "U1");
        ClassTemplateActivity activity = Robolectric.buildActivity(ClassTemplateActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_class_list);
        LoginBackend.await("templates not listed", () -> list.getAdapter().getItemCount() == 2);
        // pageSize is read from the request's page block, not from requestData.
        assertEquals(1000, new JSONObject(server.body(LIST)).getJSONObject("page").getInt("pageSize"));

        // Checked before the click so a missing text fails separately from a failed click.
        assertTrue(LoginBackend.shows(activity.getWindow().getDecorView(), "新建课程模板"));
        assertTrue(LoginBackend.clickText(activity.getWindow().getDecorView(), "新建课程模板"));
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ModifyClassActivity.class.getName(), add.intent.getComponent().getClassName());
        // getIntExtra defaults to 0, so an absent extra fails as 0 here.
        assertEquals(4, add.intent.getIntExtra("bundle_special_class_plan_edit_type", 0));
        assertEquals(2, add.intent.getIntExtra("bundle_promotion_class_type", 0));
        assertEquals("U1", add.intent.getStringExtra("bundle_promotion_user_id"));

        // onScreen returns row 1 laid out; the tap goes to its cover image, not to the row itself.
        LoginBackend.tap(LoginBackend.onScreen(list, 1).findViewById(R.id.iv_class_cover));
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("T2", detail.intent.getStringExtra("courseIdent"));
        // Feeds RESULT_OK back as if the detail had returned; the activity must then finish and
        // pass OK on itself.
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
