/*
 * Opens the share sheet under Robolectric with a local backend, storage permissions and
 * placeholder share-platform keys. Each test clicks the first channel cell, then checks the toast
 * and whether the sheet finishes. On the failure path it also checks the broadcast sent. Whether
 * the chat app's package is installed in the shadow package manager decides which path the click
 * takes.
 */
package com.renmera.share;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.common.business.BusinessTestSetup;
import com.renmera.share.bean.ShareTemp;
import com.renmera.share.media.OverviewContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BusinessTestSetup.backend(folder.newFolder("data"));
        app = BusinessTestSetup.start(backend.url());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The platform ids and secrets are set before each sheet is opened, so the channels have
        // keys to pass on.
        OverviewContent.init(true, "qq-id", "qq-key", "wx-debug-id", "wx-debug-secret",
                "wx-id", "wx-secret", "sina-key", "sina-secret");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private ShareActivity open() {
        // The share content travels in the shareData extra as a fastjson string.
        ShareTemp data = new ShareTemp("", "https://h5.fitapp.example/course/1", "课程", "一起来上课");
        Intent intent = new Intent(app, ShareActivity.class).putExtra("shareData", JSON.toJSONString(data));
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static void clickChannel(ShareActivity activity, int position) {
        RecyclerView channels = activity.findViewById(R.id.lv_share_channel);
        // Measures and lays the list out 1080 wide and at most 400 high, so its cells exist as
        // children before one is picked by index.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 1080, 400);
        // position is an index among the laid-out children. It equals the adapter position only
        // while the list is unscrolled, as it is here.
        ViewGroup cell = (ViewGroup) channels.getChildAt(position);
        cell.findViewById(R.id.btn_action).performClick();
    }

    /** WeChat installed: the channel goes through ShareDispatcher to the share SDK, which shares nothing here. */
    @Test
    public void wechatChannel_handsTheContentToTheShareSdk() {
        // A bare PackageInfo carrying the package name is enough for the shadow package manager to
        // report the app as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShareActivity activity = open();

        clickChannel(activity, 0);

        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // get(0) relies on this being the first broadcast the app sent during the test.
        assertEquals("share fail", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    /** Without the WeChat app the sheet only says so and stays open. */
    @Test
    public void wechatNotInstalled_isToldAndNothingIsShared() {
        ShareActivity activity = open();

        clickChannel(activity, 0);

        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
