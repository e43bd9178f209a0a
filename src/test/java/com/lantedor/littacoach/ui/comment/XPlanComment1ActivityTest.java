/*
 * Walks the action-scoring activity through two orders in one session against scripted
 * submitComment and grabOrder replies. The first order comes from ORDER, parsed by Gson into a
 * HomeworkOrderBean and put in the intent. After that order is submitted, the activity grabs a
 * second order and shows it on the same page; the grab reply has a new id, a new problem point and
 * two unable reasons. The test checks four things: a submit with no problem point is refused with
 * a toast and sends no request; the countdown bar's colour and left-to-right layout; a chosen
 * problem point is sent as mark 2; a chosen unable reason is sent as mark 1 and hides its panel.
 */
package com.lantedor.littacoach.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.comment.bean.HomeworkOrderBean;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XPlanComment1ActivityTest {
    private static final String SUBMIT = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ActionCommentApi/submitComment";
    private static final String GRAB = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ActionCommentApi/grabOrder";
    /**
     * timeoutSeconds 300 is five minutes, so a countdown one to ten seconds in reads 04:5x.
     */
    private static final String ORDER = "{\"orderId\":\"o9\",\"timeoutSeconds\":\"300\",\"roomId\":\"r1\",\"frequency\":\"3\",\"userInfoModel\":{\"userName\":\"小王\"},"
            + "\"commentActionModel\":{\"actionId\":\"a1\",\"actionIdent\":\"i1\",\"actSeqId\":\"s1\",\"shortName\":\"深蹲\","
            + "\"actionUrlModel\":{\"duration\":\"10\",\"url\":\"\"},\"actionReplayUrlModel\":{\"url\":\"\"},"
            + "\"problemPointsForCommentModels\":[{\"question\":\"膝盖内扣\"}]}}";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aPerfectMarkNeedsASnapshotAProblemPointIsMarkTwoAndTheNextOrderAnUnableReasonMarkOne() throws Exception {
        // The grab reply is ORDER with orderId o10 and problem point 驼背. It also has an
        // unableReasonList of two entries spliced in just before frequency, which gives the second
        // order its reasons.
        server.answer(GRAB, "{\"code\":0,\"data\":" + ORDER.replace("o9", "o10").replace("膝盖内扣", "驼背")
                .replace("\"frequency\"", "\"unableReasonList\":[\"画面太暗\",\"不是本人\"],\"frequency\"") + "}");
        // The page plays its tip sound on opening.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XPlanComment1Activity.class)
                .putExtra("bundle_comment_order_detail", new Gson().fromJson(ORDER, HomeworkOrderBean.class));
        XPlanComment1Activity activity = Robolectric.buildActivity(XPlanComment1Activity.class, intent).setup().get();

        // Each click on next step or on tvCommentNull comes after a one-second clock advance, so
        // the clicks are at least a second apart on the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.btnNexStep).performClick();
        assertEquals("动作完美，至少需要截一张图", ShadowToast.getTextOfLatestToast());
        // No problem point is chosen yet, so nothing is submitted.
        assertNull(server.body(SUBMIT));

        // the problem point is a row laid out on the screen, under the player, with its words
        RecyclerView problems = activity.findViewById(R.id.rvProblemSelectContent);
        // Idling the main looper lets the RecyclerView lay out its row before the row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the time left reads white on its blue, its clock beside it, clear of the member's avatar
        TextView left = activity.findViewById(R.id.tv_count_down_time);
        // Each pass idles the main looper so the countdown's posted updates run. 剩余时间 04:5 means
        // one to ten seconds have passed from 05:00.
        LoginBackend.await("time left not shown", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return left.isShown() && left.getWidth() > 0 && left.getText().toString().startsWith("剩余时间 04:5");
        });
        assertEquals(Color.WHITE, left.getCurrentTextColor());
        // The avatar's right edge must be at or before the clock's left edge, and the clock's
        // right edge at or before the text's left edge, so the three do not overlap.
        assertTrue(screenX(activity.findViewById(R.id.ivUserAvatar), true) <= screenX(activity.findViewById(R.id.iv_count_down_clock), false)
                && screenX(activity.findViewById(R.id.iv_count_down_clock), true) <= screenX(left, false));
        View point = problems.getChildAt(0);
        assertTrue(point.isShown() && point.getHeight() > 0);
        assertEquals("膝盖内扣", ((TextView) point.findViewById(R.id.tv_desc)).getText().toString());
        // Selecting the one problem point makes the next submit mark type 2, carrying that point.
        point.performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.btnNexStep).performClick();

        LoginBackend.await("not submitted", () -> server.body(SUBMIT) != null);
        // This first submit belongs to the order from the intent, o9, not to the grabbed one.
        JSONObject data = new JSONObject(server.body(SUBMIT)).getJSONObject("requestData");
        assertEquals("o9", data.getString("orderId"));
        assertEquals("2", data.getString("markType"));
        assertEquals("膝盖内扣", data.getJSONArray("problemPoints").getString(0));

        // the next order is grabbed into the same page and scored there
        LoginBackend.await("next order not shown", () -> {
            // Runs 50 ms of looper time per pass until the grabbed order's point 驼背 has replaced
            // 膝盖内扣 in the first row.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return problems.getChildAt(0) != null && problems.getChildAt(0).isShown()
                    && "驼背".contentEquals(((TextView) problems.getChildAt(0).findViewById(R.id.tv_desc)).getText());
        });
        // it is scored "unable to score": the reasons open over the page and one is chosen
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Opens the unable-to-score reasons. Choosing one both submits and, as the last assertion
        // checks, hides flCommentNullContent.
        activity.findViewById(R.id.tvCommentNull).performClick();
        RecyclerView reasons = activity.findViewById(R.id.rvCommentNullList);
        LoginBackend.await("reasons not laid out", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Two rows, one per unableReasonList entry. The second row must be on screen with a
            // height before it is tapped.
            return reasons.getChildCount() == 2 && reasons.getChildAt(1).isShown() && reasons.getChildAt(1).getHeight() > 0;
        });
        assertEquals("不是本人", ((TextView) reasons.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
        reasons.getChildAt(1).performClick();
        // body(SUBMIT) is already non-null from the first submit, so the test waits for the number
        // of submitComment requests to reach two instead.
        LoginBackend.await("next order not submitted", () -> server.backend.requests().stream().filter(r -> r.path.endsWith("/submitComment")).count() == 2);
        // reduce((a, b) -> b) keeps the last matching request, which is the second order's submit.
        data = new JSONObject(server.backend.requests().stream().filter(r -> r.path.endsWith("/submitComment")).reduce((a, b) -> b).get().body)
                .getJSONObject("requestData");
        assertEquals("o10", data.getString("orderId"));
        assertEquals("1", data.getString("markType"));
        assertEquals("不是本人", data.getString("unableReason"));
        assertEquals(View.GONE, activity.findViewById(R.id.flCommentNullContent).getVisibility());
    }

    /** The view's left (or right) edge on the screen. */
    private static int screenX(View v, boolean right) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // getLocationOnScreen puts the left edge in at[0]; adding the width gives the right edge.
        return at[0] + (right ? v.getWidth() : 0);
    }
}
