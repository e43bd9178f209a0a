/*
 * Opens the class summary page for a room and waits for the phase list loaded from
 * phaseSportSummaryByRoomId. It then types a summary into the one phase row and saves with the
 * confirm button. The saved request must carry the room id from the intent and, for each phase,
 * the loaded phaseId with the typed text. The page finishing is the sign that the save went
 * through.
 */
package com.lantedor.littacoach.ui.comment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class ClassSummaryActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomSopApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void editsEachPhaseSummaryAndSavesThemForTheRoom() throws Exception {
        server.answer(API + "phaseSportSummaryByRoomId", "{\"code\":0,\"data\":[{\"phaseId\":5,\"phaseName\":\"热身\",\"score\":90,\"scoreDesc\":\"良好\"}]}");
        server.answer(API + "sportSummary", "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassSummaryActivity.class)
                .putExtra("roomId", "room3").putExtra("isFromLive", true);
        ClassSummaryActivity activity = Robolectric.buildActivity(ClassSummaryActivity.class, intent).setup().get();
        // With isFromLive set, the confirm button reads "保存，下一步" (save, next step).
        assertEquals("保存，下一步", ((TextView) activity.findViewById(R.id.tv_confirm)).getText().toString());

        ViewGroup content = activity.findViewById(R.id.llayout_content);
        // One phase in the answer gives one row, and its score of 90 is shown as "90分".
        LoginBackend.await("phases not shown", () -> content.getChildCount() == 1);
        assertEquals("90分", ((TextView) content.getChildAt(0).findViewById(R.id.tv_action_score)).getText().toString());
        ((EditText) content.getChildAt(0).findViewById(R.id.et_action_summary)).setText("动作标准");
        activity.findViewById(R.id.tv_confirm).performClick();

        LoginBackend.await("not saved", activity::isFinishing);
        JSONObject data = new JSONObject(server.body(API + "sportSummary")).getJSONObject("requestData");
        assertEquals("room3", data.getString("roomId"));
        assertEquals(5, data.getJSONArray("phaseSportSummaries").getJSONObject(0).getInt("phaseId"));
        assertEquals("动作标准", data.getJSONArray("phaseSportSummaries").getJSONObject(0).getString("sportSummary"));
    }
}
