/*
 * Hosts ExperienceGoodsFragment inside GoodsActivity with two stubbed goods calls: a managed-goods
 * answer without rights, and a list of two experience cards, where only the second carries
 * marketingInfo. The fragment is added only after the activity has asked for rights. The test then
 * checks the coachUserId sent. Sharing the first card must show CommonProDialog. Sharing the
 * second must show GoodsShareDialog, whose third target opens MarketingToolDetailActivity with the
 * market id.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.ui.ExperienceGoodsFragment;
import com.lantedor.littacoach.ui.promotion.view.GoodsShareDialog;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Experience cards in the goods screen: listed; without rights the online card's share hits the pro gate; another card's poster share opens its marketing tool. */
@RunWith(RobolectricTestRunner.class)
public class ExperienceGoodsFragmentTest {
    /**
     * Managed-goods call that GoodsActivity must make before the fragment is added.
     */
    private static final String MANAGED = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantGoodsManageApi/queryManagedGoods";
    private static final String LIST = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantExperienceGoodsApi/listExperienceGoods";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsCardsAndSharesThroughTheGate() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_USERNID, "U1");
        // hasRights is the string "false", not a boolean, and isAdmin is false.
        server.answer(MANAGED, "{\"code\":0,\"data\":{\"isAdmin\":false,\"adminModel\":{\"hasRights\":\"false\"},\"backgroundConfig\":{}}}");
        // Only the second card has marketingInfo; its marketId M5 must reach the tool screen as
        // the "id" extra.
        server.answer(LIST, "{\"code\":0,\"data\":[{\"title\":\"私教体验卡\",\"type\":\"3\",\"price\":\"89\"},"
                + "{\"title\":\"健身体验卡\",\"type\":\"1\",\"price\":\"9.9\",\"marketingInfo\":{\"marketId\":\"M5\",\"miniJumpUrl\":\"pages/m\"}}]}");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        // Waiting here puts the rights request before the fragment exists.
        LoginBackend.await("rights not asked", () -> server.body(MANAGED) != null);
        ExperienceGoodsFragment fragment = ExperienceGoodsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The pull-to-refresh wrapper holds the RecyclerView, which getContentView returns.
        RecyclerView list = ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.rv_member_list)).getContentView();
        LoginBackend.await("cards not listed", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("U1", new JSONObject(server.body(LIST)).getJSONObject("requestData").getString("coachUserId"));
        row(list, 0).findViewById(R.id.tv_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonProDialog);
        // Dismissed so the gate dialog is not left showing when the second card's share dialog
        // opens.
        ShadowDialog.getLatestDialog().dismiss();

        row(list, 1).findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof GoodsShareDialog);
        RecyclerView targets = share.findViewById(R.id.rv_share_list);
        // The third share target, index 2, laid out through row like the cards.
        row(targets, 2).performClick();
        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals(MarketingToolDetailActivity.class.getName(), tool.getComponent().getClassName());
        assertEquals("M5", tool.getStringExtra("id"));
    }

    /** The row at position, scrolled into a laid-out list. */
    private static View row(RecyclerView list, int position) {
        // Same helper as in the plan tests: scroll, then an exact 1080x1920 measure and layout, so
        // the holder at position is bound and not null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
