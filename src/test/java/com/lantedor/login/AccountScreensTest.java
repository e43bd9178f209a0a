/*
 * Exercises the login module's account screens against a per-test local backend rule. It covers
 * completing a WeChat sign-up by verifying a phone captcha, unbinding WeChat after phone
 * verification and opening the password change screen, the phone-change limit dialog, and account
 * deletion asking for a new login. Screens are built with Robolectric, tapped with shared helpers,
 * and checked against the JSON bodies the backend received and the events posted on the app's
 * event bus.
 */
package com.lantedor.login;

import static com.lantedor.login.PasswordAndPhoneScreensTest.current;
import static com.lantedor.login.PasswordAndPhoneScreensTest.sent;
import static com.lantedor.login.PasswordAndPhoneScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.common.business.model.TabSwitch;
import com.common.business.model.UserEvents;
import com.lantedor.login.activity.AccountActivity;
import com.lantedor.login.activity.CompleteInfoActivity;
import com.lantedor.login.activity.CompleteInfoTipActivity;
import com.lantedor.login.activity.NewCaptureFragmentContainerActivity;
import com.lantedor.login.activity.ModifyPasswordActivity;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.secure.AccountSecureMessageActivity;
import com.renmera.login.R;
import com.renmera.sdk.common.eventbus.EventBusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountScreensTest {
    /**
     * Path prefix of the user API calls that the answers and sent bodies are keyed on.
     */
    private static final String U = LoginBackend.USER;

    /**
     * A new backend and app start for every test, so answers given in one test do not reach
     * another.
     */
    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Records every event posted while registered, since the subscriber takes Object; tests
     * register it around the steps under check and unregister in finally so it never outlives its
     * test.
     */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(Object e) {
            got.add(e);
        }
    }

    @Test
    public void wechatSignUpIsCompletedWithAVerifiedPhone() throws Exception {
        server.answer(U + "doBindWechat", "{\"code\":0,\"data\":{\"userId\":\"u-3\",\"ssoToken\":\"tk\",\"phone\":\"13800138000\"}}");
        server.answer(LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy", "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        // openId and unionId identify the WeChat account whose sign-up this screen completes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)
                .putExtra("openId", "open-1").putExtra("unionId", "union-1");
        CompleteInfoActivity activity = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
        Events events = new Events();
        EventBusHolder.getInstance().register(events);
        try {
            ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800138000");
            // Next moves from the phone input to the captcha page in the same activity once the
            // phone is entered.
            tap(activity, R.id.btn_next);
            LoginBackend.await("captcha page not shown", () -> current(activity) instanceof InputCaptchaFragment);
            ((InputCaptchaFragment) current(activity)).onComplete("1234");
            LoginBackend.await("not finished", activity::isFinishing);
        } finally {
            EventBusHolder.getInstance().unregister(events);
        }
        // The bind request must carry both the phone typed and the code entered.
        assertEquals("13800138000", sent(server, U + "doBindWechat").getString("phone"));
        assertEquals("1234", sent(server, U + "doBindWechat").getString("code"));
        assertTrue(events.got.stream().anyMatch(e -> e instanceof TabSwitch));

        // The tip screen takes the back key (onKeyDown returns true) without finishing; only its
        // complete button closes it.
        CompleteInfoTipActivity tip = Robolectric.buildActivity(CompleteInfoTipActivity.class).setup().get();
        assertTrue(tip.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(tip.isFinishing());
        tip.findViewById(R.id.btn_complete).performClick();
        assertTrue(tip.isFinishing());
    }

    @Test
    public void accountSettingsUnbindWechatAfterVerifyingThePhoneAndChangePassword() throws Exception {
        // bundWx true and bundAli false set the WeChat row to bound and the Alipay row to unbound;
        // isSetPassword 1 decides the password row's target.
        server.answer(U + "bindInfo", "{\"code\":0,\"data\":{\"phone\":\"13800138000\",\"bundWx\":true,\"bundAli\":false,\"isSetPassword\":1}}");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView wx = account.findViewById(R.id.tv_wx);
        LoginBackend.await("bind state not shown", () -> "已绑定".contentEquals(wx.getText()));
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.tv_zfb)).getText().toString());

        // Unbinding first asks for phone verification in a screen started for a result.
        tap(account, R.id.lay_wx);
        ShadowActivity.IntentForResult verify = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(NewCaptureFragmentContainerActivity.class.getName(), verify.intent.getComponent().getClassName());
        NewCaptureFragmentContainerActivity capture = Robolectric.buildActivity(NewCaptureFragmentContainerActivity.class, verify.intent).setup().get();
        ((EditText) capture.findViewById(R.id.edit_phone)).setText("13800138000");
        tap(capture, R.id.btn_next);
        LoginBackend.await("captcha page not shown", () -> current(capture) instanceof InputCaptchaFragment);
        ((InputCaptchaFragment) current(capture)).onComplete("1234");
        // After the code the capture screen finishes and hands back a result flagged
        // capture_phone_modify.
        assertTrue(capture.isFinishing());
        Intent result = shadowOf(capture).getResultIntent();
        assertTrue(result.getBooleanExtra("capture_phone_modify", false));

        // Feeding that result back to the account screen is what triggers the unbind request.
        shadowOf(account).receiveResult(verify.intent, shadowOf(capture).getResultCode(), result);
        LoginBackend.await("not unbound", () -> "未绑定".contentEquals(wx.getText()));
        // Platform 1 is what the unbind request carries for WeChat here, together with the
        // verified code.
        assertEquals(1, sent(server, U + "unBinding").getInt("platform"));
        assertEquals("1234", sent(server, U + "unBinding").getString("code"));

        // The account has a password (isSetPassword 1): the password row opens the change screen.
        shadowOf(account).clearNextStartedActivities();
        tap(account, R.id.lay_modify_password);
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountSettingsPhoneRowShowsTheChangeLimit() throws Exception {
        // No bindInfo answer is given; the phone row shows its limit dialog without one.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(account, R.id.lay_modify_phone);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit != null && LoginBackend.shows(limit.getWindow().getDecorView(), "每3个月只能修改1次"));
    }

    @Test
    public void accountDeletionNeedsTheAgreementThenAsksForRelogin() throws Exception {
        AccountSecureMessageActivity secure = Robolectric.buildActivity(AccountSecureMessageActivity.class).setup().get();
        Events events = new Events();
        EventBusHolder.getInstance().register(events);
        try {
            CheckBox agree = secure.findViewById(R.id.cb_account_secure_agreement);
            // If the agreement box is shown, the button stays disabled until it is checked; if
            // not, the button must already be enabled.
            if (agree.isShown()) {
                assertFalse(secure.findViewById(R.id.login_account_secure_btn).isEnabled());
                agree.setChecked(true);
            }
            assertTrue(secure.findViewById(R.id.login_account_secure_btn).isEnabled());
            secure.findViewById(R.id.login_account_secure_btn).performClick();
        } finally {
            EventBusHolder.getInstance().unregister(events);
        }
        // Confirming deletion posts a request to log in again.
        assertTrue(events.got.stream().anyMatch(e -> e instanceof UserEvents.ReLoginRequest));
    }
}
