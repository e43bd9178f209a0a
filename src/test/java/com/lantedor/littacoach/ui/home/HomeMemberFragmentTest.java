/*
 * Drives two member lists under Robolectric in a bare AppCompatActivity, with LoginBackend serving
 * canned answers by RPC path and recording each request body. The first test checks that
 * HomeMemberFragment shows a bound member, marks the message dot, sends the coach id with fixed
 * search and order values, and shows a dialog when the robot switch answer is off. The second
 * checks that MemberAllFragment asks with the member type it was created with, and asks again with
 * the same type and a new sort after a sort header is clicked.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeMemberFragmentTest {
    private static final String BIND = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/bindMember";
    private static final String ROBOT = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachPersonalWeChatApi/queryCoachAddRobotForwardSwitch";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void boundMembersShowAndAnOffRobotSwitchAsksToAddTheAssistant() throws Exception {
        // ifAddedVisitUser is true and one member is listed; the test expects the empty view
        // hidden, the member's name shown and the message dot visible.
        server.answer(BIND, "{\"code\":0,\"data\":{\"ifAddedVisitUser\":true,\"coachMemberModelList\":[{\"userId\":\"u-1\",\"wxNickName\":\"小王\"}]}}");
        // addRobot arrives as the string "false", and the test expects a dialog to be shown for
        // it.
        server.answer(ROBOT, "{\"code\":0,\"data\":{\"addRobot\":\"false\",\"showMessage\":{\"messageTitle\":\"添加助手\"}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeMemberFragment.newInstance("c-7", true)).commitNow();

        // ll_empty going to GONE is the first sign the member answer has been applied.
        LoginBackend.await("members not shown", () -> host.findViewById(R.id.ll_empty).getVisibility() == View.GONE);
        // the member's row is laid out in the list and shows the name
        RecyclerView rows = (RecyclerView) ((PullToRefreshRecyclerView) host.findViewById(R.id.rv_member_list)).getContentView();
        LoginBackend.await("member row not laid out", () -> {
            // Each poll advances the main looper by 50 ms so the RecyclerView can run its pending
            // layout before the first row is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getChildAt(0) != null && rows.getChildAt(0).isShown() && rows.getChildAt(0).getHeight() > 0;
        });
        assertEquals("小王", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.dot_msg).getVisibility());
        // Request parameters travel inside a requestData object of the recorded JSON body.
        JSONObject sent = new JSONObject(server.body(BIND)).getJSONObject("requestData");
        assertEquals("c-7", sent.getString("coachUserId"));
        // sportSearch 0 and order 3 are what the fragment sends on this first load, with no filter
        // or sort chosen in the test.
        assertEquals(0, sent.getInt("sportSearch"));
        assertEquals(3, sent.getInt("order"));
        // The dialog may appear later than the member list, so the test first waits for one to
        // exist and then checks it is showing.
        LoginBackend.await("assistant not offered", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAllMembersListAsksWithTheChosenTypeAndSort() throws Exception {
        String list = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/listCoachMemberAll";
        server.answer(list, "{\"code\":0,\"data\":[]}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, com.lantedor.littacoach.ui.member.ui.MemberAllFragment.newInstance("c-7", "3", 0)).commitNow();
        LoginBackend.await("list not asked", () -> server.body(list) != null);
        JSONObject first = new JSONObject(server.body(list)).getJSONObject("requestData");
        assertEquals("c-7", first.getString("coachUserId"));
        assertEquals("3", first.getString("memberType"));

        // 运动时间 sorts up: the list is asked again with that sort and the same type
        assertTrue(LoginBackend.clickText(host.getWindow().getDecorView(), "运动时间"));
        // Waits for exactly two calls to the list path: the first load and the one made by the
        // sort click.
        LoginBackend.await("list not asked again", () -> server.backend.requests().stream().filter(r -> r.path.equals("/" + list)).count() == 2);
        // The last recorded request is taken as the re-sorted one; order2 "1" is expected for this
        // sort, with memberType unchanged.
        JSONObject sorted = new JSONObject(server.backend.lastRequest().body).getJSONObject("requestData");
        assertEquals("1", sorted.getString("order2"));
        assertEquals("3", sorted.getString("memberType"));
    }
}
