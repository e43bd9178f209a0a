package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogueMessageActivityTest {
    private static final String LIST = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityInteractApi/getCommunityInteractList";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aCommentWithoutContentShowsItsPrefix() throws Exception {
        server.answer(LIST, "{\"code\":0,\"data\":[{\"optCoachNickName\":\"王教练\",\"messageType\":\"3\",\"messageTypePrefix\":\"评论了你：\","
                + "\"title\":\"我的笔记\"}],\"page\":{\"pages\":\"1\"}}");

        DialogueMessageActivity activity = Robolectric.buildActivity(DialogueMessageActivity.class).setup().get();

        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.rv_message_list)).getContentView();
        assertTrue(LoginBackend.shows(LoginBackend.onScreen(list, 0), "评论了你："));
    }
}
