/*
 * Stores coach C9, answers pageMogulCourseCardList with two courses and delCourseV2 with success,
 * and opens the course list with user U1 and class type 2. It checks the page request's
 * mogulUserId and the first row's name, then presses delete on that row. No request goes out until
 * the confirm dialog's button is clicked; after that, the list shrinks to one row and the delete
 * body carries the course id and the stored coach id.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** /promotion/specialClass: the coach's courses are listed; delete asks first, then sends delCourseV2 and drops the row. */
@RunWith(RobolectricTestRunner.class)
public class SpecialClassListActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialCourseApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsCoursesAndDeletesAfterConfirm() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        server.answer(API + "pageMogulCourseCardList", "{\"code\":0,\"data\":["
                + "{\"id\":\"K1\",\"courseName\":\"燃脂入门\",\"trainingMinutes\":\"30\"},"
                + "{\"id\":\"K2\",\"courseName\":\"核心强化\",\"trainingMinutes\":\"45\"}]}");
        // Answered in advance, although it must only be requested after confirming.
        server.answer(API + "delCourseV2", "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialClassListActivity.class)
                .putExtra("bundle_promotion_user_id", "U1").putExtra("bundle_promotion_class_type", 2);
        SpecialClassListActivity activity = Robolectric.buildActivity(SpecialClassListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_class_list);
        // The rows appear after the page reply, so the count of 2 is polled.
        LoginBackend.await("courses not listed", () -> list.getAdapter().getItemCount() == 2);
        // The page request carries the user id extra as mogulUserId.
        assertEquals("U1", new JSONObject(server.body(API + "pageMogulCourseCardList"))
                .getJSONObject("requestData").getString("mogulUserId"));
        TextView name = LoginBackend.onScreen(list, 0).findViewById(R.id.tv_class_name);
        assertEquals("燃脂入门", name.getText().toString());

        LoginBackend.onScreen(list, 0).findViewById(R.id.tv_delete_class).performClick();
        // Tapping delete alone sends nothing; null means no delCourseV2 request was recorded.
        assertEquals(null, server.body(API + "delCourseV2"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The assertion requires a view with the confirm text to be found and clicked inside the
        // dialog's view tree.
        assertTrue(LoginBackend.clickText(confirm.getWindow().getDecorView(), "确认删除"));
        // The row count dropping to one is the wait signal, and the body is read only after it.
        LoginBackend.await("delete not sent", () -> list.getAdapter().getItemCount() == 1);
        JSONObject sent = new JSONObject(server.body(API + "delCourseV2")).getJSONObject("requestData");
        // K1 is the first row's id, the row whose delete was pressed.
        assertEquals("K1", sent.getString("id"));
        // coachId comes from the value saved with SpUtils at the start, not from an extra.
        assertEquals("C9", sent.getString("coachId"));
        // The list stays visible while one row is left.
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
