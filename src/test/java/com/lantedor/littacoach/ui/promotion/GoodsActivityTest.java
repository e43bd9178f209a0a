/*
 * Drives the merchant goods screen under Robolectric against canned RPC answers from the
 * LoginBackend rule. Each test registers a reply for a path before building the activity, then
 * waits for or reads the request body the screen sent to that path. The tests cover the tab set,
 * how the queryManagedGoods answer sets the create button and the pro gate, a long member-card
 * list with its tip below it, putting a card back on sale, and how the course adapter reports an
 * appended page.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.mine.BuyDmActivity;
import com.lantedor.littacoach.ui.promotion.adapter.CourseGoodsAdapter;
import com.lantedor.littacoach.ui.promotion.bean.GoodsBeanList;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** /promotion/merchantGoods: five goods tabs; an admin sees the create button; without rights the pro gate stops the action. */
@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest {
    /**
     * Full path of the managed-goods query, used both to register its answer and to read back what
     * the screen sent to it.
     */
    private static final String MANAGED = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantGoodsManageApi/queryManagedGoods";

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh rule and no answers
     * or recorded bodies carry over.
     */
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void adminWithoutRightsIsStoppedByTheProGate() throws Exception {
        // isAdmin is true at both levels while hasRights is the string "false", so the create
        // button should show and the gate should still stop actions.
        server.answer(MANAGED, "{\"code\":0,\"data\":{\"isAdmin\":true,\"adminModel\":{\"isAdmin\":\"true\",\"hasRights\":\"false\"},"
                + "\"backgroundConfig\":{\"publishConfigList\":[{\"publishName\":\"会员卡\"}]}}}");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_function_content);
        // The second tab, at index 1, carries the monthly private-coaching label.
        assertEquals(5, tabs.getTabCount());
        assertEquals("包月私教", tabs.getTabAt(1).getText().toString());
        View create = activity.findViewById(R.id.btn_create_goods);
        // The answer arrives asynchronously, so the wait covers both the request having been sent
        // and the button turning visible.
        LoginBackend.await("create button not shown", () -> server.body(MANAGED) != null && create.getVisibility() == View.VISIBLE);

        // A true return means the gate stopped the action, and the dialog it raises is titled with
        // the text that was passed in.
        assertTrue(activity.checkAndShowProDialog("自定义指导收费"));
        Dialog pro = ShadowDialog.getLatestDialog();
        assertTrue(pro instanceof CommonProDialog);
        assertEquals("自定义指导收费", ((TextView) pro.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void coachWithRightsPassesTheGate() throws Exception {
        // hasRights "true" with isAdmin false means the create button should be hidden and the
        // gate should let the action through.
        server.answer(MANAGED, "{\"code\":0,\"data\":{\"isAdmin\":false,\"adminModel\":{\"hasRights\":\"true\"},\"backgroundConfig\":{}}}");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();

        View create = activity.findViewById(R.id.btn_create_goods);
        // The gate is polled along with the button, since its result depends on the answer having
        // been applied.
        LoginBackend.await("answer not applied", () -> server.body(MANAGED) != null && create.getVisibility() == View.GONE
                && !activity.checkAndShowProDialog("x"));
        // Besides returning false, the gate must not have raised its dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonProDialog);
    }

    @Test
    public void aLongCardListLeavesCreateOnTopAndThePurchaseTipBelowIt() throws Exception {
        StringBuilder cards = new StringBuilder();
        // Builds twelve comma-joined cards. For example, i=1 gives {"id":"1","goodsName":"年卡1号"},
        // and each later card is prefixed with a comma.
        for (int i = 1; i <= 12; i++) {
            cards.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"goodsName\":\"年卡").append(i).append("号\"}");
        }
        server.answer(LoginBackend.RPC + "com.lantedor.goods.api.front.TenantFitnessMemberApi/queryTenantFitnessMemberGoods",
                "{\"code\":0,\"data\":{\"fitnessMemberList\":[" + cards + "]}}");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        PullToRefreshRecyclerView list = activity.findViewById(R.id.rv_member_list);
        // Lays out the list content and brings row 0 on screen, so that positions and visibility
        // can be measured.
        LoginBackend.onScreen(list.getContentView(), 0);
        // The create and tip views are looked up in the list's parent, the tab page that holds all
        // three.
        View tab = (View) list.getParent();
        View create = tab.findViewById(R.id.tv_create_goods);
        TextView tip = tab.findViewById(R.id.tv_bottom_tips_click);
        // the list takes the room between them; both stay on the screen
        assertTrue(create.getGlobalVisibleRect(new Rect()) && tip.getGlobalVisibleRect(new Rect()));
        // The tip sits at or below the list's bottom edge, and all twelve cards reached the
        // adapter.
        assertTrue(tip.getTop() >= list.getBottom() && list.getContentView().getAdapter().getItemCount() == 12);
        assertEquals("开通专业版", tip.getText().toString());
        // Tapping the tip must start the purchase screen.
        LoginBackend.tap(tip);
        assertEquals(BuyDmActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAdminPutsAnOffShelfCardBackOnShelf() throws Exception {
        String putOn = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantGoodsManageApi/tenantGoodsPutOnSale";
        // The card comes with isValid "1" and operateStatus "0" under an admin model, and the row
        // then offers the on-shelf action.
        server.answer(LoginBackend.RPC + "com.lantedor.goods.api.front.TenantFitnessMemberApi/queryTenantFitnessMemberGoods",
                "{\"code\":0,\"data\":{\"adminModel\":{\"isAdmin\":\"true\"},"
                + "\"fitnessMemberList\":[{\"id\":\"7\",\"goodsName\":\"年卡\",\"isValid\":\"1\",\"operateStatus\":\"0\"}]}}");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        PullToRefreshRecyclerView list = activity.findViewById(R.id.rv_member_list);
        View onShelf = LoginBackend.onScreen(list.getContentView(), 0).findViewById(R.id.tv_on_shelf);

        assertEquals(View.VISIBLE, onShelf.getVisibility());
        LoginBackend.tap(onShelf);
        // No answer is registered for the put-on-sale path; the test only checks that a request
        // went out and what it carried.
        LoginBackend.await("not put on shelf", () -> server.body(putOn) != null);
        org.json.JSONObject sent = new org.json.JSONObject(server.body(putOn)).getJSONObject("requestData");
        // The request carries the card's id as the first idList entry and status "1".
        assertEquals("7", sent.getJSONArray("idList").getString(0));
        assertEquals("1", sent.getString("status"));
    }

    @Test
    public void aFurtherPageOfCourseGoodsIsInsertedAfterTheShownRows() {
        // Exercises the adapter alone, without an activity or server.
        CourseGoodsAdapter adapter = new CourseGoodsAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(new ArrayList<>(List.of(new GoodsBeanList.PromotionCourseBean(), new GoodsBeanList.PromotionCourseBean())));
        // Records the adapter's change notifications from here on, so the setData call above does
        // not appear in the list.
        List<String> notified = LoginBackend.observe(adapter);
        adapter.addActionData(new ArrayList<>(List.of(new GoodsBeanList.PromotionCourseBean())));
        // There is exactly one notification: the new row inserted after the two existing ones,
        // rather than a full refresh.
        assertEquals(List.of("inserted 2+1"), notified);
    }
}
