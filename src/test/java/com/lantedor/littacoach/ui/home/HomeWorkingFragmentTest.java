/*
 * Exercises HomeWorkingFragment in a bare activity for coach 42, with LoginBackend answering
 * ActionCommentApi and related calls by path and recording requests. The fragment's index request
 * feeds the waiting count, the order list and an uploaded tracking record; the take-orders button
 * sends grabOrder; and commenting a held order fetches its details and starts
 * CommentDetailActivity with them as extras. Each test saves the coach id before adding the
 * fragment.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.comment.CommentDetailActivity;
import com.lantedor.littacoach.ui.comment.bean.CommentActionListRsp;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkingFragmentTest {
    /**
     * A service prefix ending in a slash; each answer appends a method name to it.
     */
    private static final String COMMENT = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ActionCommentApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void waitingCountShowsAndTakingOrdersPollsGrabOrder() throws Exception {
        // waitingReceiveCount arrives as the string "5" and is expected verbatim in tvOrderNum.
        server.answer(COMMENT + "getCommentIndex", "{\"code\":0,\"data\":{\"waitingReceiveCount\":\"5\"}}");
        // No order free: the server answers with an error code, so the list is only reloaded.
        server.answer(COMMENT + "grabOrder", "{\"code\":150,\"msg\":\"暂无可领工单\"}");
        // The controller is kept so the host can be taken through pause, stop and destroy at the
        // end of the test.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        HomeWorkingFragment working = new HomeWorkingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, working).commitNow();

        TextView count = host.findViewById(R.id.tvOrderNum);
        LoginBackend.await("waiting count not shown", () -> "5".contentEquals(count.getText()));
        assertEquals("待点评动作", ((TextView) host.findViewById(R.id.tv_today)).getText().toString());

        assertTrue(LoginBackend.shows(host.findViewById(R.id.rl_homework_add), "开始接单"));
        // The button text switches to 接单中... right after the tap, before any grabOrder answer is
        // awaited.
        LoginBackend.tap(host.findViewById(R.id.btn_homework_add));
        assertEquals("接单中...", ((TextView) host.findViewById(R.id.btn_homework_add)).getText().toString());
        // Only the sending of grabOrder is awaited; its error answer is not expected to open
        // anything.
        LoginBackend.await("no grab", () -> server.body(COMMENT + "grabOrder") != null);
        // Ending the host's lifecycle here stops the fragment while it is still taking orders,
        // before the test method returns.
        controller.pause().stop().destroy();
    }

    @Test
    public void theLoadedOrderPoolIsStoredAsARecordAndSent() throws Exception {
        // waitingCommentOrder carries order o7, and the stored record below must contain that id.
        server.answer(COMMENT + "getCommentIndex", "{\"code\":0,\"data\":{\"waitingReceiveCount\":\"2\","
                + "\"waitingCommentOrder\":{\"orderId\":\"o7\",\"title\":\"深蹲\"}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeWorkingFragment()).commitNow();

        // The record holds the whole answer, the order included; the uploader sends what is stored.
        LoginBackend.await("record not stored and sent", () -> server.backend.requests().stream().anyMatch(r ->
                r.path.endsWith("ClassRoomSopApi/trackEvent") && r.body.contains("get_commentIndex_info") && r.body.contains("o7")));
    }

    @Test
    public void commentingTheHeldOrderOpensItsDetailToModify() throws Exception {
        // orderId o7 and classType "2" should come back as intent extras; the details answer below
        // supplies roomId r9.
        server.answer(COMMENT + "getCommentIndex", "{\"code\":0,\"data\":{\"waitingReceiveCount\":\"2\","
                + "\"waitingCommentOrder\":{\"orderId\":\"o7\",\"classType\":\"2\",\"title\":\"深蹲\"}}}");
        server.answer(LoginBackend.RPC + "com.lantedor.ptrainer.api.front.HomeworkApi/getCommentOrderDetails",
                "{\"code\":0,\"data\":{\"roomId\":\"r9\"}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeWorkingFragment()).commitNow();
        RecyclerView list = ((PullToRefreshRecyclerView) host.findViewById(R.id.lv_homework)).getContentView();
        // One held order gives exactly one list item.
        LoginBackend.await("order not listed", () -> list.getAdapter().getItemCount() == 1);

        LoginBackend.onScreen(list, 0).findViewById(R.id.btn_comment).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        LoginBackend.await("detail not opened", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The modify flag, order id and class type come from the held order, and the serialized
        // detail bean must carry r9, so the details call has finished before the screen is
        // started.
        assertTrue(detail.getBooleanExtra("bundle_comment_is_modify_comment", false));
        assertEquals("o7", detail.getStringExtra("bundle_comment_action_order_id"));
        assertEquals("2", detail.getStringExtra("bundle_comment_class_type"));
        assertEquals("r9", ((CommentActionListRsp.DataBean) detail.getSerializableExtra("bundle_comment_order_detail")).getRoomId());
    }
}
