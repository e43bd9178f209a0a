/*
 * Checks the member's class-record list fed by pageUserClassRoom. One test loads a single page and
 * expects the row laid out with its title, the empty view hidden and the member id in the request.
 * The other pages through three pages where the third fails once. It expects the retry to ask for
 * page 3 again rather than an earlier page.
 */
package com.lantedor.littacoach.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseRecordActivityTest {
    private static final String RECORDS = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomCoachApi/pageUserClassRoom";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void theMembersRecordsAreListedAndHideTheEmptyView() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // pages "1" tells the list there is nothing after this page; startTime is epoch
        // milliseconds given as a string.
        server.answer(RECORDS, "{\"code\":0,\"data\":[{\"title\":\"臀腿塑形\",\"startTime\":\"1700000000000\"}],\"page\":{\"pages\":\"1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecordActivity.class).putExtra("userId", "7");
        CourseRecordActivity records = Robolectric.buildActivity(CourseRecordActivity.class, intent).setup().get();
        View empty = records.findViewById(R.id.ll_empty_layout);
        // The pull-to-refresh widget wraps the actual RecyclerView, which getContentView returns.
        RecyclerView list = ((PullToRefreshRecyclerView) records.findViewById(R.id.rv_course_detail)).getContentView();
        // First waits for the data to reach the adapter, then for a layout pass to create the row
        // view.
        LoginBackend.await("records not listed", () -> list.getAdapter().getItemCount() == 1);
        LoginBackend.await("record not shown", () -> list.getChildCount() == 1);
        assertTrue(list.getChildAt(0).getHeight() > 0);
        assertEquals("臀腿塑形", ((TextView) list.getChildAt(0).findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(server.body(RECORDS).contains("\"userId\":\"7\""));
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgainAndNotAnEarlierOne() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // pages "3" allows two more loads after the first; every successful page holds one record,
        // so the item count equals the number of pages listed.
        String page = "{\"code\":0,\"data\":[{\"title\":\"臀腿塑形\",\"startTime\":\"1700000000000\"}],\"page\":{\"pages\":\"3\"}}";
        server.answer(RECORDS, page);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseRecordActivity.class).putExtra("userId", "7");
        CourseRecordActivity records = Robolectric.buildActivity(CourseRecordActivity.class, intent).setup().get();
        PullToRefreshRecyclerView list = records.findViewById(R.id.rv_course_detail);
        LoginBackend.await("first page not listed", () -> list.getContentView().getAdapter().getItemCount() == 1);

        // The person scrolls to the end three times; the third page fails the first time.
        LoginBackend.loadMore(list);
        LoginBackend.await("second page not listed", () -> list.getContentView().getAdapter().getItemCount() == 2);
        server.answer(RECORDS, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        LoginBackend.loadMore(list);
        // Waits for the failed load to finish before the good answer is restored, so the failure
        // is what the third page actually gets.
        LoginBackend.await("third page not answered", () -> !list.isLoading());
        server.answer(RECORDS, page);
        LoginBackend.loadMore(list);
        LoginBackend.await("third page not listed", () -> !list.isLoading() && list.getContentView().getAdapter().getItemCount() == 3);

        // Page numbers go out as strings; the failed page 3 is asked for twice and page 2 only
        // once.
        assertEquals(Arrays.asList("1", "2", "3", "3"), server.pagesAsked(RECORDS));
    }
}
