/*
 * Opens the agreement page as unsigned, with ifSign "0" and a canned successful sign answer. It
 * checks that the confirm bar shows its sign button, then taps it. It waits for the bar to
 * disappear and for the success toast.
 */
package com.lantedor.littacoach.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.mine.activity.AgreementActivity;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgreementActivityTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void unsignedAgreementIsSignedAndTheBarHidden() throws Exception {
        String sign = LoginBackend.RPC + "com.lantedor.user.api.front.CoachFrontApi/sign";
        // Any request to the sign RPC gets code 0 with data true.
        server.answer(sign, "{\"code\":0,\"data\":true}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class)
                .putExtra("bundle_webview_title", "入驻协议")
                .putExtra("bundle_webview_url", server.backend.url() + "/agreement/entry.html")
                .putExtra("ifSign", "0");
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        View bar = activity.findViewById(R.id.ll_confirm);
        assertTrue(LoginBackend.shows(bar, "同意并签署"));

        activity.findViewById(R.id.tv_confirm).performClick();
        // The bar is hidden only after the sign reply arrives, off the click's own call, so the
        // test waits for it instead of asserting straight away.
        LoginBackend.await("not signed", () -> bar.getVisibility() == View.GONE);
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
    }
}
