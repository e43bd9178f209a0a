/*
 * Opens the training school screen and checks its community part. The tab titles come from the
 * getTabList answer in the order given, and the post button follows the ifPublish answer. Both
 * answers are queued before the activity is built. The test waits until ifPublish has been asked,
 * then polls until the tab layout exists and holds both tabs.
 */
package com.lantedor.littacoach.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainSchoolActivityTest {
    private static final String COMMUNITY = LoginBackend.RPC + "com.lantedor.merchant.api.front.community.CommunityApi/";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void communityTabsComeFromTheServerAndPostingFollowsThePermission() throws Exception {
        server.answer(COMMUNITY + "getTabList", "{\"code\":0,\"data\":[{\"type\":\"1\",\"name\":\"笔记\"},"
                + "{\"type\":\"2\",\"id\":\"s-1\",\"name\":\"训练营\"}]}");
        server.answer(COMMUNITY + "ifPublish", "{\"code\":0,\"data\":false}");
        TrainSchoolActivity activity = Robolectric.buildActivity(TrainSchoolActivity.class).setup().get();

        LoginBackend.await("permission not asked", () -> server.body(COMMUNITY + "ifPublish") != null);
        // The tab layout is looked up inside the poll because it may not exist yet; a null view
        // counts as not ready.
        LoginBackend.await("tabs not shown", () -> {
            TabLayout tabs = activity.findViewById(R.id.tl_community_type);
            return tabs != null && tabs.getTabCount() == 2;
        });
        TabLayout tabs = activity.findViewById(R.id.tl_community_type);
        assertEquals("笔记", tabs.getTabAt(0).getText().toString());
        assertEquals("训练营", tabs.getTabAt(1).getText().toString());
        // An ifPublish answer of false leaves the add-note button INVISIBLE, which keeps its space
        // in the layout, rather than GONE.
        LoginBackend.await("post button not hidden", () -> activity.findViewById(R.id.tv_add_note).getVisibility() == View.INVISIBLE);
    }
}
