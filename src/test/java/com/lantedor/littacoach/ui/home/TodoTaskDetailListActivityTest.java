package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import backend.Backend;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TodoTaskDetailListActivityTest {
    private static final String DETAIL = LoginBackend.RPC + "com.lantedor.workwx.api.back.TenantReminderApi/toDoTaskDetail";

    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Each call builds and fully sets up a new activity, and its first load receives whatever
     * answer is queued on the server at that moment.
     */
    private TodoTaskDetailListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoTaskDetailListActivity.class)
                .putExtra("taskCode", "never_sport").putExtra("sysTaskType", "1");
        return Robolectric.buildActivity(TodoTaskDetailListActivity.class, intent).setup().get();
    }

    @Test
    public void systemTaskShowsItsTitleAndAClosedReminderStaysClosed() throws Exception {
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"pageTitle\":\"从未训练的会员\",\"pageTips\":\"提醒他们开始训练\",\"memberUserInfos\":[]}}");
        TodoTaskDetailListActivity first = open();

        TextView title = first.findViewById(R.id.tv_title);
        LoginBackend.await("page not shown", () -> "从未训练的会员".contentEquals(title.getText()));
        JSONObject sent = new JSONObject(server.body(DETAIL));
        assertEquals("never_sport", sent.getJSONObject("requestData").getString("taskCode"));
        // The first load always asks for page 1 inside the request's page object.
        assertEquals(1, sent.getJSONObject("page").getInt("currentPage"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_remind).getVisibility());
        // With an empty memberUserInfos list, the empty view is shown together with the reminder
        // bar.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_empty).getVisibility());

        // Closing the reminder hides it at once, with no server round trip.
        first.findViewById(R.id.iv_close_remind).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.ll_remind).getVisibility());

        // A member with a family account: the row shows the member and the account's tag.
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"pageTitle\":\"从未训练的会员\",\"memberUserInfos\":[{\"userId\":\"u-9\","
                + "\"wxNickName\":\"李同学\",\"ptNums\":\"3\",\"familyUsers\":[{\"wxNickName\":\"小李\"}]}]}}");
        TodoTaskDetailListActivity again = open();
        LoginBackend.await("page not shown again", () -> "从未训练的会员".contentEquals(((TextView) again.findViewById(R.id.tv_title)).getText()));
        // The second activity opens with the reminder already hidden, so the closed state has to
        // last beyond the instance that closed it.
        assertEquals(View.GONE, again.findViewById(R.id.ll_remind).getVisibility());
        View list = again.getWindow().getDecorView();
        LoginBackend.await("member not shown", () -> LoginBackend.shows(list, "李同学"));
        // The family user's nickname is drawn in the member's row next to the member's own
        // nickname.
        assertTrue(LoginBackend.shows(list, "小李"));
    }

    @Test
    public void aFailedLoadMoreKeepsTheRowsAndIsAskedAgain() throws Exception {
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"pageTitle\":\"从未训练的会员\",\"memberUserInfos\":[{\"userId\":\"u-9\",\"wxNickName\":\"李同学\"}]}}");
        TodoTaskDetailListActivity activity = open();
        PullToRefreshListView list = activity.findViewById(R.id.rv_todo_task_list);
        LoginBackend.await("member not shown", () -> LoginBackend.shows(list, "李同学"));

        // A non-zero code with a message is what this test treats as a failed page. The pull-up's
        // page-2 request receives it.
        server.answer(DETAIL, "{\"code\":150,\"msg\":\"稍后再试\"}");
        pullUp(list);
        // The wait ends only when the second request is recorded and the list has left its
        // refreshing state, so the failure has been handled before visibility is checked.
        LoginBackend.await("page 2 not answered", () -> pages().size() == 2 && !list.isRefreshing());
        assertEquals(View.VISIBLE, list.getVisibility());
        // After the failed page the loaded rows stay: the list remains visible and the empty view
        // stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());

        server.answer(DETAIL, "{\"code\":0,\"data\":{\"memberUserInfos\":[]}}");
        pullUp(list);
        LoginBackend.await("page 2 not asked again", () -> pages().size() == 3);
        // The pages 1, 2, 2 show that the failure did not advance the page counter, so the retry
        // asks for page 2 again.
        assertEquals(Arrays.asList(1, 2, 2), pages());
    }

    /**
     * Reads currentPage from the body of every recorded DETAIL request, in the order the backend
     * logged them. A malformed body becomes an AssertionError, so the test fails instead of the
     * helper declaring a checked exception.
     */
    private List<Integer> pages() {
        List<Integer> pages = new ArrayList<>();
        try {
            for (Backend.Request r : server.backend.requests()) {
                // Recorded paths carry a leading slash, which the constant lacks.
                if (r.path.equals("/" + DETAIL)) {
                    pages.add(new JSONObject(r.body).getJSONObject("page").getInt("currentPage"));
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return pages;
    }

    /**
     * Builds a pull-up gesture at x 10: down at y 600, two moves to y 100 at 50 ms steps, then up
     * at 150 ms. The 500 px upward drag past the list's end is what starts the next-page load in
     * these tests.
     */
    private static void pullUp(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 100, 0));
    }
}
