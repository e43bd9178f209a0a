/*
 * Exercises HomePageFragment, the home tab, through showHomeTab, which hosts it in a bare activity
 * for coach 42 and marks it visible. LoginBackend answers the account-cancellation, tenant task,
 * schedule and config calls by path and records requests, which the tests inspect. The tests cover
 * the cancellation banner's countdown, revoke and close; the to-do and scene task lists; today's
 * class in the schedule and its cancel call; rebuilding the view after detach and attach; and a
 * schedule reload that returns fewer days than the one picked. One test resets the task manager
 * and user info it changed.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.utils.CoachTaskManager;
import com.lantedor.login.LoginBackend;
import com.renmera.sdk.common.manager.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    /**
     * CANCEL ends with a slash so "detail" and "revokeCancel" can be appended to form two methods
     * of the same service.
     */
    private static final String CANCEL = LoginBackend.RPC + "com.lantedor.user.api.front.LantedorUserCancelInfoApi/";
    private static final String TASKS = LoginBackend.RPC + "com.lantedor.merchant.api.front.app.TenantHomePageApi/tenantTask";
    private static final String SCHEDULE = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ClassRoomCoachApi/getCoachSchedule";
    private static final String APOLLO = LoginBackend.RPC + "com.lefit.lantedor.ptrainer.api.front.PtrainerConfigApi/getAndroidApolloConfig";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void homeTabLoadsItsDataAndAPendingCancellationCanBeRevoked() throws Exception {
        // One day, one hour and one minute (and a second) before the cancellation takes effect.
        server.answer(CANCEL + "detail", "{\"code\":0,\"data\":{\"cancelSubmit\":true,\"cancelTimeLeft\":90061000}}");
        // revokeCancel answers code 0 with no data, and that alone is expected to hide the banner
        // after the confirm.
        server.answer(CANCEL + "revokeCancel", "{\"code\":0}");
        // The config answer's flag "1" should land in SharedPreferencesManager under
        // sp_key_android_flag, which the third await checks.
        server.answer(APOLLO, "{\"code\":0,\"data\":{\"flag\":\"1\"}}");
        AppCompatActivity host = showHomeTab();

        View banner = host.findViewById(R.id.rl_revocation_cancel_account);
        LoginBackend.await("banner not shown", () -> banner.getVisibility() == View.VISIBLE);
        TextView effective = host.findViewById(R.id.tv_cancel_account_effective_time);
        // 90061000 ms splits as 86400 + 3600 + 60 + 1 seconds; the leftover second does not show,
        // leaving 1天1时1分 before 后生效.
        LoginBackend.await("countdown not shown", () -> "1天1时1分后生效".contentEquals(effective.getText()));
        // Task and schedule requests and the stored config flag are all expected from the first
        // show, before the revoke flow starts.
        LoginBackend.await("home data not requested", () -> server.body(TASKS) != null && server.body(SCHEDULE) != null
                && "1".equals(SharedPreferencesManager.getInstance().getString("sp_key_android_flag")));

        host.findViewById(R.id.btn_revocation_cancel_account).performClick();
        // The revoke button opens a confirm dialog; clicking its 确认 text is what sends
        // revokeCancel.
        assertTrue(LoginBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        LoginBackend.await("banner not hidden", () -> banner.getVisibility() == View.GONE);
        // Exactly one revoke call is expected, so a confirm that sent the request twice would fail
        // here.
        assertEquals(1, server.backend.requests().stream().filter(r -> r.path.endsWith("/revokeCancel")).count());
    }

    @Test
    public void systemToDoTasksAreLaidOutWithTheirTexts() throws Exception {
        // A titled group holding two to-do tasks; the list should get one child view per task.
        server.answer(TASKS, "{\"code\":0,\"data\":{\"toDoTasks\":{\"title\":\"门店数据\",\"toDoTasks\":["
                + "{\"title\":\"待上课\",\"numStr\":\"3\"},{\"title\":\"待点评\",\"numStr\":\"5\"}]}}}");
        AppCompatActivity host = showHomeTab();

        View root = host.getWindow().getDecorView();
        LoginBackend.await("tasks not laid out", () -> {
            // Measuring and laying out the whole decor view at 1080 by 1920 on each poll gives the
            // RecyclerView real bounds, since it creates no child views until it has been laid
            // out.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            RecyclerView tasks = root.findViewById(R.id.rv_system_task_list);
            return tasks != null && tasks.getChildCount() == 2;
        });
        RecyclerView tasks = root.findViewById(R.id.rv_system_task_list);
        // Child index 1 is the second task, 待点评, whose numStr is 5.
        TextView second = tasks.getChildAt(1).findViewById(R.id.tv_task_title);
        assertEquals("待点评", second.getText().toString());
        // Text alone is not enough: the title must also be shown with a nonzero width and height,
        // so a row that is bound but collapsed would fail.
        assertTrue(second.isShown() && second.getWidth() > 0 && second.getHeight() > 0);
        assertEquals("5", ((TextView) tasks.getChildAt(1).findViewById(R.id.tv_task_user_num)).getText().toString());
    }

    @Test
    public void theCancelBannerClosesWithItsTextAndTodaysClassIsReachable() throws Exception {
        // Same 90061000 ms countdown as the first test, so the same 1天1时1分 text is expected.
        server.answer(CANCEL + "detail", "{\"code\":0,\"data\":{\"cancelSubmit\":true,\"cancelTimeLeft\":90061000}}");
        // The class times are built from today's date so the class falls on the day the strip
        // selects when the tab first shows.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Today, one class of self-booking waiting to be claimed: it can be cancelled, edited or shared.
        server.answer(SCHEDULE, "{\"code\":0,\"data\":[{\"classCount\":1,\"dateIndex\":"
                + System.currentTimeMillis() + ",\"classRoomList\":[{\"roomId\":\"r-1\",\"title\":\"晨间燃脂训练\",\"coachStatus\":\"7\","
                + "\"appointType\":\"3\",\"startClassTime\":\"" + day + " 18:00:00\",\"endClassTime\":\"" + day + " 19:00:00\"}]}]}");
        AppCompatActivity host = showHomeTab();

        View banner = host.findViewById(R.id.rl_revocation_cancel_account);
        LoginBackend.await("banner not shown", () -> LoginBackend.shows(banner, "1天1时1分后生效"));
        assertTrue(LoginBackend.shows(banner, "撤销申请"));
        // Closing should hide the countdown and the revoke button; isShown is false once any
        // ancestor is hidden, so hiding the banner itself satisfies both checks.
        host.findViewById(R.id.iv_close_cancel_account).performClick();
        assertFalse(host.findViewById(R.id.tv_cancel_account_effective_time).isShown());
        assertFalse(host.findViewById(R.id.btn_revocation_cancel_account).isShown());

        View list = host.findViewById(R.id.lv_class);
        LoginBackend.await("today's class not reachable", () -> LoginBackend.shows(list, "晨间燃脂训练"));
        // today is selected in the day strip, and its count reads on the selected background
        TextView count = host.findViewById(R.id.tvClassCount);
        // classCount 1 is rendered as 1节课.
        assertEquals("1节课", count.getText().toString());
        assertTrue(count.isShown());
        // The count's text colour must differ from the fill of its parent's GradientDrawable, so
        // the number stays readable on the selected day; the cast fails if that background is any
        // other drawable.
        assertNotEquals(((GradientDrawable) ((View) count.getParent()).getBackground()).getColor().getDefaultColor(),
                count.getCurrentTextColor());
        View cancel = host.findViewById(R.id.btn_cancel);
        assertTrue(LoginBackend.shows(cancel, "取消课程"));
        // The cancel call goes to the same service as the schedule, with the method name cancel in
        // place of getCoachSchedule.
        cancel.performClick();
        LoginBackend.await("class not cancelled", () -> server.body(SCHEDULE.replace("getCoachSchedule", "cancel")) != null);
    }

    @Test
    public void bothSceneTaskGroupsAreReachableAndTheTaskButtonOpensItsDetail() throws Exception {
        // Two scene groups: 了解平台 with its current task t-1 and a second task t-2, and 开始推广 with
        // its current task t-3; only one group's tasks should be on screen at a time.
        server.answer(TASKS, "{\"code\":0,\"data\":{\"tenantSceneTaskV2\":{\"sceneTaskModels\":["
                + "{\"taskTitle\":\"了解平台\",\"tenantTasks\":[{\"id\":\"t-1\",\"taskTitle\":\"了解结算规则\",\"progress\":\"去了解\","
                + "\"taskDescPage\":1,\"currentTask\":true},{\"id\":\"t-2\",\"taskTitle\":\"了解邀请活动\"}]},"
                + "{\"taskTitle\":\"开始推广\",\"tenantTasks\":[{\"id\":\"t-3\",\"taskTitle\":\"分享体验课\",\"progress\":\"去分享\","
                + "\"taskDescPage\":1,\"currentTask\":true}]}]}}}");
        // A fresh UserInfoBean is set before the tab is shown and removed again at the end of the
        // test.
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
        AppCompatActivity host = showHomeTab();

        View root = host.getWindow().getDecorView();
        LoginBackend.await("first group not shown", () -> LoginBackend.shows(root, "了解结算规则") && LoginBackend.shows(root, "去了解"));
        // ll_task_jump belongs to the current task and should start SceneTaskDetailActivity, read
        // back from the shadow's started intents.
        LoginBackend.tap(host.findViewById(R.id.ll_task_jump));
        assertEquals(SceneTaskDetailActivity.class.getName(),
                Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The second entry of the group tab list is tapped; the second group's task and button
        // text should appear and the first group's task should leave the screen.
        LoginBackend.tap(LoginBackend.onScreen(host.findViewById(R.id.rv_open_task_tab_list), 1));
        LoginBackend.await("second group not shown", () -> LoginBackend.shows(root, "分享体验课") && LoginBackend.shows(root, "去分享"));
        assertFalse(LoginBackend.shows(root, "了解结算规则"));
        // The task manager and the user live for the whole test JVM: leave them as a fresh start has them.
        CoachTaskManager.getInstance().setIsAllTaskComplete(true);
        CoachTaskManager.getInstance().setIfEnter(true);
        CoachTaskManager.getInstance().setCurrentTask(null);
        UserInfoManager.getInstance().reomveUserInfo();
    }

    @Test
    public void theHomeTabSurvivesItsViewBeingRecreated() {
        // Detaching destroys the fragment's view and attaching builds a new one for the same
        // fragment instance; the check is that the new view exists and holds the banner.
        AppCompatActivity host = showHomeTab();
        androidx.fragment.app.Fragment home = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(home.getView() != null && home.getView().findViewById(R.id.rl_revocation_cancel_account) != null);
    }

    @Test
    public void aReloadWithFewerDaysThanThePickedDayShowsTodaysClasses() throws Exception {
        // day is 86,400,000 ms, so the three dates are now, the same time tomorrow and the day
        // after.
        long now = System.currentTimeMillis(), day = 24L * 3600 * 1000;
        server.answer(SCHEDULE, "{\"code\":0,\"data\":[{\"classCount\":0,\"dateIndex\":" + now + "},{\"classCount\":0,\"dateIndex\":"
                + (now + day) + "},{\"classCount\":0,\"dateIndex\":" + (now + 2 * day) + "}]}");
        AppCompatActivity host = showHomeTab();
        // The day strip should hold one child per day in the answer, 3 here, before the third day
        // is clicked.
        LoginBackend.await("days not shown", () -> host.findViewById(R.id.llayout_content) != null
                && ((ViewGroup) host.findViewById(R.id.llayout_content)).getChildCount() == 3);
        ((ViewGroup) host.findViewById(R.id.llayout_content)).getChildAt(2).findViewById(R.id.llayout_item).performClick();

        // Back on the tab, the schedule reloads with today only, which has one class.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now));
        // This answer has a single day, so the day picked before, index 2, no longer exists in the
        // list; the test expects today's class to show instead.
        server.answer(SCHEDULE, "{\"code\":0,\"data\":[{\"classCount\":1,\"dateIndex\":" + now + ",\"classRoomList\":[{\"roomId\":\"r-1\","
                + "\"title\":\"晨间燃脂训练\",\"coachStatus\":\"7\",\"appointType\":\"3\",\"startClassTime\":\"" + today + " 18:00:00\","
                + "\"endClassTime\":\"" + today + " 19:00:00\"}]}]}");
        androidx.fragment.app.Fragment home = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Capping the lifecycle at STARTED pauses the fragment, and lifting it to RESUMED resumes
        // it as a return to the tab would, after the new answer is registered.
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.STARTED).commitNow();
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.RESUMED).commitNow();
        LoginBackend.await("today's class not shown", () -> LoginBackend.shows(host.findViewById(R.id.lv_class), "晨间燃脂训练"));
    }

    /** The home tab shown in a plain host, for coach 42, as MainActivity shows it. */
    private static AppCompatActivity showHomeTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Coach id 42 is stored before the fragment is added, so it is in preferences when the
        // fragment is created.
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        HomePageFragment home = new HomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The visible hint is set only after commitNow, once the fragment is attached to the host.
        home.setUserVisibleHint(true);
        return host;
    }
}
