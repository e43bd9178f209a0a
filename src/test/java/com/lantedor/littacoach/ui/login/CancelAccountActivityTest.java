/*
 * Walks the account cancellation flow across two activities. The cancel screen reads detail to
 * choose between the apply bar and the revoke bar, and it needs the agreement box ticked before it
 * starts the verify screen for a result. The verify screen sends an SMS code when it opens and
 * submits the code once four digits are typed. The test then hands the result back to the first
 * screen itself, because Robolectric only records activities started for a result. A second detail
 * answer switches that screen to the revoke bar with the cancellation date.
 */
package com.lantedor.littacoach.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * Using a plain Application means the app's own Application class does not run its setup in these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CancelAccountActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.user.api.front.LantedorUserCancelInfoApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void cancellationIsVerifiedBySmsThenOffersTheRevoke() throws Exception {
        server.answer(API + "detail", "{\"code\":0,\"data\":{\"cancelSubmit\":false}}");
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        // The bar choice depends on the detail answer, so the checks wait until that request has
        // gone out.
        LoginBackend.await("status not asked", () -> server.body(API + "detail") != null);
        // One bar at a time: 申请注销 shows, 撤销注销 does not.
        assertTrue(LoginBackend.shows(cancel.getWindow().getDecorView(), "申请注销"));
        assertFalse(cancel.findViewById(R.id.btn_revocation_cancel_account).isShown());

        cancel.findViewById(R.id.btn_cancel_account).performClick();
        // Pressing apply with the box unticked only raises this toast and starts nothing.
        assertEquals("请阅读并同意COACHLY平台协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) cancel.findViewById(R.id.cb_agreement)).setChecked(true);
        cancel.findViewById(R.id.btn_cancel_account).performClick();
        // The recorded intent is reused twice: to build the verify page, and later to return that
        // page's result to the cancel screen.
        Intent verify = shadowOf(cancel).getNextStartedActivityForResult().intent;
        assertEquals(CancelAccountVerifyActivity.class.getName(), verify.getComponent().getClassName());

        // The verify page sends the code on open and submits the four digits typed.
        server.answer(API + "sendCancelSms", "{\"code\":0}");
        server.answer(API + "submitCancel", "{\"code\":0}");
        CancelAccountVerifyActivity verifyPage = Robolectric.buildActivity(CancelAccountVerifyActivity.class, verify).setup().get();
        LoginBackend.await("code not sent", () -> server.body(API + "sendCancelSms") != null);
        EditText code = verifyPage.findViewById(R.id.etv_verity_code);
        code.requestFocus();
        // The user taps the field (Robolectric keeps the activity's current focus itself).
        shadowOf(verifyPage).setCurrentFocus(code);
        // There is no submit click: the fourth digit triggers submitCancel on its own, and the
        // page finishes once the answer arrives.
        code.setText("1234");
        LoginBackend.await("not submitted", verifyPage::isFinishing);
        assertEquals("1234", new JSONObject(server.body(API + "submitCancel")).getJSONObject("requestData").getString("code"));
        assertEquals(Activity.RESULT_OK, shadowOf(verifyPage).getResultCode());

        // The new detail answer has to be queued before the result is delivered, because receiving
        // RESULT_OK makes the screen ask for detail again.
        server.answer(API + "detail", "{\"code\":0,\"data\":{\"cancelSubmit\":true,\"cancelDateTime\":\"2026-12-16\"}}");
        shadowOf(cancel).receiveResult(verify, Activity.RESULT_OK, null);
        View revoke = cancel.findViewById(R.id.ll_bottom_revocation_cancel_account);
        LoginBackend.await("revoke bar not shown", () -> revoke.getVisibility() == View.VISIBLE);
        assertTrue(LoginBackend.shows(revoke, "撤销注销"));
        assertFalse(cancel.findViewById(R.id.btn_cancel_account).isShown());
        // The date from the second detail answer is shown inside the date text.
        assertTrue(((TextView) cancel.findViewById(R.id.tv_cancel_account_date)).getText().toString().contains("2026-12-16"));
    }
}
