/*
 * Drives HomeClassFragment inside a bare AppCompatActivity under Robolectric, with the
 * LoginBackend rule answering its RPC calls with canned JSON keyed by path and recording what was
 * sent. Each test registers its answers before the fragment is committed with commitNow, then
 * polls the view tree until the expected state appears. The tests cover which server modules
 * become tabs, the create dialog's three rows and the screens they start, and the together
 * module's card list and its reload after an editor result.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;

import com.google.android.material.tabs.TabLayout;
import com.common.business.BusinessTestSetup;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.CreateClassActivity;
import com.lantedor.littacoach.ui.promotion.CustomActionDetailActivity;
import com.lantedor.littacoach.ui.promotion.ModifyPlanActivity;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeClassFragmentTest {
    /**
     * Each path is the RPC prefix followed by the service class and method name; the same constant
     * registers an answer and reads back the body that was sent.
     */
    private static final String TAB = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulMngApi/getMogulTab";
    private static final String TOGETHER = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi/pageQuerySelfTogetherCards";

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own backend
     * and its own set of answers.
     */
    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void onlyTheServersCourseModulesBecomeTabs() throws Exception {
        // Three modules, of which only the first and third have isCourseTab true; the tab bar
        // should hold those two in server order, so the await waits for a count of exactly 2.
        server.answer(TAB, "{\"code\":0,\"data\":{\"mogulTab\":{\"modules\":["
                + "{\"title\":\"计划\",\"routePath\":\"plan\",\"isCourseTab\":true},"
                + "{\"title\":\"直播\",\"routePath\":\"live\",\"isCourseTab\":false},"
                + "{\"title\":\"动作\",\"routePath\":\"action\",\"isCourseTab\":true}]}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeClassFragment()).commitNow();

        // The TabLayout is looked up again on every poll, so the check sees the tabs whenever the
        // answer has been applied.
        LoginBackend.await("tabs not shown", () -> ((TabLayout) host.findViewById(R.id.tl_class_type)).getTabCount() == 2);
        TabLayout tabs = host.findViewById(R.id.tl_class_type);
        assertEquals("计划", tabs.getTabAt(0).getText().toString());
        assertEquals("动作", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void thePlusDialogsRowsShowTheirWordsAndOpenTheirScreens() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeClassFragment()).commitNow();
        // The three arrays are parallel: index i pairs a dialog row id with the label it shows and
        // the activity its click starts.
        int[] rows = {R.id.ll_create_class, R.id.ll_create_plan, R.id.ll_create_action};
        String[] words = {"创建课程", "创建计划", "创建动作"};
        Class<?>[] screens = {CreateClassActivity.class, ModifyPlanActivity.class, CustomActionDetailActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // The plus icon is clicked on every pass because clicking a row closes the dialog, as
            // asserted below, so each row needs a newly shown dialog, which getLatestDialog then
            // returns.
            host.findViewById(R.id.iv_create).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View row = dialog.findViewById(rows[i]);
            // Waits until the row is on screen with a measured height, so the click below lands on
            // a laid-out view.
            LoginBackend.await(words[i] + " not laid out", () -> row.isShown() && row.getHeight() > 0);
            // The label is read from the row's first child, so the row layout must keep its
            // TextView at index 0.
            assertEquals(words[i], ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
            row.performClick();
            assertFalse(dialog.isShowing());
            // nextStarted is called once per pass, pairing each row with the activity its own
            // click started.
            assertEquals(screens[i].getName(), BusinessTestSetup.nextStarted(host).getComponent().getClassName());
        }
    }

    @Test
    public void theTogetherModuleListsTheCoachsCardsAndReloadsAfterAnEdit() throws Exception {
        server.answer(TAB, "{\"code\":0,\"data\":{\"mogulTab\":{\"modules\":["
                + "{\"title\":\"一起练\",\"routePath\":\"together\",\"isCourseTab\":true}]}}}");
        // One card in the answer, so the adapter should report exactly one item.
        server.answer(TOGETHER, "{\"code\":0,\"data\":[{\"id\":\"T1\",\"classTitle\":\"一起练腹肌\"}]}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Coach id 42 and user id "U9" are stored before the fragment is added; the body check
        // below expects "U9" to travel in the card request.
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACH_USERNID, "U9");
        HomeClassFragment fragment = new HomeClassFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The list view is null-checked first because it belongs to the together module, which
        // appears only once the tab answer is handled.
        LoginBackend.await("together cards not listed", () -> host.findViewById(R.id.rv_together_list) != null
                && ((RecyclerView) host.findViewById(R.id.rv_together_list)).getAdapter().getItemCount() == 1);
        assertTrue(server.body(TOGETHER).contains("\"U9\""));
        // The editor's OK result (request 1109) reaches the page, which asks for its cards again.
        int asked = server.backend.requests().size();
        // The request count taken just before is a baseline: the check below skips those requests,
        // so only a card request made after this result counts as a reload.
        fragment.onActivityResult(1109, Activity.RESULT_OK, null);
        // Recorded paths begin with a slash, hence the "/" ahead of the constant in the
        // comparison.
        LoginBackend.await("list not reloaded", () -> server.backend.requests().stream().skip(asked)
                .anyMatch(r -> r.path.equals("/" + TOGETHER)));
    }
}
