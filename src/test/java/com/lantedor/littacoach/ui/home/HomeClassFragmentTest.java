package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.common.business.BusinessTestSetup;
import com.lantedor.littacoach.R;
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
    private static final String TAB = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.mogul.MogulMngApi/getMogulTab";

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
    public void thePlusDialogsRowsShowTheirWordsAndOpenTheirScreens() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeClassFragment()).commitNow();
        int[] rows = {R.id.ll_create_class, R.id.ll_create_plan, R.id.ll_create_action};
        String[] words = {"创建课程", "创建计划", "创建动作"};
        Class<?>[] screens = {CreateClassActivity.class, ModifyPlanActivity.class, CustomActionDetailActivity.class};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(R.id.iv_create).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View row = dialog.findViewById(rows[i]);
            LoginBackend.await(words[i] + " not laid out", () -> row.isShown() && row.getHeight() > 0);
            assertEquals(words[i], ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
            row.performClick();
            assertFalse(dialog.isShowing());
            assertEquals(screens[i].getName(), BusinessTestSetup.nextStarted(host).getComponent().getClassName());
        }
    }
}
