package com.lantedor.littacoach.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.common.business.bizenum.WXActionEnum;
import com.common.business.model.UserEvents;
import com.common.business.model.WXRequest;
import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.mine.activity.UserAccountActivity;
import com.lantedor.login.LoginBackend;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserAccountActivityTest {
    private static final String GET_MY = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy";
    private static final String SET_NAME = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/setNickNameAndAvatar";
    private static final String BIND_WX = LoginBackend.RPC + "com.lantedor.user.api.front.merchant.MerchantUserApi/bindWx";

    @Rule
    public LoginBackend server = new LoginBackend();

    public static class ReLogins {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(UserEvents.ReLoginRequest e) {
            got.add(e);
        }
    }

    @Test
    public void accountShowsTheCoachBindsWechatAndLogsOut() throws Exception {
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\",\"ifBindWx\":false}}");
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        UserAccountActivity activity = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        TextView wx = activity.findViewById(R.id.tv_bind_wx);
        LoginBackend.await("account not shown", () -> "未绑定".contentEquals(wx.getText()));
        assertEquals("王教练", ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());

        // The nickname row opens the name dialog; its 确定 sends the typed name.
        activity.findViewById(R.id.ll_nick_name).performClick();
        android.view.View nameDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LoginBackend.shows(nameDialog, "修改昵称") && LoginBackend.shows(nameDialog, "确定"));
        ((TextView) nameDialog.findViewById(R.id.et_nick_name)).setText("李教练");
        assertTrue(LoginBackend.clickText(nameDialog, "确定"));
        LoginBackend.await("name not sent", () -> server.body(SET_NAME) != null);
        assertEquals("李教练", new JSONObject(server.body(SET_NAME)).getJSONObject("requestData").getString("nickName"));

        // WeChat answers the bind request that tapping the row sent.
        server.answer(BIND_WX, "{\"code\":0,\"data\":true}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\",\"ifBindWx\":true}}");
        EventBusHolder.getInstance().post(new WXRequest(WXActionEnum.ACTION_WX_LOGIN, "open-1", "union-1"));
        LoginBackend.await("not bound", () -> "已绑定".contentEquals(wx.getText()));
        assertEquals("open-1", new JSONObject(server.body(BIND_WX)).getJSONObject("requestData").getString("openid"));

        ReLogins relogins = new ReLogins();
        EventBusHolder.getInstance().register(relogins);
        try {
            activity.findViewById(R.id.tv_login_out).performClick();
            assertTrue(LoginBackend.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", "确认"));
        } finally {
            EventBusHolder.getInstance().unregister(relogins);
        }
        assertEquals(1, relogins.got.size());
    }
}
