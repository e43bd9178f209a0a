/*
 * Checks the member search page. A keyword of only spaces is refused with a toast and sends no
 * request, so server.body stays null. A padded keyword is trimmed, sent together with the coach id
 * from the intent extra, and the one canned member fills the list while the empty-state layout
 * stays hidden.
 */
package com.lantedor.littacoach.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.member.ui.MemberSearchActivity;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MemberSearchActivityTest {
    private static final String SEARCH = LoginBackend.RPC + "com.lantedor.workwx.api.front.CoachBoardApi/searchMembers";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void blankKeywordIsRefusedAndAKeywordListsTheMembersFound() throws Exception {
        // The canned answer holds one member, so the adapter is expected to reach exactly one row.
        server.answer(SEARCH, "{\"code\":0,\"data\":{\"coachMemberModelList\":[{\"userId\":\"u1\",\"wxNickName\":\"小张\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberSearchActivity.class).putExtra("userId", "c9");
        MemberSearchActivity activity = Robolectric.buildActivity(MemberSearchActivity.class, intent).setup().get();
        EditText search = activity.findViewById(R.id.et_search);

        search.setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入关键词搜索", ShadowToast.getTextOfLatestToast());
        assertNull(server.body(SEARCH));

        // The surrounding spaces are dropped before sending, so " 张 " goes out as "张".
        search.setText(" 张 ");
        activity.findViewById(R.id.tv_search).performClick();
        LoginBackend.await("no search", () -> server.body(SEARCH) != null);
        JSONObject data = new JSONObject(server.body(SEARCH)).getJSONObject("requestData");
        assertEquals("张", data.getString("search"));
        assertEquals("c9", data.getString("coachUserId"));
        // The rows live in the RecyclerView inside PullToRefreshRecyclerView, which getContentView
        // returns.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_member_list)).getContentView();
        LoginBackend.await("no rows", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_null_layout).getVisibility());
    }
}
