/*
 * Drives the already-commented order list fragment inside a bare AppCompatActivity against
 * scripted replies to getAlreadyCommentOrderList. Each test stores a coach id in shared
 * preferences, scripts the list reply, and attaches the fragment with commitNow so its view
 * exists. It then calls getFirstPageData directly. The first test reads the request body the
 * fragment sent and the count label. The second makes a later page fail, then uses the recorded
 * page numbers to check that the same page is asked for again rather than skipped.
 */
package com.lantedor.littacoach.ui.comment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeCommentedFragmentTest {
    /**
     * Full RPC path, used both to script the reply and to look up what the fragment sent.
     */
    private static final String LIST = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ActionCommentApi/getAlreadyCommentOrderList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void firstPageAsksForTodayAndShowsTheCommentedCount() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 3);
        server.answer(LIST, "{\"code\":0,\"data\":[{\"orderId\":\"o1\",\"actionName\":\"深蹲\"},{\"orderId\":\"o2\",\"actionName\":\"平板支撑\"}],"
                + "\"page\":{\"count\":\"2\",\"pages\":\"1\"}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeCommentedFragment fragment = new HomeCommentedFragment();
        // commitNow runs the transaction synchronously, so requireView further down finds a
        // created view instead of throwing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getFirstPageData();

        // The body is parsed only after await sees a request recorded for this path.
        LoginBackend.await("list not requested", () -> server.body(LIST) != null);
        JSONObject body = new JSONObject(server.body(LIST));
        String today = StringUtils.getNowDateString();
        assertEquals(today, body.getJSONObject("requestData").getString("startTime"));
        assertEquals(today, body.getJSONObject("requestData").getString("endTime"));
        // The page number travels as a string inside the page object; the first page is "1".
        assertEquals("1", body.getJSONObject("page").getString("currentPage"));
        TextView count = fragment.requireView().findViewById(R.id.tv_action_num);
        // The label reads 2 here, and 3 in the next test where data holds one item, so the number
        // comes from page.count, not from the number of rows.
        LoginBackend.await("count not shown", () -> "已批改动作 2 个".contentEquals(count.getText()));
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgain() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 3);
        // pages is 3, so after page 1 there are later pages for the list to load.
        server.answer(LIST, "{\"code\":0,\"data\":[{\"orderId\":\"o1\",\"actionName\":\"深蹲\"}],\"page\":{\"count\":\"3\",\"pages\":\"3\"}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeCommentedFragment fragment = new HomeCommentedFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getFirstPageData();
        TextView count = fragment.requireView().findViewById(R.id.tv_action_num);
        // The label reads 3 even though data holds one order, which shows the label follows
        // page.count.
        LoginBackend.await("first page not shown", () -> "已批改动作 3 个".contentEquals(count.getText()));

        // The person scrolls to the end twice; the second page fails the first time.
        server.answer(LIST, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        PullToRefreshRecyclerView list = fragment.requireView().findViewById(R.id.lv_homework);
        // The code 500 reply scripted above answers this request for page 2.
        LoginBackend.loadMore(list);
        // Waiting for isLoading to clear means the failed reply has been handled before the list
        // is scrolled to the end again.
        LoginBackend.await("second page not answered", () -> !list.isLoading());
        LoginBackend.loadMore(list);
        LoginBackend.await("second page not asked again", () -> !list.isLoading());

        // Expected trace: page 1 from getFirstPageData, page 2 failing, then page 2 again; a "3"
        // in last place would mean the failure still moved the page counter on.
        assertEquals(Arrays.asList("1", "2", "2"), server.pagesAsked(LIST));
    }
}
