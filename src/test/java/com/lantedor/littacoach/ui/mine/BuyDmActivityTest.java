/*
 * Drives BuyDmActivity against canned answers for goods, order creation, Alipay pay parameters,
 * order status and the coach rights label. Each test seeds a logged-in coach with coachWithOrder.
 * It then reaches the page through an AppNavigator call and waits in open until the goods price
 * shows. The confirmed-order test adds the agreement dialog that a click with the box unchecked
 * brings up. A third test shows that a resume reloads the goods and replaces, rather than appends,
 * their views. The rights poller singleton is shared across tests and is torn down after each one.
 */
package com.lantedor.littacoach.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.util.CoachRightsPoller;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The DM purchase: the order is made and paid through Alipay, which answers unpaid, so the rights stay off;
 * an order the server confirms opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyDmActivityTest {
    /**
     * Each path is the RPC prefix plus service and method. The rule's answer and body calls are
     * keyed by these paths.
     */
    private static final String DM_INFO = LoginBackend.RPC + "com.lantedor.goods.api.front.PergamonDMApi/queryDmInfoForPromotionScene";
    private static final String CREATE = LoginBackend.RPC + "com.lantedor.order.api.front.OrdersApi/createRenewOrderForCoach";
    private static final String PAY = LoginBackend.RPC + "com.lantedor.order.api.front.LantedorPayApi/payment";
    private static final String FORMAL = LoginBackend.RPC + "com.lantedor.order.api.front.OrdersApi/getFormal";
    private static final String SALESMAN = LoginBackend.RPC + "com.lantedor.schedule.api.front.ScheduleApi/getSalesmanCode";
    private static final String RIGHTS = LoginBackend.RPC + "com.lantedor.workwx.api.front.TanentUserApi/tenantCoachRightsLabel";

    @Rule
    public LoginBackend server = new LoginBackend();

    @After
    public void stopPolling() {
        // The poller is a singleton that outlives the test instance. Destroying it keeps one
        // test's polling from running into the next test's looper and backend.
        CoachRightsPoller.getInstance().destroy();
    }

    /** Runs the main looper, with its clock, until done holds: the order is polled once a second. */
    private static void awaitTicking(String what, BooleanSupplier done) throws InterruptedException {
        // Checks done before each round, so a condition already true returns without idling. Each
        // round advances the main looper clock by 200 ms, letting delayed posts such as the
        // once-a-second poll run. It also sleeps 20 ms of real time for background replies. Over
        // at most 300 rounds that is 60 s of looper time and about 6 s of sleep.
        boolean ok = false;
        for (int i = 0; i < 300 && !(ok = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertTrue(what, ok);
    }

    /** The order page's goods, the order answers and a logged-in coach. */
    private AppCompatActivity coachWithOrder(String formal) throws Exception {
        // The goods answer supplies ruleId R-5, which the result intent must carry, and price 199,
        // which open waits to see.
        server.answer(DM_INFO, "{\"code\":0,\"data\":{\"id\":\"P-1\",\"ruleId\":\"R-5\",\"jumpType\":\"1\",\"pageName\":\"开通专业版\","
                + "\"lantedorGoodsInfoList\":[{\"skuId\":\"S-1\",\"goodsName\":\"年卡\",\"salePriceInfo\":\"199\",\"salesUnit\":\"元/年\","
                + "\"renewAgreementTemplateId\":\"T-1\",\"dmImageList\":[]}]}}");
        // Order creation returns orderNo O-1, which the pay and order-status requests are expected
        // to echo.
        server.answer(CREATE, "{\"code\":0,\"data\":{\"action\":2,\"orderNo\":\"O-1\",\"extraData\":{}}}");
        server.answer(PAY, "{\"code\":0,\"data\":{\"appExtra\":{\"orderStr\":\"alipay-order\"}}}");
        server.answer(FORMAL, formal);
        // ifRights false is what leaves the cached coach rights off in the unpaid test.
        server.answer(RIGHTS, "{\"code\":0,\"data\":{\"ifRights\":false}}");
        // A bare host activity serves as the context for the preferences and as the starting point
        // for navigation.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The coach's stored nid N-42 is expected as the pay request's userId. The user id u-42
        // set below is expected in the create request, so the two calls send different ids.
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACH_USERNID, "N-42");
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u-42");
        UserInfoManager.getInstance().setUserInfo(user);
        return host;
    }

    /**
     * Fails unless the routed intent targets BuyDmActivity. It then builds the page and waits
     * until the price reads 199, which shows the goods answer has arrived.
     */
    private BuyDmActivity open(Intent intent) throws Exception {
        assertEquals(BuyDmActivity.class.getName(), intent.getComponent().getClassName());
        BuyDmActivity buy = Robolectric.buildActivity(BuyDmActivity.class, intent).setup().get();
        TextView price = buy.findViewById(R.id.tv_btn_buy_priceinfo);
        LoginBackend.await("goods not shown", () -> "199".contentEquals(price.getText()));
        return buy;
    }

    @Test
    public void unpaidOrderLeavesTheRightsOff() throws Exception {
        AppCompatActivity host = coachWithOrder("{\"code\":0,\"data\":{\"orderStatus\":false}}");

        // A promotion's native jump "dm" routes to the order page.
        AppNavigator.promotionRouterJump(host, "1", "dm");
        // A one-element array lets the lambda keep the found intent. Because
        // getNextStartedActivity removes what it returns, the check on routed[0] short-circuits
        // once an intent is held. The intent is looked for on the application, not on the host.
        Intent[] routed = new Intent[1];
        LoginBackend.await("order page not routed", () -> routed[0] != null
                || (routed[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        BuyDmActivity buy = open(routed[0]);
        ((CheckBox) buy.findViewById(R.id.cb_agreement)).setChecked(true);
        buy.findViewById(R.id.clyout_goto_pay).performClick();

        // The order-status and rights requests come from polling on the main looper, so this needs
        // the ticking wait rather than LoginBackend.await.
        awaitTicking("order not polled", () -> server.body(FORMAL) != null && server.body(RIGHTS) != null);
        assertEquals("u-42", new JSONObject(server.body(CREATE)).getJSONObject("requestData").getString("userId"));
        JSONObject pay = new JSONObject(server.body(PAY)).getJSONObject("requestData");
        assertEquals("O-1", pay.getString("orderNo"));
        assertEquals("N-42", pay.getString("userId"));
        assertEquals("O-1", new JSONObject(server.body(FORMAL)).getJSONObject("requestData").getString("orderNo"));
        // The rights value lands in the preferences only after the rights answer is handled, so
        // this waits again before reading the cache.
        awaitTicking("rights not stored", () -> SpUtils.getObject(buy, AppConstants.SP_KEY_COACH_RIGHTS) != null);
        assertFalse(AppNavigator.getCacheCoachRights());
        // Unpaid: the result page never opens.
        assertNull(shadowOf(buy).getNextStartedActivity());
        // No promotion video: back closes the page.
        buy.onBackPressed();
        assertTrue(buy.isFinishing());
    }

    @Test
    public void theAgreementIsAskedFirstAndAConfirmedOrderShowsTheResult() throws Exception {
        // The salesman code answer is an image address on the test server, which the result page
        // uses for its QR code.
        server.answer(SALESMAN, "{\"code\":0,\"data\":{\"salesmanCode\":\"" + server.backend.url() + "/qr.png\"}}");
        AppCompatActivity host = coachWithOrder("{\"code\":0,\"data\":{\"orderStatus\":true}}");
        AppNavigator.toDMOrder(host);
        BuyDmActivity buy = open(shadowOf(host).getNextStartedActivity());

        // With the box unticked the click is expected to open the agreement dialog and create no
        // order. The 300 ms sleep gives any stray create request time to reach the server before
        // assertNull.
        buy.findViewById(R.id.clyout_goto_pay).performClick();
        Thread.sleep(300);
        assertNull(server.body(CREATE));
        // The renewal agreement dialog shows its agreements and its agree button: agreeing ticks the box and goes on to pay.
        View agreement = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(LoginBackend.shows(agreement, "《自动扣费服务协议》"));
        assertTrue(LoginBackend.shows(agreement, "同意并支付"));
        LoginBackend.tap(agreement.findViewById(R.id.tv_agree));
        assertTrue(((CheckBox) buy.findViewById(R.id.cb_agreement)).isChecked());

        Intent[] result = new Intent[1];
        // The same remove-once pattern as routed in the first test. Ticking is needed because the
        // result opens only after the polled order status comes back confirmed.
        awaitTicking("result not opened", () -> result[0] != null || (result[0] = shadowOf(buy).getNextStartedActivity()) != null);
        assertEquals(BuyDmResultActivity.class.getName(), result[0].getComponent().getClassName());
        // ruleId comes from the goods answer and orderNo from the create answer.
        assertEquals("R-5", result[0].getStringExtra("ruleId"));
        assertEquals("O-1", result[0].getStringExtra("orderNo"));
        BuyDmResultActivity done = Robolectric.buildActivity(BuyDmResultActivity.class, result[0]).setup().get();
        LoginBackend.await("QR code not asked for", () -> server.body(SALESMAN) != null);
        assertEquals(View.VISIBLE, done.findViewById(R.id.img_qr_code).getVisibility());
    }

    @Test
    public void aResumeShowsTheReloadedGoodsOnce() throws Exception {
        AppCompatActivity host = coachWithOrder("{\"code\":0,\"data\":{\"orderStatus\":false}}");
        AppNavigator.toDMOrder(host);
        // The controller is kept so the test can drive pause and resume on the same page.
        ActivityController<BuyDmActivity> page = Robolectric.buildActivity(BuyDmActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TextView price = page.get().findViewById(R.id.tv_btn_buy_priceinfo);
        LoginBackend.await("goods not shown", () -> "199".contentEquals(price.getText()));
        // The replacement answer offers one quarter card at 99. The resume below is expected to
        // fetch it.
        server.answer(DM_INFO, "{\"code\":0,\"data\":{\"id\":\"P-1\",\"pageName\":\"开通专业版\","
                + "\"lantedorGoodsInfoList\":[{\"skuId\":\"S-2\",\"goodsName\":\"季卡\",\"salePriceInfo\":\"99\",\"dmImageList\":[]}]}}");

        // Back from the payment app: the page loads its goods again.
        page.pause().resume();

        LoginBackend.await("goods not reloaded", () -> "99".contentEquals(price.getText()));
        // One child shows the reload replaced the earlier goods views. Adding the new goods to the
        // 199 entry would leave two.
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.llayout_dm_list)).getChildCount());
    }
}
