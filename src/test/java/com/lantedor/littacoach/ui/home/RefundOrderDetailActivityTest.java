/*
 * Drives the refund order detail screen under Robolectric, with RPC answers queued on the
 * LoginBackend rule. Each test queues an orderDetail answer, opens the activity with an orderId
 * extra, and polls until the screen shows that answer before checking what was drawn or sent. The
 * first test also answers coachAllowRefund and takes the agree button through its confirm dialog;
 * the second checks how a countdown longer than a day is written. Answers are queued before the
 * activity is built because the screen asks for the detail as it opens.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RefundOrderDetailActivityTest {
    /**
     * Each RPC path is LoginBackend.RPC followed by the service class and method. The same string
     * both queues an answer and reads back the body that was sent.
     */
    private static final String DETAIL = LoginBackend.RPC + "com.lantedor.order.api.front.OrdersApi/orderDetail";
    private static final String ALLOW = LoginBackend.RPC + "com.lantedor.order.api.front.RefundApplyApi/coachAllowRefund";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void pendingRefundShowsCountdownAndAgreeSendsTheServersOrderNo() throws Exception {
        // The answer's orderNo NO-7 differs from the NO-1 extra, so later checks can tell which
        // value each request carries. The detail request must send the extra, and agree must send
        // the server's value. autoAgreeCountdown 3600000 ms is one hour.
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"orderNo\":\"NO-7\",\"refundStatus\":1,"
                + "\"refundStatusText\":\"待处理\",\"autoAgreeCountdown\":3600000,\"phone\":\"13800000000\"}}");
        server.answer(ALLOW, "{\"code\":0}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class)
                .putExtra("orderId", "NO-1");
        RefundOrderDetailActivity activity = Robolectric.buildActivity(RefundOrderDetailActivity.class, intent).setup().get();

        TextView status = activity.findViewById(R.id.tv_status_des);
        // The detail arrives asynchronously, so nothing else is checked until the status text from
        // the answer is on screen.
        LoginBackend.await("detail not shown", () -> "待处理".contentEquals(status.getText()));
        assertEquals("NO-1", new JSONObject(server.body(DETAIL)).getJSONObject("requestData").getString("orderNo"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_container).getVisibility());
        // Only the suffix is compared, because the time part counts down while the test runs.
        assertTrue(((TextView) activity.findViewById(R.id.tv_left_time)).getText().toString().endsWith("后自动同意"));

        assertTrue(LoginBackend.shows(activity.findViewById(R.id.ll_bottom_container), "拒绝"));
        assertTrue(LoginBackend.shows(activity.findViewById(R.id.ll_bottom_container), "同意"));
        // Agree only opens a confirm dialog. The request goes out once 确认 is clicked inside the
        // latest dialog's decor view.
        LoginBackend.tap(activity.findViewById(R.id.btn_agree));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(LoginBackend.clickText(confirm.getWindow().getDecorView(), "确认"));
        LoginBackend.await("agree not sent", () -> server.body(ALLOW) != null);
        assertEquals("NO-7", new JSONObject(server.body(ALLOW)).getJSONObject("requestData").getString("orderNo"));
    }

    @Test
    public void countdownOverADayShowsTheDaysAsHours() throws Exception {
        // 26 h 0 min 30 s before the refund is agreed on its own.
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"orderNo\":\"NO-7\",\"refundStatus\":1,"
                + "\"refundStatusText\":\"待处理\",\"autoAgreeCountdown\":93630000}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefundOrderDetailActivity.class)
                .putExtra("orderId", "NO-1");
        RefundOrderDetailActivity activity = Robolectric.buildActivity(RefundOrderDetailActivity.class, intent).setup().get();

        TextView left = activity.findViewById(R.id.tv_left_time);
        LoginBackend.await("countdown not shown", () -> left.getText().toString().endsWith("后自动同意"));
        // 93630000 ms is 93630 s, which is 26 h (93600 s) plus 30 s. With days folded into hours
        // the label starts with 26:00:, and checking only that prefix lets the seconds tick
        // freely.
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("26:00:"));
    }
}
