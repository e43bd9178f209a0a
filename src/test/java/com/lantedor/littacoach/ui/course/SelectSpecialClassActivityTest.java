/*
 * Drives the special-course choice with coach id 42 stored in preferences. A search term with
 * surrounding spaces must reach the course-card page request trimmed. The single returned card
 * then shows as one laid-out row with its name. Tapping its select icon finishes the screen with
 * RESULT_OK and hands the card back as four extras.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class SelectSpecialClassActivityTest {
    private static final String CARDS = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomCoachApi/pageCourseCard";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aSearchedCourseIsChosenAndHandedBack() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        server.answer(CARDS, "{\"code\":0,\"data\":[{\"id\":3,\"courseIdent\":5,\"courseType\":2,\"classCourseType\":\"1\","
                + "\"courseName\":\"臀腿塑形\",\"instrumentsList\":[\"哑铃\"]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSpecialClassActivity.class)
                .putExtra("bundle_promotion_user_id", "7");
        SelectSpecialClassActivity choose = Robolectric.buildActivity(SelectSpecialClassActivity.class, intent).setup().get();
        ((EditText) choose.findViewById(R.id.et_class_search)).setText(" 臀腿 ");
        choose.findViewById(R.id.tv_search).performClick();
        // The wait scans every recorded request, so other pageCourseCard calls are ignored and
        // only one whose body holds the trimmed name ends it.
        LoginBackend.await("search not sent", () -> server.backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/pageCourseCard") && r.body.contains("\"courseName\":\"臀腿\"")));

        RecyclerView list = choose.findViewById(R.id.rv_class_list);
        LoginBackend.await("courses not listed", () -> list.getAdapter().getItemCount() == 1);
        // the course's row is laid out on the screen with its name
        LoginBackend.await("course not shown", () -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // A row can be counted as a child yet have no size, so a positive height is required to
        // show it is really laid out.
        assertTrue(row.getHeight() > 0);
        assertEquals("臀腿塑形", ((TextView) row.findViewById(R.id.tv_featured_courses_name)).getText().toString());
        row.findViewById(R.id.iv_featured_courses_select).performClick();

        // finish() must already have been called by the select click, so the result read next is
        // what the calling screen receives.
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent chosen = shadowOf(choose).getResultIntent();
        // Each extra maps from the card. courseIdent 5 becomes the ident, courseType 2 the type
        // and classCourseType "1" the course type as a string. The card's id 3 appears in none of
        // them.
        assertEquals(5, chosen.getIntExtra("bundle_special_class_ident", 0));
        assertEquals(2, chosen.getIntExtra("bundle_special_class_type", 0));
        assertEquals("1", chosen.getStringExtra("bundle_special_class_course_type"));
        assertEquals("臀腿塑形", chosen.getStringExtra("bundle_special_class_name"));
    }
}
