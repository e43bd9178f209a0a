/*
 * Drives the login and register screen under Robolectric against the LoginBackend rule. The rule
 * is scripted with a JSON reply per request path and records the body each path receives. Each
 * test taps real views, waits with LoginBackend.await for the next fragment or for the activity to
 * finish, then checks the recorded request and what UserInfoManager stored. enterPhone is the
 * shared opening for the password and captcha tests: it scripts isRegister and getMy, submits the
 * phone with the agreement ticked and returns once LoginFragment is showing. Every click goes
 * through waitPastDoubleClick first, so ClickUtils does not drop it as a repeated tap.
 */
package com.lantedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.common.business.BusinessTestSetup;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.ClickUtils;
import com.lantedor.littacoach.MainActivity;
import com.lantedor.login.activity.LoginRegisterActivity;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.fragment.LoginFirstFragment;
import com.lantedor.login.fragment.LoginFragment;
import com.renmera.login.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import androidx.fragment.app.Fragment;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {
    /**
     * Paths used with the rule: answer scripts the reply for a path, and body returns what was
     * posted there. The tests read a null body as "no request was made".
     */
    private static final String IS_REGISTER = LoginBackend.USER + "isRegister";
    private static final String PWD_LOGIN = LoginBackend.USER + "doPwdLogin";
    private static final String CODE_LOGIN = LoginBackend.USER + "doCodeLogin";
    private static final String GET_MY = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy";

    @Rule
    public LoginBackend server = new LoginBackend();

    /** ClickUtils drops a second tap within 2 s of wall-clock time; the user waits that long. */
    private static void waitPastDoubleClick() throws Exception {
        // Zeroing the static timestamp makes the previous tap look arbitrarily old, so the next
        // performClick passes the 2 s window without the test sleeping. setLong takes a null
        // target because the field is static.
        Field f = ClickUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    /** Opens /login/login and submits the phone with the agreement ticked. */
    private LoginRegisterActivity enterPhone() throws Exception {
        // A registered, active account is what the await below expects to lead to LoginFragment.
        // getMy is answered here, so every test built on this helper has a reply ready for the
        // coach-profile call.
        server.answer(IS_REGISTER, "{\"code\":0,\"data\":{\"isRegister\":true,\"isActive\":true,\"extInfo\":\"\"}}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        // setup() takes the activity through create, start and resume, so the first fragment and
        // its views exist before the fields are filled.
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800138000");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        waitPastDoubleClick();
        activity.findViewById(R.id.btn_next).performClick();
        // The next step arrives asynchronously after the click, so the helper polls for the
        // fragment swap instead of checking right away.
        LoginBackend.await("login page not shown", () -> current(activity) instanceof LoginFragment);
        // Fields travel inside a requestData object, and phone must be exactly the digits typed.
        assertEquals("13800138000", new JSONObject(server.body(IS_REGISTER)).getJSONObject("requestData").getString("phone"));
        return activity;
    }

    /**
     * The fragment now in the container, which is how the tests tell which step of the flow is
     * showing.
     */
    private static Fragment current(LoginRegisterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    @Test
    public void phoneWithoutAgreementIsNotSubmitted() throws Exception {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        // With no input yet, the activity opens on the phone-entry step.
        assertTrue(current(activity) instanceof LoginFirstFragment);
        // The first screen shows its phone field and 下一步.
        android.widget.TextView next = activity.findViewById(R.id.btn_next);
        assertTrue(next.isShown());
        assertEquals("下一步", next.getText().toString());
        assertTrue(activity.findViewById(R.id.edit_phone).isShown());
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800138000");
        // Entering a phone is enough to enable the button, so the unticked agreement, not a
        // disabled button, is what has to stop the request.
        assertTrue(next.isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(false);
        waitPastDoubleClick();
        activity.findViewById(R.id.btn_next).performClick();
        // A fixed pause is used instead of await because the check is that nothing arrives: any
        // isRegister request the tap fired has time to be recorded.
        Thread.sleep(300);
        assertNull(server.body(IS_REGISTER));
    }

    @Test
    public void visitorEntryOpensMainWithoutLogin() throws Exception {
        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        activity.findViewById(R.id.tv_visitor).performClick();
        // The visitor tap sets this static flag on LoginFirstFragment.
        assertTrue(LoginFirstFragment.visitor);
        // ARouter's interceptors hand the route on from a worker thread.
        assertEquals(MainActivity.class.getName(), BusinessTestSetup.nextStarted(activity).getComponent().getClassName());
        // The visitor path skips the phone check entirely.
        assertNull(server.body(IS_REGISTER));
    }

    @Test
    public void passwordLoginStoresTheUserAndCloses() throws Exception {
        // The reply is scripted before enterPhone, so it is in place when the login button fires.
        // Here it includes a phone, unlike the captcha test.
        server.answer(PWD_LOGIN, "{\"code\":0,\"data\":{\"userId\":\"u-1\",\"ssoToken\":\"tk\",\"phone\":\"13800138000\"}}");
        LoginRegisterActivity activity = enterPhone();
        ((EditText) activity.findViewById(R.id.edit_pwd)).setText("secret123");
        waitPastDoubleClick();
        activity.findViewById(R.id.btn_login).performClick();

        // Finishing is the signal that login completed, so the body and stored user id are read
        // only after it.
        LoginBackend.await("login not finished", activity::isFinishing);
        assertEquals("secret123", new JSONObject(server.body(PWD_LOGIN)).getJSONObject("requestData").getString("password"));
        assertEquals("u-1", UserInfoManager.getInstance().getUserInfo().getUser_id());
    }

    @Test
    public void captchaLoginStoresTheUserAndCloses() throws Exception {
        // This reply leaves out phone, which is what the phone assertion at the end relies on.
        server.answer(CODE_LOGIN, "{\"code\":0,\"data\":{\"userId\":\"u-2\",\"ssoToken\":\"tk\"}}");
        LoginRegisterActivity activity = enterPhone();
        InputCaptchaFragment captcha = null;
        // The captcha input is a child of LoginFragment, found by type among its children. If
        // several matched, the last one would be kept.
        for (Fragment f : current(activity).getChildFragmentManager().getFragments()) {
            if (f instanceof InputCaptchaFragment) {
                captcha = (InputCaptchaFragment) f;
            }
        }
        // InputCodeView reports the four digits typed.
        captcha.onComplete("1234");

        LoginBackend.await("login not finished", activity::isFinishing);
        assertEquals("1234", new JSONObject(server.body(CODE_LOGIN)).getJSONObject("requestData").getString("code"));
        // The number typed is kept when the server leaves the phone out.
        assertEquals("13800138000", UserInfoManager.getInstance().getUserInfo().getPhone());
    }
}
