/*
 * Hosts ClassPlanFragment in a bare FragmentActivity and drives it with stubbed SpecialPlanApi
 * answers. After setUserVisibleHint(true), the first test waits for the first type's empty plan
 * list. It checks the create hint and the planType sent, then swaps the getPlanList answer and
 * taps the second type. It expects a dialog, the stored gym flag and one plan group whose inner
 * row opens PlanDetailActivity with the plan id. The second test checks that the search button
 * sends the typed name. The row helper lays a list out at a fixed size so view holders exist to be
 * clicked.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The class tab's plans: the first type's plans load (none: the create hint); the gym type explains itself once and lists its plans, which open. */
@RunWith(RobolectricTestRunner.class)
public class ClassPlanFragmentTest {
    /**
     * Service prefix; getPlanTypeList and getPlanList are appended per call.
     */
    private static final String API = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.SpecialPlanApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void listsPlansByType() throws Exception {
        // Order matters: CUSTOM at index 0 is the type loaded first, GYM at index 1 is the row
        // tapped later.
        server.answer(API + "getPlanTypeList", "{\"code\":0,\"data\":[{\"planType\":\"CUSTOM\",\"planTypeName\":\"自定义\"},"
                + "{\"planType\":\"GYM\",\"planTypeName\":\"健身房\"}]}");
        // An empty plan list is what brings up the create hint.
        server.answer(API + "getPlanList", "{\"code\":0,\"data\":[]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassPlanFragment fragment = ClassPlanFragment.newInstance("训练计划");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Called only after commitNow, once the fragment is attached and its views exist; the
        // loads are awaited afterwards.
        fragment.setUserVisibleHint(true);

        TextView empty = host.findViewById(R.id.tv_empty);
        LoginBackend.await("create hint not shown", () -> empty.getText().toString().startsWith("你还没有创建自定义计划"));
        // The first plan request must carry the first type, CUSTOM.
        assertEquals("CUSTOM", new JSONObject(server.body(API + "getPlanList")).getJSONObject("requestData").getString("planType"));

        // Swapped before the tap, so the GYM request gets one group holding one plan, P3.
        server.answer(API + "getPlanList", "{\"code\":0,\"data\":[{\"name\":\"固定器械\",\"plans\":[{\"id\":\"P3\",\"planName\":\"胸背\"}]}]}");
        RecyclerView types = host.findViewById(R.id.rv_plan_type_list);
        row(types, 1).performClick();
        // Non-null only if a dialog was shown in this test, here the one shown on selecting the
        // gym type.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals("true", AppNavigator.getSpCacheByKey("sp_key_is_shown_gym_dialog"));
        RecyclerView plans = host.findViewById(R.id.rv_plan_list);
        // One item because the answer holds one group; the plan itself lives in that group's inner
        // list.
        LoginBackend.await("gym plans not listed", () -> plans.getAdapter().getItemCount() == 1);
        // Each outer row holds its own RecyclerView of plans, which row lays out in turn before
        // the click.
        RecyclerView inner = row(plans, 0).findViewById(R.id.rv_plan_inner_list);
        row(inner, 0).performClick();
        // Takes the intent recorded by the inner row's click.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("P3", detail.getStringExtra("planId"));
    }

    @Test
    public void searchButtonSearchesWithNothingFocused() throws Exception {
        server.answer(API + "getPlanTypeList", "{\"code\":0,\"data\":[{\"planType\":\"CUSTOM\",\"planTypeName\":\"自定义\"}]}");
        server.answer(API + "getPlanList", "{\"code\":0,\"data\":[]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClassPlanFragment fragment = ClassPlanFragment.newInstance("训练计划");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // Waits for the initial load so the search is not racing it.
        LoginBackend.await("plans not asked", () -> server.body(API + "getPlanList") != null);

        ((TextView) host.findViewById(R.id.et_search)).setText("abs");
        host.findViewById(R.id.tv_search).performClick();
        // Scans every recorded request for a getPlanList body carrying the typed name, so only a
        // search request can match.
        LoginBackend.await("search not sent", () -> server.backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/getPlanList") && r.body.contains("\"planName\":\"abs\"")));
    }

    /** The row at position, scrolled into a laid-out list. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition marks the position to bind on the next layout; the exact 1080x1920
        // measure and layout then create its holder, so findViewHolderForAdapterPosition returns
        // it instead of null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
