/*
 * Checks the app center screen. A tool flagged ifPro, when tapped, must open a pro dialog instead
 * of starting its route, and the promotion request must ask for type 2. Recreating the screen must
 * leave a single AppCenterFragment.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AllAppActivityTest {
    private static final String PROMOTION = LoginBackend.RPC + "com.lantedor.merchant.api.front.app.TenantHomePageApi/tenantPromotion";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void aProToolStaysClosedWithoutRightsAndOffersThePurchase() throws Exception {
        server.answer(PROMOTION, "{\"code\":0,\"data\":{\"promotionList\":[{\"title\":\"获客工具\",\"moduleList\":"
                + "[{\"title\":\"直播间\",\"ifPro\":true,\"routeType\":\"1\",\"routePath\":\"/live/room\"}]}]}}");
        AllAppActivity activity = Robolectric.buildActivity(AllAppActivity.class).setup().get();

        RecyclerView sections = activity.findViewById(R.id.rv_promotion_page_list);
        // The tool row lives in a list nested inside the first section row, so both the outer and
        // the inner list must have children before the tap.
        LoginBackend.await("sections not shown", () -> sections.getChildCount() > 0
                && ((RecyclerView) sections.getChildAt(0).findViewById(R.id.rv_promotion_list)).getChildCount() > 0);
        // promotionType is read from the requestData wrapper of the body sent to the promotion
        // endpoint.
        assertEquals(2, new JSONObject(server.body(PROMOTION)).getJSONObject("requestData").getInt("promotionType"));

        RecyclerView tools = sections.getChildAt(0).findViewById(R.id.rv_promotion_list);
        // The tapped tool is marked ifPro with route /live/room. Without the pro rights it must
        // stay closed.
        tools.getChildAt(0).performClick();
        Dialog pro = ShadowDialog.getLatestDialog();
        assertNotNull("no pro dialog", pro);
        // Neither the /live/room route nor any other screen may start; only the dialog appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecreatedScreenKeepsOneList() {
        // recreate() destroys the activity and rebuilds it from saved state. A fragment added
        // again on top of the restored one would make the count 2.
        AllAppActivity activity = Robolectric.buildActivity(AllAppActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AppCenterFragment).count());
    }
}
