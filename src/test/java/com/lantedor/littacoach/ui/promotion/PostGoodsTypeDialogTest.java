/*
 * Starts the goods screen with an admin answer from queryManagedGoods whose publish config lists
 * two entries, waits for the create button, and clicks it to open the type dialog. The dialog's
 * list is laid out by hand so its rows exist. Clicking the second entry, whose routePath is goods,
 * must start CustomProductActivity with the stored user id and that entry's name as the title, and
 * close the dialog.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.view.PostGoodsTypeDialog;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The goods screen's "create": the server's goods types are offered; one opens its route (custom goods) and the dialog closes. */
@RunWith(RobolectricTestRunner.class)
public class PostGoodsTypeDialogTest {
    private static final String MANAGED = LoginBackend.RPC + "com.lantedor.goods.api.front.TenantGoodsManageApi/queryManagedGoods";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aGoodsTypeOpensItsRoute() throws Exception {
        // The user id saved here is the one the started activity must receive as an extra.
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_USERNID, "U1");
        // The admin flags are given both at the top level and inside adminModel, and the create
        // button is expected to appear with them.
        server.answer(MANAGED, "{\"code\":0,\"data\":{\"isAdmin\":true,\"adminModel\":{\"isAdmin\":\"true\",\"hasRights\":\"true\"},"
                + "\"backgroundConfig\":{\"publishConfigList\":[{\"publishName\":\"会员卡\",\"routeType\":\"1\",\"routePath\":\"merchantGoods\"},"
                + "{\"publishName\":\"自定义商品\",\"routeType\":\"1\",\"routePath\":\"goods\"}]}}}");
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        View create = activity.findViewById(R.id.btn_create_goods);
        // The button becomes visible only after the managed-goods reply, so it is polled.
        LoginBackend.await("create button not shown", () -> create.getVisibility() == View.VISIBLE);

        create.performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types instanceof PostGoodsTypeDialog);
        RecyclerView list = types.findViewById(R.id.rv_post_goods_type);
        // Views in a dialog are not laid out by setup, so the list is measured and laid out by
        // hand before view holders are looked up; 1080 by 1000 leaves room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the custom goods entry; position 0 is the membership card entry.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomProductActivity.class.getName(), goods.getComponent().getClassName());
        // The user id comes from the value saved with SpUtils at the start, not from an activity
        // extra.
        assertEquals("U1", goods.getStringExtra("bundle_promotion_user_id"));
        // The title extra is the chosen entry's publishName.
        assertEquals("自定义商品", goods.getStringExtra("bundle_promotion_title_name"));
        // Picking an entry also closes the dialog.
        assertFalse(types.isShowing());
    }
}
