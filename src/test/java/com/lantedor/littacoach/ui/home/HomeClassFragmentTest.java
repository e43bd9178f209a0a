package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeClassFragmentTest {
    private static final String TAB = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulMngApi/getMogulTab";
    private static final String TOGETHER = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulTogetherDataApi/pageQuerySelfTogetherCards";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void onlyTheServersCourseModulesBecomeTabs() throws Exception {
        server.answer(TAB, "{\"code\":0,\"data\":{\"mogulTab\":{\"modules\":["
                + "{\"title\":\"计划\",\"routePath\":\"plan\",\"isCourseTab\":true},"
                + "{\"title\":\"直播\",\"routePath\":\"live\",\"isCourseTab\":false},"
                + "{\"title\":\"动作\",\"routePath\":\"action\",\"isCourseTab\":true}]}}}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeClassFragment()).commitNow();

        LoginBackend.await("tabs not shown", () -> ((TabLayout) host.findViewById(R.id.tl_class_type)).getTabCount() == 2);
        TabLayout tabs = host.findViewById(R.id.tl_class_type);
        assertEquals("计划", tabs.getTabAt(0).getText().toString());
        assertEquals("动作", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void theTogetherModuleListsTheCoachsCardsAndReloadsAfterAnEdit() throws Exception {
        server.answer(TAB, "{\"code\":0,\"data\":{\"mogulTab\":{\"modules\":["
                + "{\"title\":\"一起练\",\"routePath\":\"together\",\"isCourseTab\":true}]}}}");
        server.answer(TOGETHER, "{\"code\":0,\"data\":[{\"id\":\"T1\",\"classTitle\":\"一起练腹肌\"}]}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACHID, 42);
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACH_USERNID, "U9");
        HomeClassFragment fragment = new HomeClassFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        LoginBackend.await("together cards not listed", () -> host.findViewById(R.id.rv_together_list) != null
                && ((RecyclerView) host.findViewById(R.id.rv_together_list)).getAdapter().getItemCount() == 1);
        assertTrue(server.body(TOGETHER).contains("\"U9\""));
        // The editor's OK result (request 1109) reaches the page, which asks for its cards again.
        int asked = server.backend.requests().size();
        fragment.onActivityResult(1109, Activity.RESULT_OK, null);
        LoginBackend.await("list not reloaded", () -> server.backend.requests().stream().skip(asked)
                .anyMatch(r -> r.path.equals("/" + TOGETHER)));
    }
}
