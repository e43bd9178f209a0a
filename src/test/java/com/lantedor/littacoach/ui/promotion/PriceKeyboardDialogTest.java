/*
 * Both cases go through listedGoods, which answers queryTenantGoods with one good and opens the
 * product list, and then open the price keyboard from that row. The first case types a new price
 * and checks the updateTenantGoods body and a later reload of the list. The second confirms
 * without editing and checks that the prefilled price is sent. The request count taken before the
 * click lets the reload check tell a fresh list load from the first one.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.view.PriceKeyboardDialog;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A private good's price: the keyboard shows its range and current price; the typed price is saved (updateTenantGoods) and the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class PriceKeyboardDialogTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantGoodsApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    /** Coach C9's product list for user U1, once it shows the one good G1 (199, between 100 and 500). */
    private RecyclerView listedGoods() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, "C9");
        // The sale price of 199 lies inside the 100 to 500 range, so the keyboard opens with a
        // valid value.
        server.answer(API + "queryTenantGoods", "{\"code\":0,\"data\":{\"hasCustomAbility\":true,\"tenantGoodsCollections\":"
                + "[{\"id\":\"G1\",\"goodsName\":\"一对一私教\",\"salePriceInfo\":\"199\",\"priceMin\":\"100\",\"priceMax\":\"500\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomProductActivity.class)
                .putExtra("bundle_promotion_user_id", "U1");
        CustomProductActivity activity = Robolectric.buildActivity(CustomProductActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_product_list);
        // The list fills after the reply arrives, so a single row is polled for before the view is
        // returned.
        LoginBackend.await("goods not listed", () -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void savesTheTypedPrice() throws Exception {
        RecyclerView list = listedGoods();
        // The count so far includes the first list load; the reload check below needs at least two
        // more requests after it.
        int loads = server.backend.requests().size();
        // The price keyboard is opened from the price action on the good's row.
        LoginBackend.onScreen(list, 0).findViewById(R.id.tv_modify_price).performClick();
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard instanceof PriceKeyboardDialog);
        // The range is wrapped in full-width parentheses with a tilde between the bounds: 100 and
        // 500 give （100~500）.
        assertEquals("（100~500）", ((TextView) keyboard.findViewById(R.id.tv_product_price_range)).getText().toString());
        EditText price = keyboard.findViewById(R.id.et_price);
        // The field is prefilled with salePriceInfo, 199.
        assertEquals("199", price.getText().toString());
        // setText replaces the value directly instead of going through the keyboard's keys.
        price.setText("299");
        keyboard.findViewById(R.id.tv_confirm).performClick();

        // The save request is sent after confirm, so its recorded body is polled for.
        LoginBackend.await("price not saved", () -> server.body(API + "updateTenantGoods") != null);
        JSONObject sent = new JSONObject(server.body(API + "updateTenantGoods")).getJSONObject("requestData");
        assertEquals("G1", sent.getString("id"));
        // The price is sent as a string, in the same form that salePriceInfo was received.
        assertEquals("299", sent.getString("salePriceInfo"));
        // With loads = n, the update is request n+1 and a reload is n+2, so a size above n+1 whose
        // last path is queryTenantGoods shows that the list was fetched again after saving.
        LoginBackend.await("list not reloaded", () -> server.backend.lastRequest().path.endsWith("queryTenantGoods")
                && server.backend.requests().size() > loads + 1);
    }

    @Test
    public void confirmingWithoutAnEditKeepsTheShownPrice() throws Exception {
        RecyclerView list = listedGoods();
        LoginBackend.onScreen(list, 0).findViewById(R.id.tv_modify_price).performClick();
        // Confirm is pressed while the field still holds its prefilled value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        LoginBackend.await("price not saved", () -> server.body(API + "updateTenantGoods") != null);
        JSONObject sent = new JSONObject(server.body(API + "updateTenantGoods")).getJSONObject("requestData");
        // optString does not throw on a missing key, so an absent price shows up as a failed
        // comparison rather than a JSONException.
        assertEquals("199", sent.optString("salePriceInfo"));
    }
}
