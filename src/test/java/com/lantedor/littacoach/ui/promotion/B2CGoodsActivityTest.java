/*
 * Checks that B2CGoodsActivity, started with no extras, asks the B2C promote endpoint and shows
 * the monthly goods it returns. The test stubs that endpoint before building the activity and
 * waits until the name view holds the goods name. It then reads the price and checks that the
 * promotion-member row and the empty-experience block both stay hidden when the answer carries no
 * members.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** /promotion/b2c: the valid monthly goods from queryTenantMemberGoodsB2CPromote; no monthly members, no members row. */
@RunWith(RobolectricTestRunner.class)
public class B2CGoodsActivityTest {
    /**
     * Full RPC path of the call under test; the stub is keyed by it, so a changed service or
     * method name leaves the request unanswered.
     */
    private static final String B2C = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantMemberGoodsApi/queryTenantMemberGoodsB2CPromote";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void showsTheGoodsAndTheMemberPlaces() throws Exception {
        // Registered before setup() so the answer is already in place whenever the activity sends
        // its request.
        server.answer(B2C, "{\"code\":0,\"data\":{\"hasValidMemberGoods\":true,"
                + "\"validMemberGoods\":{\"goodsName\":\"包月私教\",\"salePriceInfo\":\"299\"}}}");
        B2CGoodsActivity activity = Robolectric.buildActivity(B2CGoodsActivity.class).setup().get();

        TextView name = activity.findViewById(R.id.tv_name);
        // The name arrives asynchronously, so it is polled with await; the price and visibility
        // checks after it rely on the same answer having been applied.
        LoginBackend.await("goods not shown", () -> "包月私教".contentEquals(name.getText()));
        assertEquals("299", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_promotion_member).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_experience).getVisibility());
    }
}
