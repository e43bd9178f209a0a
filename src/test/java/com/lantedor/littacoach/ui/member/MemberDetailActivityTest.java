package com.lantedor.littacoach.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.member.ui.MemberDetailActivity;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemberDetailActivityTest {
    private static final String PROFILE = LoginBackend.RPC + "com.lantedor.workwx.api.front.MemberProfileApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void showsTheMembersHeaderAndAsksForTheirRights() throws Exception {
        server.answer(PROFILE + "userBaseInfo", "{\"code\":0,\"data\":{\"wxNickName\":\"小李\",\"gender\":\"2\",\"age\":\"30\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("userId", "c1").putExtra("userUserId", "m2");
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();

        LoginBackend.await("header not loaded", () -> "小李".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_info_null).getVisibility());
        JSONObject data = new JSONObject(server.body(PROFILE + "userBaseInfo")).getJSONObject("requestData");
        assertEquals("c1", data.getString("coachUserId"));
        assertEquals("m2", data.getString("userId"));
        LoginBackend.await("rights not asked", () -> server.body(PROFILE + "ptRightDetail") != null && server.body(PROFILE + "aiRightDetail") != null);
        assertEquals(4, ((TabLayout) activity.findViewById(R.id.tab_function_content)).getTabCount());
    }

    @Test
    public void unbindingTheMemberClosesTheirProfile() throws Exception {
        String unbind = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/unbindUser";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("userId", "c1").putExtra("userUserId", "m2");
        MemberDetailActivity activity = Robolectric.buildActivity(MemberDetailActivity.class, intent).setup().get();

        activity.findViewById(R.id.iv_setting).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete_member).performClick();
        assertTrue(LoginBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        LoginBackend.await("not unbound", activity::isFinishing);
        assertEquals("m2", new JSONObject(server.body(unbind)).getJSONObject("requestData").getString("userId"));
    }
}
