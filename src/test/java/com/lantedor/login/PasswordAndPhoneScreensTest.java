/*
 * Exercises the forgotten-password, set-password, change-password and change-phone screens against
 * the LoginBackend rule, checking the requestData each screen sends. Each screen swaps fragments
 * in R.id.fl_fragment_container. A test enters codes through InputCaptchaFragment.onComplete as if
 * typed, waits with LoginBackend.await for the next fragment or for finishing, then reads the
 * recorded bodies. tap zeroes ClickUtils.lastClickTime before each click so it is not dropped as a
 * double tap. sent unwraps the requestData object from a recorded body.
 */
package com.lantedor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.business.manager.UserInfoManager;
import com.common.business.ui.ClickUtils;
import com.lantedor.login.activity.ModifyPasswordActivity;
import com.lantedor.login.activity.NewForgetPwdActivity;
import com.lantedor.login.activity.NewModifyPhoneActivity;
import com.lantedor.login.activity.SetPwdActivity;
import com.lantedor.login.fragment.InputCaptchaFragment;
import com.lantedor.login.fragment.InputPwdFragment;
import com.renmera.login.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasswordAndPhoneScreensTest {
    /**
     * Prefix shared by the user-service paths below.
     */
    private static final String U = LoginBackend.USER;
    private static final String GET_MY = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/getMy";

    @Rule
    public LoginBackend server = new LoginBackend();

    static Fragment current(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    /** ClickUtils drops a second tap within 2 s of wall-clock time; the user waits that long. */
    static void tap(FragmentActivity a, int id) throws Exception {
        Field f = ClickUtils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // Static field, hence the null target. Zero places the last click far enough back that the
        // 2 s guard lets this one through.
        f.setLong(null, 0L);
        a.findViewById(id).performClick();
    }

    static JSONObject sent(LoginBackend server, String path) throws Exception {
        return new JSONObject(server.body(path)).getJSONObject("requestData");
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSmsCode() throws Exception {
        server.answer(U + "doResetPassword", "{\"code\":0,\"data\":{\"userId\":\"u-1\",\"ssoToken\":\"tk\",\"phone\":\"13800138000\"}}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        // The phone arrives as an intent extra, and the test then treats the first fragment shown
        // as the captcha step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewForgetPwdActivity.class)
                .putExtra(NewForgetPwdActivity.EXTRA_PHONE, "13800138000");
        NewForgetPwdActivity activity = Robolectric.buildActivity(NewForgetPwdActivity.class, intent).setup().get();

        ((InputCaptchaFragment) current(activity)).onComplete("1234");
        // Reaching InputPwdFragment shows the code sent to doForget was accepted before the
        // password is asked for.
        LoginBackend.await("code not checked", () -> current(activity) instanceof InputPwdFragment);
        assertEquals("1234", sent(server, U + "doForget").getString("code"));

        ((EditText) activity.findViewById(R.id.edit_pwd)).setText("newpass1");
        tap(activity, R.id.btn_login);
        // The new login is stored and the coach's profile asked for; the screen then routes to the
        // main tab (setValue does not finish it: no user status is answered here).
        LoginBackend.await("coach not asked", () -> server.body(GET_MY) != null);
        assertEquals("u-1", UserInfoManager.getInstance().getUserInfo().getUser_id());
        // The one password typed is sent twice, as password and as confirmPassword.
        JSONObject reset = sent(server, U + "doResetPassword");
        assertEquals("newpass1", reset.getString("password"));
        assertEquals("newpass1", reset.getString("confirmPassword"));
    }

    @Test
    public void passwordResetStoresTheUserStatusAndCloses() throws Exception {
        server.answer(U + "doResetPassword", "{\"code\":0,\"data\":{\"userId\":\"u-1\",\"ssoToken\":\"tk\",\"phone\":\"13800138000\"}}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        // This reply is the only script that differs from the previous test. With a user status
        // answered, the screen stores it and finishes.
        server.answer("lens/conduct/app/api/dubbo/v1/rights/findUserStatus", "{\"code\":0,\"data\":{\"isRegisted\":1}}");
        NewForgetPwdActivity activity = Robolectric.buildActivity(NewForgetPwdActivity.class).setup().get();

        // Calls the submit handler directly, skipping the captcha and typing. The phone is passed
        // as an argument because no extra is given.
        activity.onPwdSubmit("13800138000", "newpass1");
        LoginBackend.await("not finished", activity::isFinishing);
        // Mirrors isRegisted 1 from the scripted reply.
        assertEquals(1, UserInfoManager.getInstance().getUserInfoStatus().getIsRegisted());
    }

    @Test
    public void passwordIsCreatedAndChanged() throws Exception {
        // No reply is scripted for setPassword. The test needs only the request recorded and the
        // screen closing.
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.edit_pwd)).setText("first123");
        tap(set, R.id.btn_login);
        LoginBackend.await("not created", set::isFinishing);
        assertEquals("first123", sent(server, U + "setPassword").getString("password"));

        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        EditText old = modify.findViewById(R.id.lay_input_login_old_password).findViewById(R.id.edit_pwd);
        EditText pwd1 = modify.findViewById(R.id.lay_input_login_password1).findViewById(R.id.edit_pwd);
        EditText pwd2 = modify.findViewById(R.id.lay_input_login_password2).findViewById(R.id.edit_pwd);
        old.setText("first123");
        pwd1.setText("second123");
        // Confirmation differs from the new password by one character.
        pwd2.setText("second124");
        modify.findViewById(R.id.btn_confirm).performClick();
        // Gives any request time to be recorded. The mismatch must send nothing and leave the
        // screen open.
        Thread.sleep(200);
        assertNull(server.body(U + "doReset"));
        assertFalse(modify.isFinishing());

        // Once both entries match, the same button sends doReset and the screen finishes.
        pwd2.setText("second123");
        modify.findViewById(R.id.btn_confirm).performClick();
        LoginBackend.await("not changed", modify::isFinishing);
        JSONObject sent = new JSONObject(server.body(U + "doReset")).getJSONObject("requestData");
        assertEquals("first123", sent.getString("oldPassword"));
        assertEquals("second123", sent.getString("newPassword"));
    }

    @Test
    public void phoneIsChangedAfterBothNumbersAreVerified() throws Exception {
        // isRegister answers not registered and inactive, and resetUserPhone returns the new
        // number.
        server.answer(U + "isRegister", "{\"code\":0,\"data\":{\"isRegister\":false,\"isActive\":false,\"extInfo\":\"\"}}");
        server.answer(U + "resetUserPhone", "{\"code\":0,\"data\":{\"userId\":\"u-1\",\"ssoToken\":\"tk\",\"phone\":\"13900139000\"}}");
        server.answer(GET_MY, "{\"code\":0,\"data\":{\"coachId\":42,\"nickName\":\"王教练\",\"headImg\":\"\"}}");
        NewModifyPhoneActivity activity = Robolectric.buildActivity(NewModifyPhoneActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800138000");
        tap(activity, R.id.btn_next);
        LoginBackend.await("old phone not checked", () -> current(activity) instanceof InputCaptchaFragment);
        // The first step sends the number typed to getUserCurrentPhone as oldPhone.
        assertEquals("13800138000", sent(server, U + "getUserCurrentPhone").getString("oldPhone"));
        ((InputCaptchaFragment) current(activity)).onComplete("1111");
        // Leaving the captcha fragment means the entry page for the new number is showing.
        LoginBackend.await("new phone page not shown", () -> !(current(activity) instanceof InputCaptchaFragment));

        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13900139000");
        tap(activity, R.id.btn_next);
        LoginBackend.await("new phone not checked", () -> current(activity) instanceof InputCaptchaFragment);
        ((InputCaptchaFragment) current(activity)).onComplete("2222");
        LoginBackend.await("not finished", activity::isFinishing);
        // The final request joins both verifications: old number 13800138000 with code 1111, new
        // number 13900139000 with code 2222.
        JSONObject reset = sent(server, U + "resetUserPhone");
        assertEquals("13800138000", reset.getString("oldPhone"));
        assertEquals("1111", reset.getString("oldCode"));
        assertEquals("13900139000", reset.getString("phone"));
        assertEquals("2222", reset.getString("code"));
        // The coach profile is requested again after the change.
        assertTrue(server.body(GET_MY) != null);
    }
}
