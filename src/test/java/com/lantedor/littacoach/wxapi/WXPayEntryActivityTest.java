/*
 * Builds WXPayEntryActivity, passes a user-cancelled PayResp to onResp, and checks the cancel
 * toast and that the activity finishes.
 */
package com.lantedor.littacoach.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmera.sdk.common.SdkInitializer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answer to a payment: the screen tells the coach what happened and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void aCancelledPaymentIsToldAndTheScreenCloses() {
        // The SDK is initialised with the application context before the activity is built, so
        // setup runs with it in place.
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(RuntimeEnvironment.getApplication()).setDebug(true));
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // ERR_USER_CANCEL picks the cancel case, whose toast text is checked below.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        activity.onResp(resp);

        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
