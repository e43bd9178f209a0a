/*
 * Tests the member detail screen and its parts against canned MemberProfileApi answers. Some tests
 * open MemberDetailActivity with c1 as the coach id and m2 as the member id. Others host
 * MemberOrderFragment alone in a bare AppCompatActivity so they can detach and attach it as the
 * back stack would. The rest drive the list adapters directly, with no screen.
 * LoginBackend.observe records adapter change notifications, so tests can check that a further
 * page is reported as a single insertion after the rows already shown. The helpers count recorded
 * requests by path and build course pages.
 */
package com.lantedor.littacoach.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.member.adapter.MemberClockInDietAdapter;
import com.lantedor.littacoach.ui.member.adapter.MemberClockInWeightAdapter;
import com.lantedor.littacoach.ui.member.adapter.MemberClockSleepAdapter;
import com.lantedor.littacoach.ui.member.adapter.MemberOfflineOrderAdapter;
import com.lantedor.littacoach.ui.member.adapter.MemberOnlineOrderAdapter;
import com.lantedor.littacoach.ui.member.ui.MemberDetailActivity;
import com.lantedor.littacoach.ui.model.CoursePackageListResponse;
import com.lantedor.littacoach.ui.model.DailyRecordResponse;
import com.lantedor.littacoach.ui.model.TabSelection;
import com.lantedor.littacoach.ui.model.OrderListResponse;
import com.lantedor.littacoach.ui.model.TimeRecordResponse;
import com.lantedor.littacoach.ui.model.WeightRecordResponse;
import com.lantedor.login.LoginBackend;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {
    private static final String PROFILE = LoginBackend.RPC + "com.lantedor.workwx.api.front.MemberProfileApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void showsTheMembersHeaderAndAsksForTheirRights() throws Exception {
        server.answer(PROFILE + "userBaseInfo", "{\"code\":0,\"data\":{\"wxNickName\":\"小李\",\"gender\":\"2\",\"age\":\"30\"}}");
        server.answer(PROFILE + "userClassRoom", "{\"code\":0,\"data\":[{\"classStatus\":2,\"classType\":1,\"title\":\"燃脂训练\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("userId", "c1").putExtra("userUserId", "m2");
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();

        LoginBackend.await("header not loaded", () -> "小李".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
        // The gender value "2" is shown as 女.
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        // With base info present, the no-info placeholder stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_info_null).getVisibility());
        JSONObject data = new JSONObject(server.body(PROFILE + "userBaseInfo")).getJSONObject("requestData");
        // The userId extra is sent as coachUserId, and the userUserId extra is sent as userId.
        assertEquals("c1", data.getString("coachUserId"));
        assertEquals("m2", data.getString("userId"));
        // No answers are queued for either rights call; the test only waits until both have been
        // asked.
        LoginBackend.await("rights not asked", () -> server.body(PROFILE + "ptRightDetail") != null && server.body(PROFILE + "aiRightDetail") != null);
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab_function_content)).getTabCount());
        // below the header and tabs, the course tab lays out the member's class as a row
        RecyclerView courses = (RecyclerView) ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_member_course)).getContentView();
        LoginBackend.await("course row not laid out", () -> {
            // Each poll idles the main looper for 50 ms so pending layout and adapter updates run.
            // The row must be shown with a non-zero height, not just bound.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return courses.getChildAt(0) != null && courses.getChildAt(0).isShown() && courses.getChildAt(0).getHeight() > 0;
        });
        assertEquals("燃脂训练", ((TextView) courses.getChildAt(0).findViewById(R.id.tv_course_name)).getText().toString());
    }

    @Test
    public void unbindingTheMemberClosesTheirProfile() throws Exception {
        String unbind = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/unbindUser";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("userId", "c1").putExtra("userUserId", "m2");
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();

        // The setting icon opens a popup window. Its delete item raises a confirm dialog, and
        // clicking 确定 there sends unbindUser and finishes the screen.
        activity.findViewById(R.id.iv_setting).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete_member).performClick();
        assertTrue(LoginBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        LoginBackend.await("not unbound", activity::isFinishing);
        assertEquals("m2", new JSONObject(server.body(unbind)).getJSONObject("requestData").getString("userId"));
    }

    @Test
    public void theOrderTabsViewMadeAgainSelectsAndLoadsTheOnlineOrders() throws Exception {
        String online = PROFILE + "onlineOrderRecord";
        server.answer(online, "{\"code\":0,\"data\":[]}");
        // A bare host activity lets the test add, detach and attach the fragment itself.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        androidx.fragment.app.Fragment orders = com.lantedor.littacoach.ui.member.ui.MemberOrderFragment.newInstance("m2", "c1");
        // commitNow runs the transaction synchronously, so the fragment's view exists when it
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        LoginBackend.await("online orders not asked", () -> server.body(online) != null);

        // the fragment keeps its state while its view is dropped and made again, as on the back stack
        host.getSupportFragmentManager().beginTransaction().detach(orders).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(orders).commitNow();
        // After reattaching, the online tab is selected again and its list is visible.
        assertTrue(host.findViewById(R.id.tv_online_order_tab).isSelected());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rv_member_online_order).getVisibility());
        // The remade view loads the online orders again, making two requests in all.
        LoginBackend.await("online orders not asked again", () -> asked(online) == 2);
    }

    @Test
    public void anOrderReloadPostedWhileTheTabsViewIsGoneWaitsForTheViewMadeAgain() throws Exception {
        String count = PROFILE + "orderTotalCount";
        server.answer(count, "{\"code\":0,\"data\":{\"onlineNum\":2,\"offlineNum\":1}}");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        androidx.fragment.app.Fragment orders = com.lantedor.littacoach.ui.member.ui.MemberOrderFragment.newInstance("m7", "c7");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        // Exactly one count request is expected from the first load before the fragment is
        // detached.
        LoginBackend.await("counts not asked", () -> countsAsked(count) == 1);

        // on the back stack the fragment has no view when the member screen's refresh posts the order tab's id
        host.getSupportFragmentManager().beginTransaction().detach(orders).commitNow();
        EventBusHolder.getInstance().post(new TabSelection(3));
        // Ten rounds of idling the main looper 100 ms and sleeping 100 ms give about a second for
        // any reaction, on the main thread or on a background thread. The count must still be 1
        // afterwards.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals(1, countsAsked(count));

        host.getSupportFragmentManager().beginTransaction().attach(orders).commitNow();
        // Once reattached, the held-back reload runs, and the online tab's label shows the
        // onlineNum 2 from the answer.
        LoginBackend.await("counts not shown", () -> "在线购买记录（2 笔）".contentEquals(((TextView) host.findViewById(R.id.tv_online_order_tab)).getText()));
    }

    /** How many order-count requests the backend got for member m7. */
    private long countsAsked(String count) {
        // Requests match by path, with the leading slash, and by a body that contains m7, the
        // member id this test passed.
        return server.backend.requests().stream().filter(r -> r.path.equals("/" + count) && r.body.contains("m7")).count();
    }

    @Test
    public void aFurtherPageOfCoursesIsInsertedBelowTheShownRows() throws Exception {
        // The first page holds 10 courses, and "2" says there are two pages, so one more can be
        // loaded.
        server.answer(PROFILE + "userClassRoom", courses("燃脂训练", 10, "2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("userId", "c1").putExtra("userUserId", "m2");
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();
        RecyclerView courses = (RecyclerView) ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_member_course)).getContentView();
        LoginBackend.onScreen(courses, 0);
        // Observation starts after the first page, so only the second page's notification is
        // recorded.
        List<String> notified = LoginBackend.observe(courses.getAdapter());

        // the second page answers with two more classes once the list is scrolled to its end
        server.answer(PROFILE + "userClassRoom", courses("拉伸课", 2, "2"));
        // Scrolling by far more than the content reaches the list's end, which triggers the page-2
        // request.
        courses.scrollBy(0, 100000);
        // The second page adds 2 rows to the 10 shown, giving 12.
        LoginBackend.await("second page not appended", () -> courses.getAdapter().getItemCount() == 12);
        // scrolled on at once, the list reaches the appended rows
        courses.scrollBy(0, 100000);
        // Adapter position 11 is the last appended row. courses names it 拉伸课1: the title followed
        // by index 1.
        RecyclerView.ViewHolder last = courses.findViewHolderForAdapterPosition(11);
        assertTrue("appended row not laid out", last != null && last.itemView.getHeight() > 0);
        assertEquals("拉伸课1", ((TextView) last.itemView.findViewById(R.id.tv_course_name)).getText().toString());
        // Each notification reads as start position plus count: 2 rows inserted at position 10, in
        // one notification.
        assertEquals(List.of("inserted 10+2"), notified);
    }

    @Test
    public void aFurtherPageOfClockInRecordsIsInsertedAfterTheShownRows() {
        // The record types are inner classes, so each needs an outer response instance, hence
        // diet.new DailyRecord().
        DailyRecordResponse diet = new DailyRecordResponse();
        MemberClockInDietAdapter dietAdapter = new MemberClockInDietAdapter();
        dietAdapter.setNewData(List.of(diet.new DailyRecord(), diet.new DailyRecord()));
        List<String> dietNotified = LoginBackend.observe(dietAdapter);
        dietAdapter.addDataList(List.of(diet.new DailyRecord()));
        // setNewData happens before observing. Adding 1 row onto 2 is reported as an insertion of
        // 1 at position 2.
        assertEquals(List.of("inserted 2+1"), dietNotified);

        TimeRecordResponse sleep = new TimeRecordResponse();
        MemberClockSleepAdapter sleepAdapter = new MemberClockSleepAdapter();
        sleepAdapter.setNewData(List.of(sleep.new TimeRecord()));
        List<String> sleepNotified = LoginBackend.observe(sleepAdapter);
        sleepAdapter.addDataList(List.of(sleep.new TimeRecord(), sleep.new TimeRecord()));
        // Likewise, adding 2 rows onto 1 is reported as an insertion of 2 at position 1.
        assertEquals(List.of("inserted 1+2"), sleepNotified);

        WeightRecordResponse weight = new WeightRecordResponse();
        MemberClockInWeightAdapter weightAdapter = new MemberClockInWeightAdapter();
        weightAdapter.setNewData(List.of(weight.new WeightRecord(), weight.new WeightRecord(), weight.new WeightRecord()));
        List<String> weightNotified = LoginBackend.observe(weightAdapter);
        weightAdapter.addDataList(List.of(weight.new WeightRecord()));
        // Adding 1 row onto 3 is reported as an insertion of 1 at position 3.
        assertEquals(List.of("inserted 3+1"), weightNotified);
    }

    @Test
    public void aFurtherPageOfOrdersIsInsertedAfterTheShownRows() {
        CoursePackageListResponse offline = new CoursePackageListResponse();
        MemberOfflineOrderAdapter offlineAdapter = new MemberOfflineOrderAdapter();
        offlineAdapter.setNewData(List.of(offline.new CoursePackageItem(), offline.new CoursePackageItem()));
        List<String> offlineNotified = LoginBackend.observe(offlineAdapter);
        offlineAdapter.addDataList(List.of(offline.new CoursePackageItem()));
        assertEquals(List.of("inserted 2+1"), offlineNotified);

        OrderListResponse online = new OrderListResponse();
        MemberOnlineOrderAdapter onlineAdapter = new MemberOnlineOrderAdapter();
        onlineAdapter.setNewData(List.of(online.new OrderItem()));
        List<String> onlineNotified = LoginBackend.observe(onlineAdapter);
        onlineAdapter.addDataList(List.of(online.new OrderItem(), online.new OrderItem()));
        // The online order adapter reports adding 2 rows onto 1 in the same start-plus-count form.
        assertEquals(List.of("inserted 1+2"), onlineNotified);
    }

    @Test
    public void aDietRowTakesTheListsWidthAsItsLayoutSays() {
        DailyRecordResponse diet = new DailyRecordResponse();
        MemberClockInDietAdapter adapter = new MemberClockInDietAdapter();
        adapter.setNewData(List.of(diet.new DailyRecord()));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // The list is measured at exactly 720x1280 and then laid out, so its rows get real sizes
        // without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // the row's layout is match_parent wide
        assertEquals(720, list.getChildAt(0).getWidth());
    }

    @Test
    public void anOrderPageAnsweredAfterTheTabWasSwitchedLeavesTheShownTabsPagesAlone() throws Exception {
        String online = PROFILE + "onlineOrderRecord";
        String offline = PROFILE + "offlineOrderRecord";
        // Both answers give "3" for pages, so each tab still has further pages to load. Online
        // answers two rows and offline one.
        server.answer(online, "{\"code\":0,\"data\":[{},{}],\"page\":{\"pages\":\"3\"}}");
        server.answer(offline, "{\"code\":0,\"data\":[{}],\"page\":{\"pages\":\"3\"}}");
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        androidx.fragment.app.Fragment orders = com.lantedor.littacoach.ui.member.ui.MemberOrderFragment.newInstance("m2", "c1");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        PullToRefreshRecyclerView onlineList = host.findViewById(R.id.rv_member_online_order);
        PullToRefreshRecyclerView offlineList = host.findViewById(R.id.rv_member_offline_order);
        LoginBackend.await("online orders not shown", () -> onlineList.getContentView().getAdapter().getItemCount() == 2);

        // the online tab's second page is still on its way when the person switches to the manual-hours tab
        server.backend.hold();
        LoginBackend.loadMore(onlineList);
        LoginBackend.await("second online page not asked", () -> asked(online) == 2);
        host.findViewById(R.id.tv_offline_order_tab).performClick();
        server.backend.release();
        LoginBackend.await("manual hours not shown", () -> offlineList.getContentView().getAdapter().getItemCount() == 1);
        // About a second of idling lets the late online answer be handled before the offline list
        // is paged.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        LoginBackend.loadMore(offlineList);
        LoginBackend.await("next manual-hours page not asked", () -> asked(offline) == 2);
        // The offline tab asks for pages 1 then 2, showing that the late online answer did not
        // move the offline paging.
        assertEquals(List.of("1", "2"), server.pagesAsked(offline));
    }

    /** How many requests the backend got for path. */
    private long asked(String path) {
        // Recorded paths carry a leading slash, which the path constants lack.
        return server.backend.requests().stream().filter(r -> r.path.equals("/" + path)).count();
    }

    /** A page of count classes titled title0, title1 ... out of pages. */
    private static String courses(String title, int count, String pages) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // For example, courses("拉伸课", 2, "2") gives rows titled 拉伸课0 and 拉伸课1, joined by a
            // comma with none before the first row, and a page object whose pages is "2".
            rows.append(i == 0 ? "" : ",").append("{\"classStatus\":2,\"classType\":1,\"title\":\"").append(title).append(i).append("\"}");
        }
        return "{\"code\":0,\"data\":[" + rows + "],\"page\":{\"pages\":\"" + pages + "\"}}";
    }
}
