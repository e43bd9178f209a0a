/*
 * Starts the template screen without extras, in two cases that differ only in the tab reply. With
 * two tabs, the list request must use the first tab's type, and the tab strip and template list
 * get laid-out rows. With no tabs, the empty view replaces the strip and no list request is made.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;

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

/** Plan templates: the tabs come from getSpecialPlanTemplateTabList and the first tab's type lists its templates; no tabs, no list request. */
@RunWith(RobolectricTestRunner.class)
public class PlanTemplateActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanTemplateApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void firstTabTypeListsItsTemplates() throws Exception {
        // The tab types differ, so the type sent in the list request shows which tab drove it.
        server.answer(API + "getSpecialPlanTemplateTabList", "{\"code\":0,\"data\":["
                + "{\"name\":\"增肌\",\"type\":\"T_MUSCLE\"},{\"name\":\"减脂\",\"type\":\"T_FAT\"}]}");
        // The list reply does not depend on the requested type, and three items make the count
        // check unambiguous.
        server.answer(API + "getSpecialPlanTemplateList", "{\"code\":0,\"data\":[{\"id\":\"PL1\"},{\"id\":\"PL2\"},{\"id\":\"PL3\"}]}");
        PlanTemplateActivity activity = Robolectric.buildActivity(PlanTemplateActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_class_list);
        // The adapter may be set only once the reply arrives, so it is null-checked before it is
        // counted.
        LoginBackend.await("templates not listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // T_MUSCLE is the first tab's type; T_FAT would mean the second tab was used.
        assertEquals("T_MUSCLE", new JSONObject(server.body(API + "getSpecialPlanTemplateList"))
                .getJSONObject("requestData").getString("type"));
        // With templates present, the empty view is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        // These calls fetch position 0 from the tab strip's inner list and from the template list;
        // their results are not asserted.
        LoginBackend.onScreen(activity.findViewById(R.id.tab_plan_model).findViewById(R.id.rv_content), 0);
        LoginBackend.onScreen(list, 0);
    }

    @Test
    public void noTabsShowsEmptyWithoutListing() throws Exception {
        server.answer(API + "getSpecialPlanTemplateTabList", "{\"code\":0,\"data\":[]}");
        PlanTemplateActivity activity = Robolectric.buildActivity(PlanTemplateActivity.class).setup().get();

        // The empty view appears after the tab reply, so it is polled.
        LoginBackend.await("empty not shown", () -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // With no tabs, the tab strip is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_plan_model).getVisibility());
        // A null body means the rule recorded no request on that path.
        assertEquals(null, server.body(API + "getSpecialPlanTemplateList"));
    }
}
