package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeMemberFragmentTest {
    private static final String BIND = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/bindMember";
    private static final String ROBOT = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachPersonalWeChatApi/queryCoachAddRobotForwardSwitch";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void boundMembersShowAndAnOffRobotSwitchAsksToAddTheAssistant() throws Exception {
        server.answer(BIND, "{\"code\":0,\"data\":{\"ifAddedVisitUser\":true,\"coachMemberModelList\":[{\"userId\":\"u-1\",\"nickName\":\"小王\"}]}}");
        server.answer(ROBOT, "{\"code\":0,\"data\":{\"addRobot\":\"false\",\"showMessage\":{\"messageTitle\":\"添加助手\"}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeMemberFragment.newInstance("c-7", true)).commitNow();

        LoginBackend.await("members not shown", () -> host.findViewById(R.id.ll_empty).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, host.findViewById(R.id.dot_msg).getVisibility());
        JSONObject sent = new JSONObject(server.body(BIND)).getJSONObject("requestData");
        assertEquals("c-7", sent.getString("coachUserId"));
        assertEquals(0, sent.getInt("sportSearch"));
        assertEquals(3, sent.getInt("order"));
        LoginBackend.await("assistant not offered", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
