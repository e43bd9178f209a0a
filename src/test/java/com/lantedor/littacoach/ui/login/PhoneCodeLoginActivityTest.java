/*
 * Tests SMS-code login on the phone code screen. The first test queues captchaLogin and getMy
 * answers and checks the visible title, the back button and the phone hint. It then sends a code
 * for a valid phone, types a code and logs in, and expects MainActivity to start and the screen to
 * finish. The second test shows that an empty phone and a seven-digit phone both get the same
 * toast, and that no code request is sent. The activity is opened with no WeChat id extras.
 */
package com.lantedor.littacoach.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lantedor.littacoach.MainActivity;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneCodeLoginActivityTest {
    private static final String SEND_CODE = LoginBackend.RPC + "com.lantedor.user.api.front.UserWxApi/sendCode";
    private static final String CAPTCHA_LOGIN = LoginBackend.RPC + "com.lantedor.user.api.front.UserFrontApi/captchaLogin";
    private static final String GET_MY = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        // No answer is queued for sendCode; the test only reads what was sent to it.
        server.answer(CAPTCHA_LOGIN, "{\"code\":0,\"data\":{\"coachUserId\":\"u-9\",\"token\":\"tk\"}}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        PhoneCodeLoginActivity activity = Robolectric.buildActivity(PhoneCodeLoginActivity.class).setup().get();
        // The person sees the title, the back button and the fields with their hints.
        android.view.View screen = activity.getWindow().getDecorView();
        // A width above zero shows the back button was laid out, not merely inflated.
        assertTrue(LoginBackend.shows(screen, "验证码登录") && activity.findViewById(R.id.iv_back).getWidth() > 0);
        assertEquals("请输入手机号", ((EditText) activity.findViewById(R.id.et_phone)).getHint().toString());

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800138000");
        activity.findViewById(R.id.btn_code).performClick();
        LoginBackend.await("code not sent", () -> server.body(SEND_CODE) != null);
        assertEquals("13800138000", new JSONObject(server.body(SEND_CODE)).getJSONObject("requestData").getString("phone"));

        ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
        // With an 11-digit phone and a four-digit code the login button is enabled. The second
        // test shows it stays disabled when the phone is too short.
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();

        LoginBackend.await("main not opened", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JSONObject login = new JSONObject(server.body(CAPTCHA_LOGIN)).getJSONObject("requestData");
        assertEquals("1234", login.getString("captcha"));
        // loginExtra is still sent, but it has no openid because the intent brought no WeChat ids.
        assertFalse(login.getJSONObject("loginExtra").has("openid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOrShortPhoneIsRefused() throws Exception {
        PhoneCodeLoginActivity activity = Robolectric.buildActivity(PhoneCodeLoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);

        phone.setText("");
        activity.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the next assertion read a toast raised by the second press,
        // not the one left from the first.
        ShadowToast.reset();

        phone.setText("1380013");
        ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
        activity.findViewById(R.id.btn_code).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // A four-digit code does not enable login while the phone has only seven digits.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        // The 300 ms pause gives any asynchronous send time to reach the backend before the test
        // concludes that none was made.
        Thread.sleep(300);
        assertNull(server.body(SEND_CODE));
    }
}
