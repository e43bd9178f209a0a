/*
 * Checks the online-pay member list's filter requests against the rule's recorded server traffic.
 * Opening the page sends one request with sportSearch 0 and order 1. Confirming the filter dialog
 * with nothing picked sends no request. Picking the fourth filter row and confirming sends a
 * second request with sportSearch 3, while order stays 1.
 */
package com.lantedor.littacoach.ui.member;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.member.ui.MemberOnlinePayActivity;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MemberOnlinePayActivityTest {
    private static final String PAY = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/onlinePay";

    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Returns the requestData object of every recorded request to the pay RPC, in recorded order.
     * The recorded path carries a leading slash that PAY lacks, so one is added before comparing.
     * A body that doesn't parse fails the test through IllegalStateException instead of being
     * skipped.
     */
    private List<JSONObject> asked() {
        return server.backend.requests().stream().filter(r -> r.path.equals("/" + PAY)).map(r -> {
            try {
                return new JSONObject(r.body).getJSONObject("requestData");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).collect(Collectors.toList());
    }

    @Test
    public void theFilterChangesTheListAskedAndAnUntouchedFilterAsksNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberOnlinePayActivity.class).putExtra("userId", "c1");
        MemberOnlinePayActivity activity = Robolectric.buildActivity(MemberOnlinePayActivity.class, intent).setup().get();
        LoginBackend.await("list not asked", () -> asked().size() == 1);
        assertEquals(0, asked().get(0).getInt("sportSearch"));
        assertEquals(1, asked().get(0).getInt("order"));

        // This first open-and-confirm picks nothing. Had it sent a request, get(1) below would
        // hold its sportSearch 0 and the later assertion would fail.
        activity.findViewById(R.id.iv_filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();

        activity.findViewById(R.id.iv_filter).performClick();
        dialog = ShadowDialog.getLatestDialog();
        RecyclerView filters = dialog.findViewById(R.id.rv_filter);
        // A RecyclerView creates its row views only during layout, so without these two calls
        // getChildAt(3) would have no row to click.
        filters.measure(0, 0);
        filters.layout(0, 0, 1000, 1000);
        // Index 3 is the fourth row, which the assertion below expects to send sportSearch 3.
        filters.getChildAt(3).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();

        LoginBackend.await("filtered list not asked", () -> asked().size() == 2);
        assertEquals(3, asked().get(1).getInt("sportSearch"));
        assertEquals(1, asked().get(1).getInt("order"));
    }
}
