package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class TodoTaskDetailListActivityTest {
    private static final String DETAIL = LoginBackend.RPC + "com.lantedor.workwx.api.back.TenantReminderApi/toDoTaskDetail";

    @Rule
    public LoginBackend server = new LoginBackend();

    private TodoTaskDetailListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoTaskDetailListActivity.class)
                .putExtra("taskCode", "never_sport").putExtra("sysTaskType", "1");
        return Robolectric.buildActivity(TodoTaskDetailListActivity.class, intent).setup().get();
    }

    @Test
    public void systemTaskShowsItsTitleAndAClosedReminderStaysClosed() throws Exception {
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"pageTitle\":\"从未训练的会员\",\"pageTips\":\"提醒他们开始训练\",\"memberUserInfos\":[]}}");
        TodoTaskDetailListActivity first = open();

        TextView title = first.findViewById(R.id.tv_title);
        LoginBackend.await("page not shown", () -> "从未训练的会员".contentEquals(title.getText()));
        JSONObject sent = new JSONObject(server.body(DETAIL));
        assertEquals("never_sport", sent.getJSONObject("requestData").getString("taskCode"));
        assertEquals(1, sent.getJSONObject("page").getInt("currentPage"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_remind).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_empty).getVisibility());

        first.findViewById(R.id.iv_close_remind).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.ll_remind).getVisibility());

        // A member with a family account: the row shows the member and the account's tag.
        server.answer(DETAIL, "{\"code\":0,\"data\":{\"pageTitle\":\"从未训练的会员\",\"memberUserInfos\":[{\"userId\":\"u-9\","
                + "\"wxNickName\":\"李同学\",\"ptNums\":\"3\",\"familyUsers\":[{\"wxNickName\":\"小李\"}]}]}}");
        TodoTaskDetailListActivity again = open();
        LoginBackend.await("page not shown again", () -> "从未训练的会员".contentEquals(((TextView) again.findViewById(R.id.tv_title)).getText()));
        assertEquals(View.GONE, again.findViewById(R.id.ll_remind).getVisibility());
        View list = again.getWindow().getDecorView();
        LoginBackend.await("member not shown", () -> LoginBackend.shows(list, "李同学"));
        assertTrue(LoginBackend.shows(list, "小李"));
    }
}
