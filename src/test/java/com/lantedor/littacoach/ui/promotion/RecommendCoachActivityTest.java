/*
 * Answers pageCoachShare with two shares, starts the invite screen, and checks that both rows are
 * listed and that the first request sent paidBigbangOrder as false. Selecting the second tab must
 * send another pageCoachShare request with that flag set to true; the same canned reply serves
 * both requests.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** /mine/recommendCoach: the invited coaches are listed; the "成功购买" tab asks again for paid orders only. */
@RunWith(RobolectricTestRunner.class)
public class RecommendCoachActivityTest {
    private static final String SHARES = LoginBackend.RPC + "com.lantedor.user.api.core.CoachApi/pageCoachShare";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void invitedListAndPaidTab() throws Exception {
        // The second entry has no orderTimeStr, yet it must still count as a row.
        server.answer(SHARES, "{\"code\":0,\"data\":[{\"coachNickname\":\"小林\",\"orderTimeStr\":\"今天\"},{\"coachNickname\":\"阿杰\"}]}");
        RecommendCoachActivity activity = Robolectric.buildActivity(RecommendCoachActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_invite_list);
        LoginBackend.await("invited not listed", () -> list.getAdapter().getItemCount() == 2);
        // The first load asks with paidBigbangOrder false.
        assertFalse(new JSONObject(server.body(SHARES)).getJSONObject("requestData").getBoolean("paidBigbangOrder"));
        // The first row shows the first entry's coachNickname.
        assertEquals("小林", ((TextView) LoginBackend.onScreen(list, 0).findViewById(R.id.tv_coach_nickname)).getText().toString());

        TabLayout tabs = activity.findViewById(R.id.tl_invite_type);
        // Tab index 1 is the paid tab.
        tabs.getTabAt(1).select();
        // Spaces are removed from the raw body before the substring check, so the match does not
        // depend on JSON spacing; any recorded request may satisfy it, not only the last.
        LoginBackend.await("paid tab not asked", () -> server.backend.requests().stream().anyMatch(r -> r.path.endsWith("pageCoachShare")
                && r.body.replace(" ", "").contains("\"paidBigbangOrder\":true")));
    }
}
