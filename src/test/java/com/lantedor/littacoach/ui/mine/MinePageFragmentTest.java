/*
 * Robolectric tests of the mine tab fragment, hosted in a bare AppCompatActivity, with canned
 * answers from the LoginBackend rule for getMy and coachTenant, and tenantFee for an admin. Each
 * test saves coach id 42 in SpUtils before adding the fragment, then marks the fragment visible
 * and waits on what the screen shows rather than on the network. The first test checks the plain
 * header and that the two rows start the right screens. The other two build the tab through
 * showMine, with the app's error dialogs on, and check that an answer whose data is null raises no
 * dialog.
 */
package com.lantedor.littacoach.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.business.BusinessTestSetup;
import com.common.business.ResponseUIManager;
import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.mine.activity.AboutActivity;
import com.lantedor.littacoach.ui.mine.activity.UserAccountActivity;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MinePageFragmentTest {
    /**
     * Paths are LoginBackend.RPC plus the API class and method; server.answer and server.body both
     * key on this full path.
     */
    private static final String GET_MY = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy";
    private static final String TENANT = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/coachTenant";

    /**
     * JUnit builds a new test instance for each test method, and so a new LoginBackend, which
     * means answers set in one test do not carry into the next.
     */
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void mineTabShowsTheCoachAndOpensSettingsAndAbout() throws Exception {
        // Registered before the fragment exists, so the first getMy request already finds its
        // answer.
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        // A coach of no tenant: the plain (not admin) header.
        server.answer(LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/coachTenant", "{\"code\":0,\"data\":{\"tenantId\":0}}");
        // setup() drives the host through create, start and resume, so the fragment transaction
        // below can commit at once.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A logged-in coach: the id saved at login.
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        MinePageFragment mine = new MinePageFragment();
        // commitNow attaches the fragment and inflates its view synchronously, so findViewById on
        // the host works right after it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Marks the tab visible, as switching to it would; from here the test only waits on the
        // screen.
        mine.setUserVisibleHint(true);

        TextView name = host.findViewById(R.id.tv_name);
        // Polls until the nickname from getMy reaches tv_name; the message names what is missing
        // if it never does.
        LoginBackend.await("profile not shown", () -> "王教练".contentEquals(name.getText()));
        // getMy must be sent with an empty requestData: the length of {} is 0, so the sent object
        // must have 0 keys as well.
        assertEquals(new JSONObject("{}").length(), new JSONObject(server.body(GET_MY)).getJSONObject("requestData").length());
        // tv_pay_now_sub showing is the sign that the coachTenant answer has been handled.
        LoginBackend.await("tenant not applied", () -> host.findViewById(R.id.tv_pay_now_sub).isShown());
        // One name shows: the admin header stays hidden.
        assertTrue(LoginBackend.shows(host.findViewById(R.id.ll_notAdmin), "王教练"));
        // With tenantId 0 the coach is not an admin, so rl_admin must not show.
        assertFalse(host.findViewById(R.id.rl_admin).isShown());
        assertTrue(LoginBackend.shows(host.findViewById(R.id.ll_setting), "账号设置"));
        assertTrue(LoginBackend.shows(host.findViewById(R.id.ll_about), "关于"));

        // getNextStartedActivity takes the started Intent off Robolectric's queue, so the later
        // call for the about row sees only that click's Intent.
        host.findViewById(R.id.ll_setting).performClick();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(UserAccountActivity.class.getName(), settings.getComponent().getClassName());
        host.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The mine tab of coach 42, with the app's error dialogs on. */
    private AppCompatActivity showMine() {
        // The host is whatever BusinessTestSetup.top returns for the set-up activity; every later
        // step uses it.
        AppCompatActivity host = BusinessTestSetup.top(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        // Runs before the fragment is added, so the error dialogs are on by the time its first
        // answers arrive.
        ResponseUIManager.getInstance(host.getApplication()).init();
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        MinePageFragment mine = new MinePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.setUserVisibleHint(true);
        return host;
    }

    @Test
    public void aTenantAnswerWithoutDataShowsNoError() throws Exception {
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        // coachTenant is not in the data: the backend answers {"code":0,"data":null}.
        AppCompatActivity host = showMine();
        // A recorded body shows the fragment asked; its answer may still be in flight, hence the
        // sleep that follows.
        LoginBackend.await("tenant not asked", () -> server.body(TENANT) != null);
        Thread.sleep(1000); // its answer comes back
        // After the null data, the plain header must still carry the nickname.
        assertTrue(LoginBackend.shows(host.findViewById(R.id.ll_notAdmin), "王教练"));
        // getLatestDialog stays null only if no dialog was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAdminsFeeAnswerWithoutDataShowsNoError() throws Exception {
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        // tenantId 7 with isAdmin true puts the coach on the admin path, which then asks for
        // tenantFee.
        server.answer(TENANT, "{\"code\":0,\"data\":{\"tenantId\":7,\"isAdmin\":true}}");
        // tenantFee is not in the data: the backend answers {"code":0,"data":null}.
        AppCompatActivity host = showMine();
        LoginBackend.await("fee not asked", () -> server.body(LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/tenantFee") != null);
        Thread.sleep(1000); // its answer comes back
        // Here the admin header rl_admin, not ll_notAdmin, carries the name.
        assertTrue(LoginBackend.shows(host.findViewById(R.id.rl_admin), "王教练"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
