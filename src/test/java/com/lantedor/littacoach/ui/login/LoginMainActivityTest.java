/*
 * Covers WeChat login on the login main screen. wechatLogin() ticks the agreement and taps the
 * WeChat button, then posts on the shared event bus the WXRequest that the WeChat callback would
 * post, carrying an open id and a union id. loginWithUnionId is answered per test. With bindFlag 1
 * the screen fetches getMy and opens MainActivity. With bindFlag 0 it passes both ids to the
 * phone-code screen and never asks getMy.
 */
package com.lantedor.littacoach.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.WXRequest;
import com.lantedor.littacoach.MainActivity;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginMainActivityTest {
    private static final String WX_LOGIN = LoginBackend.RPC + "com.lantedor.user.api.front.UserWxMaApi/loginWithUnionId";
    private static final String GET_MY = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy";

    @Rule
    public LoginBackend server = new LoginBackend();

    /** The screen after the agreement is ticked and WeChat login tapped, and WeChat's answer. */
    private LoginMainActivity wechatLogin() {
        // The controller is only needed to reach the set-up activity. The tap and the event come
        // after setup so the screen is fully created when they arrive.
        ActivityController<LoginMainActivity> c = Robolectric.buildActivity(LoginMainActivity.class).setup();
        LoginMainActivity activity = c.get();
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.btn_wechat_login).performClick();
        // WXEntryActivity posts what WeChat answered to SendAuth.
        EventBusHolder.getInstance().post(new WXRequest(WXActionEnum.ACTION_WX_LOGIN, "open-1", "union-1"));
        return activity;
    }

    @Test
    public void boundWechatAccountLogsInAndOpensMain() throws Exception {
        server.answer(WX_LOGIN, "{\"code\":0,\"data\":{\"bindFlag\":1,\"userId\":\"u-7\",\"phone\":\"13800138000\",\"token\":\"tk\"}}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        LoginMainActivity activity = wechatLogin();

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // read it below.
        LoginBackend.await("main not opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JSONObject sent = new JSONObject(server.body(WX_LOGIN)).getJSONObject("requestData");
        assertEquals("open-1", sent.getString("openid"));
        assertEquals("union-1", sent.getString("unionid"));
        assertTrue(server.body(GET_MY) != null);
        // The success toast appears only on the bound path, after getMy has been asked.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unboundWechatAccountGoesOnToThePhoneScreen() throws Exception {
        server.answer(WX_LOGIN, "{\"code\":0,\"data\":{\"bindFlag\":0}}");
        LoginMainActivity activity = wechatLogin();

        LoginBackend.await("phone screen not opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("open-1", next.getStringExtra("bundle_wechat_login_open_id"));
        assertEquals("union-1", next.getStringExtra("bundle_wechat_login_union_id"));
        // A null body shows getMy was never requested when the account is unbound.
        assertNull(server.body(GET_MY));
    }
}
