/*
 * Checks that StudentCaseActivity loads a student's before-and-after case for the userId extra and
 * renders it. Weights go into text views, photos go into DisplayNineGridView adapters, and the
 * empty-state layout is hidden once data exists. Each test waits on the after-weight text as the
 * sign that the reply has been rendered. The first test then follows the edit button into
 * EditCaseActivity with the loaded case. The second test swaps the reply, feeds RESULT_OK back
 * from the edit screen, and checks that a reload without photo lists leaves both grids empty
 * instead of keeping the old photos.
 */
package com.lantedor.littacoach.ui.student;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.view.DisplayNineGridView;
import com.lantedor.login.LoginBackend;
import com.renmera.coachsdk.bean.StudentCaseResponse;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StudentCaseActivityTest {
    private static final String CASE = LoginBackend.RPC + "com.lefit.lantedor.ptrainer.api.front.CoachApi/getCoachStudentCase";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void showsTheBeforeAndAfterCaseAndOpensItForEditing() throws Exception {
        // Two before-photos and no after list, so the before grid must hold two items.
        server.answer(CASE, "{\"code\":0,\"data\":{\"beforeWeight\":\"70\",\"afterWeight\":\"65\",\"beforeContent\":\"起点\","
                + "\"beforeMediaModelList\":[{\"imgUrl\":\"http://127.0.0.1/a.png\"},{\"imgUrl\":\"http://127.0.0.1/b.png\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCaseActivity.class).putExtra("userId", 88L);
        StudentCaseActivity activity = Robolectric.buildActivity(StudentCaseActivity.class, intent).setup().get();

        // The after weight 65 marks that rendering is done. contentEquals compares against the
        // CharSequence directly.
        LoginBackend.await("case not shown", () -> "65".contentEquals(((TextView) activity.findViewById(R.id.tv_after_weight)).getText()));
        // get(...).toString() accepts userId whether it was sent as a number or as a string.
        assertEquals("88", new JSONObject(server.body(CASE)).getJSONObject("requestData").get("userId").toString());
        assertEquals("70", ((TextView) activity.findViewById(R.id.tv_before_weight)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_null_layout).getVisibility());
        // getMAdapter exposes the grid's adapter so that the photo count can be read.
        assertEquals(2, ((DisplayNineGridView) activity.findViewById(R.id.rv_before)).getMAdapter().getItemCount());

        // The edit intent must carry the long userId and the whole loaded case as a Parcelable
        // bean.
        activity.findViewById(R.id.btn_goto_edit).performClick();
        Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCaseActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(88L, edit.getLongExtra("userId", 0));
        // beforeContent from the reply surviving the parcel shows that the loaded case is handed
        // over, not a new one.
        assertEquals("起点", ((StudentCaseResponse) edit.getParcelableExtra("bean")).getData().getBeforeContent());
    }

    @Test
    public void aCaseReloadedWithoutPhotosEmptiesBothGrids() throws Exception {
        // Both grids start with one photo each, so the reload has something to clear.
        server.answer(CASE, "{\"code\":0,\"data\":{\"afterWeight\":\"65\","
                + "\"beforeMediaModelList\":[{\"imgUrl\":\"http://127.0.0.1/a.png\"}],\"afterMediaModelList\":[{\"imgUrl\":\"http://127.0.0.1/b.png\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentCaseActivity.class).putExtra("userId", 88L);
        StudentCaseActivity activity = Robolectric.buildActivity(StudentCaseActivity.class, intent).setup().get();
        LoginBackend.await("case not shown", () -> "65".contentEquals(((TextView) activity.findViewById(R.id.tv_after_weight)).getText()));

        // This reply is set before the result is delivered, so the reload that RESULT_OK triggers
        // gets weight 64 and no photo lists.
        server.answer(CASE, "{\"code\":0,\"data\":{\"afterWeight\":\"64\"}}");
        activity.findViewById(R.id.btn_goto_edit).performClick();
        // Delivering RESULT_OK for the edit intent that was started is what makes the activity
        // request the case again.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Waiting for 64 rather than 65 tells the reload apart from the first load.
        LoginBackend.await("case not reloaded", () -> "64".contentEquals(((TextView) activity.findViewById(R.id.tv_after_weight)).getText()));

        assertEquals(0, ((DisplayNineGridView) activity.findViewById(R.id.rv_before)).getMAdapter().getItemCount());
        assertEquals(0, ((DisplayNineGridView) activity.findViewById(R.id.rv_after)).getMAdapter().getItemCount());
    }
}
