/*
 * Opens the empowered-plan list with two plans from getPlanEmpowerList and a title picture from
 * getPlanEmpowerConfig. The adapter puts a header row before the plans, so two plans make three
 * items and the first plan sits at position 1. Tapping that plan's card starts the detail with its
 * id as authId, and the create button starts the add screen.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;
import com.lantedor.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** /promotion/authplan: the empowered plans under a header row; a plan card opens its detail, "create" opens the add screen. */
@RunWith(RobolectricTestRunner.class)
public class AuthPlanHomeActivityTest {
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsEmpoweredPlansAndOpensAdd() throws Exception {
        server.answer(API + "getPlanEmpowerList", "{\"code\":0,\"data\":[{\"id\":1,\"planName\":\"减脂计划\",\"salePriceYuan\":\"50\"},"
                + "{\"id\":2,\"planName\":\"增肌计划\",\"salePriceYuan\":\"80\"}]}");
        server.answer(API + "getPlanEmpowerConfig", "{\"code\":0,\"data\":{\"empowerTitlePic\":\"http://img/t.png\"}}");
        AuthPlanHomeActivity activity = Robolectric.buildActivity(AuthPlanHomeActivity.class).setup().get();

        PullToRefreshRecyclerView list = activity.findViewById(R.id.lv_content);
        // 3 = one header row + 2 plans.
        LoginBackend.await("plans not listed", () -> list.getContentView().getAdapter().getItemCount() == 3);
        // Takes the row at adapter position 1, the first plan after the header.
        View card = LoginBackend.onScreen(list.getContentView(), 1);
        assertEquals("减脂计划", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.findViewById(R.id.clyout_content).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The plan's numeric id 1 arrives as the string authId "1".
        assertEquals("1", detail.getStringExtra("authId"));
        // Only the target screen of the create button is checked, not its extras.
        activity.findViewById(R.id.tv_create_auth_plan).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthPlanAddActivity.class.getName(), add.getComponent().getClassName());
    }
}
