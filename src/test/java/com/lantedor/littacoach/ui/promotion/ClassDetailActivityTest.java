/*
 * Exercises ClassDetailActivity through its courseIdent and courseType extras against stubbed
 * SpecialCourseApi answers. Each test stores a coach id and answers getCourseDetailV2 with an
 * editable course. It then waits for the delete icon or the see-more link to become visible as the
 * sign that the detail has loaded. The three tests cover the delete confirm flow and the body sent
 * to delCourseV2, a pull-to-refresh that must end when a later answer has null data, and a long
 * intro clamped to two lines with a see-more link.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Course detail: an editable course shows delete; after the confirm, delCourseV2 is sent for it and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {
    /**
     * Service prefix; each test appends getCourseDetailV2 or delCourseV2.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialCourseApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void deleteAfterConfirmClosesTheScreen() throws Exception {
        // Saved before the activity is built, so the coach id is already in preferences from its
        // first read.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // supportEdit true is what makes the delete icon expected to show; the empty
        // userCoursePhases keeps the phase list empty.
        server.answer(API + "getCourseDetailV2", "{\"code\":0,\"data\":{\"supportEdit\":true,\"userCoursePhases\":[]}}");
        server.answer(API + "delCourseV2", "{\"code\":0}");
        // courseType goes in as the string "2"; the later check uses getInt, which org.json
        // accepts for a number or a numeric string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("courseIdent", "K7").putExtra("courseType", "2");
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();

        View delete = activity.findViewById(R.id.img_title_delete);
        LoginBackend.await("delete not offered", () -> delete.getVisibility() == View.VISIBLE);
        // The click shows the confirm dialog; ShadowDialog.getLatestDialog returns the most
        // recently shown dialog, so no other dialog may appear between the click and this read.
        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Wrapped in assertTrue so a confirm button that cannot be found fails the test here
        // rather than at the await.
        assertTrue(LoginBackend.clickText(confirm.getWindow().getDecorView(), "确认删除"));
        // The screen is expected to close only after the delete call, so once it is finishing the
        // recorded delete body can be read.
        LoginBackend.await("not deleted", activity::isFinishing);
        // The payload sits under requestData; its id must equal the courseIdent extra, K7.
        JSONObject sent = new JSONObject(server.body(API + "delCourseV2")).getJSONObject("requestData");
        assertEquals("K7", sent.getString("id"));
        assertEquals(2, sent.getInt("courseType"));
    }

    @Test
    public void pullToRefreshEndsWhenTheAnswerHasNoData() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        server.answer(API + "getCourseDetailV2", "{\"code\":0,\"data\":{\"supportEdit\":true,\"userCoursePhases\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("courseIdent", "K7").putExtra("courseType", "2");
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        LoginBackend.await("detail not shown", () -> activity.findViewById(R.id.img_title_delete).getVisibility() == View.VISIBLE);

        // The stub is replaced after the first load, so only the refresh gets data null and must
        // still end.
        server.answer(API + "getCourseDetailV2", "{\"code\":0,\"data\":null}");
        PullToRefreshRecyclerView list = activity.findViewById(R.id.lv_content);
        // Synthetic drag on one down time t: down at y 10, moves to 100 and then 900, up at 900,
        // an 890-pixel downward pull over 150 ms meant to start a refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 900, 0));
        // Checked right after the gesture, proving the pull actually started a refresh before its
        // end is awaited.
        assertTrue(list.isRefreshing());
        LoginBackend.await("refresh never ends", () -> !list.isRefreshing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLongIntroIsCutToTwoLinesWithSeeMore() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // new char[30] is thirty NUL characters; replacing each with the sentence repeats it 30
        // times, giving an intro long enough to wrap well past two lines.
        String intro = new String(new char[30]).replace("\0", "这门课从热身开始，循序渐进地练习。");
        server.answer(API + "getCourseDetailV2", "{\"code\":0,\"data\":{\"supportEdit\":true,\"courseIntro\":\"" + intro + "\",\"userCoursePhases\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                .putExtra("courseIdent", "K7").putExtra("courseType", "2");
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();

        // The see-more view may not exist yet on early polls, hence the null guard inside the
        // condition.
        LoginBackend.await("see more not shown", () -> {
            View more = activity.findViewById(R.id.tv_see_more);
            return more != null && more.getVisibility() == View.VISIBLE;
        });
        // getMaxLines reports the clamp on the intro view; 2 is the collapsed state that goes with
        // the visible see-more link.
        assertEquals(2, ((TextView) activity.findViewById(R.id.content)).getMaxLines());
    }
}
