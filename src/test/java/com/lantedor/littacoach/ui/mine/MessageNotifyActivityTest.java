/*
 * Opens the message notification page against a canned first page holding one message. It waits
 * for the list adapter to fill, then checks the title, the hidden empty view and that page 1 was
 * asked for.
 */
package com.lantedor.littacoach.ui.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageNotifyActivityTest {
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void firstPageOfMessagesIsListed() throws Exception {
        String path = LoginBackend.RPC + "com.lefit.lantedor.ptrainer.api.front.MessageApi/queryMessage";
        // The answer holds one message plus a page block reporting one page and one item in total.
        server.answer(path, "{\"code\":0,\"data\":[{\"messageId\":\"m1\",\"title\":\"课程提醒\",\"content\":\"明天10点有课\",\"sendTime\":\"2026-12-16\",\"messageStatus\":1}],"
                + "\"page\":{\"currentPage\":1,\"pageSize\":10,\"pages\":1,\"total\":1}}");
        MessageNotifyActivity activity = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        // The page's ListView uses the framework list id, not an app resource id.
        ListView list = activity.findViewById(android.R.id.list);

        // The adapter can still be null before the first answer is handled, so the check guards it
        // before counting.
        LoginBackend.await("messages not listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("消息通知", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyMessage).getVisibility());
        // The paging values sit in a top-level page object of the request body, not inside
        // requestData as in the other RPCs in these tests.
        assertEquals(1, new JSONObject(server.body(path)).getJSONObject("page").getInt("currentPage"));
    }
}
