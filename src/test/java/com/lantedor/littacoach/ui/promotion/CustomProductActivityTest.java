/*
 * Opens CustomProductActivity for user U1 against stubbed TenantGoodsApi answers. One goods item
 * and a sell count are listed. Confirming a delete of that item gets an answer with code 0 but
 * result false, and the server's message must then appear as a toast. The request must carry the
 * item id, and the list must keep its one row.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Private goods: the coach's goods and counts from queryTenantGoods; a delete the server refuses shows its reason and keeps the list. */
@RunWith(RobolectricTestRunner.class)
public class CustomProductActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantGoodsApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void refusedDeleteShowsTheServersReason() throws Exception {
        // sellCount is the string "3"; it must be shown as "3 节", with a space before the unit.
        server.answer(API + "queryTenantGoods", "{\"code\":0,\"data\":{\"hasCustomAbility\":true,\"sellCount\":\"3\","
                + "\"tenantGoodsCollections\":[{\"id\":\"G1\",\"goodsName\":\"一对一私教\",\"salePriceInfo\":\"199\"}]}}");
        // A success code with result false: the call goes through, but the refusal and its reason
        // sit in data.
        server.answer(API + "deleteTenantGoods", "{\"code\":0,\"data\":{\"result\":false,\"msg\":\"商品已有订单，无法删除\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomProductActivity.class)
                .putExtra("bundle_promotion_user_id", "U1");
        CustomProductActivity activity = Robolectric.buildActivity(CustomProductActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_product_list);
        LoginBackend.await("goods not listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("3 节", ((TextView) activity.findViewById(R.id.tv_sale_num)).getText().toString());
        // The delete button of the single laid-out row, position 0.
        LoginBackend.onScreen(list, 0).findViewById(R.id.tv_delete_product).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button's text; assertTrue fails the test if it cannot be found.
        assertTrue(LoginBackend.clickText(confirm.getWindow().getDecorView(), "删除"));

        // The toast text must equal the msg field of the delete answer.
        LoginBackend.await("refusal not shown", () -> "商品已有订单，无法删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("G1", new JSONObject(server.body(API + "deleteTenantGoods")).getJSONObject("requestData").getString("id"));
        // The refused delete must leave G1 in the list.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
