/*
 * Checks the shared base screens. BaseActivity's loading dialog is shown and hidden, and calls
 * handed to pend are cancelled on destroy. AbsActivity and AbsFragment switch between the
 * progress, network-error and content views. Three minimal subclasses supply empty hooks and reuse
 * activity_custom_receive as their content layout. Each test starts the local Backend so that the
 * token call built for pend has a host. These calls are checked only for cancellation and are
 * never answered.
 */
package com.common.business.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.business.BusinessTestSetup;
import com.common.business.R;
import com.common.business.api.CommonApi;
import com.common.business.bean.QiTokenResult;
import com.renmera.net.ApiCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;

    /**
     * Adds nothing to BaseActivity but an empty onClick.
     */
    public static class PlainActivity extends BaseActivity {
        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Supplies activity_custom_receive as the page layout; the tests expect to find it at child
     * index 2 of content_view.
     */
    public static class PageActivity extends AbsActivity {
        @Override
        protected void afterCreate(Bundle savedInstanceState) {
        }

        @Override
        protected int getContentViewId() {
            return R.layout.activity_custom_receive;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * The fragment counterpart of PageActivity, with the same layout.
     */
    public static class PageFragment extends AbsFragment {
        @Override
        protected void afterCreate(Bundle savedInstanceState) {
        }

        @Override
        protected int getContentViewId() {
            return R.layout.activity_custom_receive;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = BusinessTestSetup.backend(folder.newFolder("data"));
        BusinessTestSetup.start(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadingDialogShowsAndHides_andPendingCallsAreCancelledOnDestroy() {
        ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
        PlainActivity activity = controller.get();

        activity.showLoadingDialog();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.hideLoadingDialog();
        assertFalse(loading.isShowing());

        // The call object returned by CommonApi is what pend takes; the empty callback ignores any
        // answer.
        Call call = CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult result) {
            }
        });
        activity.pend(call);
        // The controller goes through pause and stop before destroy, and the destroy step is where
        // the pending call is expected to be cancelled.
        controller.pause().stop().destroy();
        assertTrue(call.isCanceled());
    }

    @Test
    public void absActivitySwitchesBetweenProgressErrorAndContent() {
        PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progress_view);
        View empty = activity.findViewById(R.id.empty_view);
        FrameLayout content = activity.findViewById(R.id.content_view);
        // Index 2 is where the test expects the page's own layout, after two earlier children of
        // content_view.
        View main = content.getChildAt(2);
        // Progress is expected to be visible right after setup, before any show method is called.
        assertEquals(View.VISIBLE, progress.getVisibility());

        // The error view is expected to show empty_view with the network-error text and a reload
        // button, and to hide progress.
        activity.showNetErrorView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("你的网络开小差了", ((TextView) activity.findViewById(R.id.tv_desc_top)).getText().toString());
        assertEquals("刷新", ((TextView) activity.findViewById(R.id.tv_reload)).getText().toString());

        activity.showContentView();
        assertEquals(View.VISIBLE, main.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void absFragmentShowsErrorThenContent_andItsPendingCallsAreCancelledWithItsView() {
        ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
        PageFragment fragment = new PageFragment();
        // commitNow attaches the fragment at once, so getView on the next line is not null.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Views are looked up through the fragment's root view, since a fragment has no
        // findViewById of its own.
        View root = fragment.getView();

        fragment.showNetErrorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_view).getVisibility());
        fragment.showContentView();
        assertEquals(View.GONE, root.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, ((FrameLayout) root.findViewById(R.id.content_view)).getChildAt(2).getVisibility());

        Call call = CommonApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult result) {
            }
        });
        fragment.pend(call);
        // Removing the fragment destroys its view while the activity lives on, and that step alone
        // is expected to cancel the pended call.
        controller.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(call.isCanceled());
    }
}
