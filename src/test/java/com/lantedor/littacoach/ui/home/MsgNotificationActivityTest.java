/*
 * Tests MsgNotificationActivity and DialogueMessageActivity under Robolectric, with LoginBackend
 * serving the message page, interaction header and interaction list by path. The message tests
 * save coach id 42 in the application's preferences before building the activity, then check the
 * first page request, the rows shown, a confirmed appointment's button text, and that recreating
 * the activity leaves a single MsgFragment. The last test builds the dialogue screen alone and
 * checks the prefix text of an interaction that has no content.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MsgNotificationActivityTest {
    /**
     * PAGE lists messages, TITLE is the interaction header call made alongside it, and
     * INTERACTIONS feeds the dialogue screen.
     */
    private static final String PAGE = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.NotifyMessageApi/pageList";
    private static final String TITLE = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityInteractApi/getCommunityInteractBase";
    private static final String INTERACTIONS = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityInteractApi/getCommunityInteractList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void opensTheFullListFirstPageWithTheInteractionHeader() throws Exception {
        // Saved through the application because no activity exists yet; the int 42 is expected to
        // reach the request as the string "42".
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        server.answer(PAGE, "{\"code\":0,\"data\":[{\"id\":\"m-1\",\"title\":\"退款申请\",\"messageType\":\"3\"}]}");

        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();

        // Both the page and the header calls are awaited, because the list shows the header row
        // ahead of the messages.
        LoginBackend.await("list not requested", () -> server.body(PAGE) != null && server.body(TITLE) != null);
        JSONObject body = new JSONObject(server.body(PAGE));
        assertEquals("42", body.getJSONObject("requestData").getString("coachId"));
        // The full list (MSG_TYPE_PAGE_ALL) asks for every message, read or not.
        assertFalse(body.getJSONObject("requestData").has("status"));
        // Paging starts at 1 for the first page.
        assertEquals("1", body.getJSONObject("page").getString("currentPage"));
        // The interaction header comes first, then the message, each a row the person sees.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_msg_list)).getContentView();
        // Row 0 is the interaction header and row 1 the single message.
        assertTrue(LoginBackend.shows(LoginBackend.onScreen(list, 0), "互动消息"));
        assertTrue(LoginBackend.shows(LoginBackend.onScreen(list, 1), "退款申请"));
    }

    @Test
    public void aConfirmedAppointmentWithNoTimeLeftStaysConfirmed() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        // status "2" with countdown "0": a finished countdown must leave the button text 已确认 as
        // sent.
        server.answer(PAGE, "{\"code\":0,\"data\":[{\"id\":\"m-2\",\"title\":\"预约上课\",\"messageType\":\"13\",\"status\":\"2\","
                + "\"countdown\":\"0\",\"messageButton\":\"已确认\"}]}");

        MsgNotificationActivity activity = Robolectric.buildActivity(MsgNotificationActivity.class).setup().get();

        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_msg_list)).getContentView();
        // Two items: the interaction header plus the one message.
        LoginBackend.await("message not listed", () -> list.getAdapter().getItemCount() == 2);
        View row = LoginBackend.onScreen(list, 1);
        assertTrue(LoginBackend.shows(row, "预约上课"));
        assertTrue(LoginBackend.shows(row, "已确认"));
    }

    @Test
    public void recreatingKeepsOneMessageList() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        ActivityController<MsgNotificationActivity> controller = Robolectric.buildActivity(MsgNotificationActivity.class).setup();

        // Recreating restores fragments from saved state; a count of exactly 1 fails if the new
        // activity adds a second MsgFragment beside the restored one.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MsgFragment).count());
    }

    @Test
    public void anInteractionCommentWithoutContentShowsItsPrefix() throws Exception {
        // The item has a nickname, a messageTypePrefix and a title but no content field;
        // page.pages "1" marks a single page.
        server.answer(INTERACTIONS, "{\"code\":0,\"data\":[{\"optCoachNickName\":\"王教练\",\"messageType\":\"3\",\"messageTypePrefix\":\"评论了你：\","
                + "\"title\":\"我的笔记\"}],\"page\":{\"pages\":\"1\"}}");

        DialogueMessageActivity activity = Robolectric.buildActivity(DialogueMessageActivity.class).setup().get();

        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_message_list)).getContentView();
        // Only the prefix is checked, in row 0, which is the one interaction in the answer.
        assertTrue(LoginBackend.shows(LoginBackend.onScreen(list, 0), "评论了你："));
    }
}
