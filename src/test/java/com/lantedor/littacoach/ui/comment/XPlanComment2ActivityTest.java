/*
 * Covers the second scoring step and the detail page it leads to. Orders are built by Gson as
 * CommentActionListRsp.DataBean and passed in the intent along with an order id. The first test
 * goes from the action page, which needs a problem description, to CommentDetailActivity in modify
 * mode. There an overview choice from getGlobalCommentList must be picked before submitCommentV2
 * is sent; the test then checks the request, the start of MainActivity and a logged event. The
 * other two tests check that actions without isNeedScreenshot are skipped, both when stepping
 * through actions and in the submitted list.
 */
package com.lantedor.littacoach.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lantedor.datamation.storage.DatamationStorage;
import com.lantedor.littacoach.MainActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.comment.bean.CommentActionListRsp;
import com.lantedor.login.LoginBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class XPlanComment2ActivityTest {
    /**
     * Shared prefix; each call appends its method name.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.HomeworkApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aProblemIsDescribedThenTheCommentIsChangedAndSubmittedWithItsOverview() throws Exception {
        // One overview choice, code g1, for the detail page to offer.
        server.answer(API + "getGlobalCommentList", "{\"code\":0,\"data\":[{\"commentCode\":\"g1\",\"commentName\":\"很好\"}]}");
        // A single action with score 5 that needs a screenshot. With it, tvNext is refused until a
        // description is typed.
        CommentActionListRsp.DataBean order = new Gson().fromJson("{\"roomId\":\"r1\",\"userInfoModel\":{\"userName\":\"小王\"},\"commentActionModelList\":"
                + "[{\"actionIdent\":\"a1\",\"score\":\"5\",\"isNeedScreenshot\":true,\"shortName\":\"深蹲\"}]}", CommentActionListRsp.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XPlanComment2Activity.class)
                .putExtra("bundle_comment_action_order_id", "o1").putExtra("bundle_comment_order_detail", order);
        XPlanComment2Activity activity = Robolectric.buildActivity(XPlanComment2Activity.class, intent).setup().get();

        // etComment is empty, so tvNext shows a toast and does not move on.
        activity.findViewById(R.id.tvNext).performClick();
        assertEquals("请描述问题点", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etComment)).setText("膝盖内扣");
        // With text entered and no further action in the list, next starts the detail page in
        // modify mode instead of stepping to another action.
        activity.findViewById(R.id.tvNext).performClick();
        Intent change = Shadows.shadowOf(activity).getNextStartedActivity();
        assertTrue(change.getBooleanExtra("bundle_comment_is_modify_comment", false));

        // Robolectric only records started activities, so the captured intent is used to build the
        // detail page by hand.
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, change).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rv_official_action_score_list);
        // Two rows; the row at index 1 holds the overview choices read further down.
        LoginBackend.await("overview not offered", () -> rows.getAdapter().getItemCount() == 2);
        detail.findViewById(R.id.btn_submit).performClick();
        // Submitting with no overview chosen is refused with a toast and sends no request.
        assertEquals("请选择用户上课表现", ShadowToast.getTextOfLatestToast());
        assertNull(server.body(API + "submitCommentV2"));

        // the overview row offers its choices laid out on the screen
        LoginBackend.await("overview choices not laid out", () -> {
            // The choices sit in a RecyclerView nested inside a row, so the outer row and the
            // inner choice both need layout passes; each pass idles 50 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (rows.getChildAt(1) == null) {
                return false;
            }
            RecyclerView choices = rows.getChildAt(1).findViewById(R.id.rv_comment_list);
            return choices.getChildAt(0) != null && choices.getChildAt(0).isShown() && choices.getChildAt(0).getHeight() > 0;
        });
        View good = ((RecyclerView) rows.getChildAt(1).findViewById(R.id.rv_comment_list)).getChildAt(0);
        assertEquals("很好", ((TextView) good.findViewById(R.id.tv_desc)).getText().toString());
        // Picking 很好 sets commentCode g1 for the request.
        good.performClick();
        detail.findViewById(R.id.btn_submit).performClick();

        // Finishing is the signal that the submit went through.
        LoginBackend.await("not submitted", detail::isFinishing);
        JSONObject data = new JSONObject(server.body(API + "submitCommentV2")).getJSONObject("requestData");
        assertEquals("g1", data.getString("commentCode"));
        // The typed description travels as the first problem point of the first picked action.
        assertEquals("膝盖内扣", data.getJSONArray("subPickActionModelList").getJSONObject(0).getJSONArray("problemPoints").getString(0));
        // After submitting, the detail page starts MainActivity.
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // the success is logged with the chosen overview
        assertTrue(DatamationStorage.pullLog(100).values().stream().anyMatch(r -> "g1".equals(r.getEventData().get("commentCode"))));
    }

    @Test
    public void everyActionNeedingAScreenshotIsShownInTurn() {
        // Three actions, and a2 lacks isNeedScreenshot, so only a1 and a3 are expected to be
        // visited.
        CommentActionListRsp.DataBean order = new Gson().fromJson("{\"roomId\":\"r1\",\"commentActionModelList\":["
                + "{\"actionIdent\":\"a1\",\"score\":\"10\",\"isNeedScreenshot\":true,\"shortName\":\"深蹲\",\"urls\":[\"u1\"]},"
                + "{\"actionIdent\":\"a2\",\"score\":\"10\",\"isNeedScreenshot\":false,\"shortName\":\"平板支撑\"},"
                + "{\"actionIdent\":\"a3\",\"score\":\"10\",\"isNeedScreenshot\":true,\"shortName\":\"弓步\",\"urls\":[\"u3\"]}]}",
                CommentActionListRsp.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XPlanComment2Activity.class)
                .putExtra("bundle_comment_action_order_id", "o1").putExtra("bundle_comment_order_detail", order);
        XPlanComment2Activity activity = Robolectric.buildActivity(XPlanComment2Activity.class, intent).setup().get();

        // The total reads /2 because two of the three actions need a screenshot.
        assertEquals("/2", ((TextView) activity.findViewById(R.id.tvTotalActionNum)).getText().toString());
        assertEquals("深蹲", ((TextView) activity.findViewById(R.id.tvActionName)).getText().toString());
        activity.findViewById(R.id.tvNext).performClick();
        // One press of next moves from 深蹲 to 弓步, skipping 平板支撑, and shows position 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvCurrentActionNum)).getText().toString());
        assertEquals("弓步", ((TextView) activity.findViewById(R.id.tvActionName)).getText().toString());
        // The page is still on an action, so no other page has been started.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void everyActionNeedingAScreenshotIsSubmitted() throws Exception {
        // Same list, but a3 is scored 1. It is still submitted and a2 is not, so selection follows
        // isNeedScreenshot rather than score.
        CommentActionListRsp.DataBean order = new Gson().fromJson("{\"roomId\":\"r1\",\"commentActionModelList\":["
                + "{\"actionIdent\":\"a1\",\"score\":\"10\",\"isNeedScreenshot\":true,\"shortName\":\"深蹲\",\"urls\":[\"u1\"]},"
                + "{\"actionIdent\":\"a2\",\"score\":\"10\",\"isNeedScreenshot\":false,\"shortName\":\"平板支撑\"},"
                + "{\"actionIdent\":\"a3\",\"score\":\"1\",\"isNeedScreenshot\":true,\"shortName\":\"弓步\",\"urls\":[\"u3\"]}]}",
                CommentActionListRsp.DataBean.class);
        // Opened directly in modify mode. No getGlobalCommentList reply is scripted and no
        // overview is picked, yet submit proceeds here, unlike in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("bundle_comment_is_modify_comment", true)
                .putExtra("bundle_comment_action_order_id", "o1").putExtra("bundle_comment_order_detail", order);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();

        detail.findViewById(R.id.btn_submit).performClick();

        LoginBackend.await("not submitted", detail::isFinishing);
        JSONArray picked = new JSONObject(server.body(API + "submitCommentV2")).getJSONObject("requestData").getJSONArray("subPickActionModelList");
        // Two entries in list order, a1 then a3, each keeping its own urls.
        assertEquals(2, picked.length());
        assertEquals("a1", picked.getJSONObject(0).getString("actionIdent"));
        assertEquals("u1", picked.getJSONObject(0).getJSONArray("urls").getString(0));
        assertEquals("a3", picked.getJSONObject(1).getString("actionIdent"));
        assertEquals("u3", picked.getJSONObject(1).getJSONArray("urls").getString(0));
    }
}
