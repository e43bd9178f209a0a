/*
 * Walks the class comment screen for room r-1 and user u-1 through its steps. Saved scores prefill
 * the score step, and its submit sends them with the coach id and moves mCurTabIndex to 2. The
 * comment step's submit moves it to 3, where the finish step shows its return and share buttons.
 * Steps are found as fragments tagged with their index as a string. A second test checks that
 * closing from step 3 finishes the screen and leaves the index as it was.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class ClassCommentNewActivityTest {
    private static final String REPORT = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.FitnessReportApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void savedScoresPrefillTheScoreStepAndEachSubmitMovesOnToTheFinish() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // An odd RPE score below 10 shows as the next even one.
        server.answer(REPORT + "getFitnessReportByUserAndRoomV2", "{\"code\":0,\"data\":{\"rpeScore\":\"7\","
                + "\"userFitnessReportResponse\":{\"flexibleUpperlimb\":\"3\",\"flexibleLowerlimb\":\"3\",\"flexibleThoracic\":\"3\","
                + "\"stableUpperlimb\":\"3\",\"stableLowerlimb\":\"3\",\"stableTrunk\":\"3\",\"powerUpperlimb\":\"3\","
                + "\"powerLowerlimb\":\"3\",\"heartLung\":\"4\",\"coordinate\":\"5\"}}}");
        server.answer(REPORT + "saveUserFitnessReportV2", "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassCommentNewActivity.class)
                .putExtra("roomId", "r-1").putExtra("userId", "u-1").putExtra("formalType", "1");
        ClassCommentNewActivity activity = Robolectric.buildActivity(ClassCommentNewActivity.class, intent).setup().get();

        TextView rpe = activity.findViewById(R.id.tv_rpe);
        // The wait ends on the label the screen gives the prefilled RPE score, which shows that
        // the loaded report has been applied.
        LoginBackend.await("scores not shown", () -> "非常喘".contentEquals(rpe.getText()));
        // coordinate "5" from the answer is shown as the label 很好.
        assertEquals("很好", ((TextView) activity.findViewById(R.id.tv_coordinate)).getText().toString());

        activity.findViewById(R.id.btn_submit).performClick();
        LoginBackend.await("scores not saved", () -> server.body(REPORT + "saveUserFitnessReportV2") != null);
        JSONObject sent = new JSONObject(server.body(REPORT + "saveUserFitnessReportV2")).getJSONObject("requestData");
        // 7 was loaded but 8 is sent, so the score goes out as displayed rather than as stored.
        assertEquals("8", sent.getString("rpeScore"));
        assertEquals("4", sent.getString("heartLung"));
        // coachId comes from the 42 stored in preferences and is sent as the string "42".
        assertEquals("42", sent.getString("coachId"));
        // The step is read straight from the activity's mCurTabIndex field rather than from any
        // view.
        LoginBackend.await("comment step not shown", () -> activity.mCurTabIndex == 2);

        // The comment step's only button submits it and the finish step shows the report's bar.
        android.view.View comment = activity.getSupportFragmentManager().findFragmentByTag("2").getView();
        // Fragment tags are step indexes as strings, so the fragment tagged "2" is the comment
        // step searched here.
        LoginBackend.await("submit not shown", () -> LoginBackend.shows(comment, "提交"));
        LoginBackend.tap(comment.findViewById(R.id.btn_submit));
        LoginBackend.await("finish step not shown", () -> activity.mCurTabIndex == 3);
        android.view.View finish = activity.getSupportFragmentManager().findFragmentByTag("3").getView();
        // The finish step is the fragment tagged "3", and both of its buttons must be on screen.
        assertTrue(LoginBackend.shows(finish, "返回") && LoginBackend.shows(finish, "分享报告"));
    }

    @Test
    public void closingOnTheFinishStepOnlyCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassCommentNewActivity.class)
                .putExtra("roomId", "r-1").putExtra("userId", "u-1").putExtra("formalType", "1");
        ClassCommentNewActivity activity = Robolectric.buildActivity(ClassCommentNewActivity.class, intent).setup().get();
        // The index is set directly to the finish step, so this test makes no score or comment
        // requests.
        activity.mCurTabIndex = 3;
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
        // The index is still 3 after the close, so closing neither steps back nor submits.
        assertEquals(3, activity.mCurTabIndex);
    }
}
