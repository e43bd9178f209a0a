/*
 * Walks from the marketing tool list to a tool's poster screen. The list is filled from the
 * getMarketModelList answer, and clicking the second tool must start the detail screen with that
 * tool's id. The detail screen, built from that intent, must then request getMarket with the id
 * and the coach user id that was first passed to the list.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /tenant/promotionPost -> /tenant/postDetail: the tools from getMarketModelList; a tool opens its posters (getMarket by id). */
@RunWith(RobolectricTestRunner.class)
public class MarketingToolActivityTest {
    /**
     * RPC path prefix for the market calls.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.workwx.api.front.MarketApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void toolOpensItsPosters() throws Exception {
        // Two tools with ids 11 and 12; the test later picks 12, at position 1.
        server.answer(API + "getMarketModelList", "{\"code\":0,\"data\":[{\"id\":11,\"title\":\"开业海报\"},{\"id\":12,\"title\":\"节日海报\"}]}");
        // Registered before the detail screen exists, so its request is answered whenever it is
        // made.
        server.answer(API + "getMarket", "{\"code\":0,\"data\":{\"id\":12,\"title\":\"节日海报\",\"marketPosterList\":"
                + "[{\"posterId\":1,\"type\":1,\"url\":\"http://img/p1.png\"},{\"posterId\":2,\"type\":1,\"url\":\"http://img/p2.png\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketingToolActivity.class)
                .putExtra("bundle_promotion_user_id", "U1");
        MarketingToolActivity tools = Robolectric.buildActivity(MarketingToolActivity.class, intent).setup().get();

        RecyclerView list = tools.findViewById(R.id.rv_marketing_tool);
        LoginBackend.await("tools not listed", () -> list.getAdapter().getItemCount() == 2);
        // Position 1 is the second tool, id 12, and the click lands on the item's image.
        LoginBackend.onScreen(list, 1).findViewById(R.id.iv_marketing_tool_item).performClick();
        Intent detail = shadowOf(tools).getNextStartedActivity();
        assertEquals(MarketingToolDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The numeric id arrives as a string extra.
        assertEquals("12", detail.getStringExtra("id"));

        // The detail activity itself is not kept; only its outgoing request is checked.
        Robolectric.buildActivity(MarketingToolDetailActivity.class, detail).setup();
        LoginBackend.await("posters not asked", () -> server.body(API + "getMarket") != null);
        JSONObject sent = new JSONObject(server.body(API + "getMarket")).getJSONObject("requestData");
        assertEquals("12", sent.getString("id"));
        // U1 was given only to the list screen, so it must have been carried into the detail
        // intent.
        assertEquals("U1", sent.getString("coachUserId"));
    }
}
