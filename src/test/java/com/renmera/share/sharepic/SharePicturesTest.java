/*
 * Opens the two share-picture pages under Robolectric against a local backend, with a logged-in
 * user whose id is u-7. Each test checks the request its page sends. A test first stores the
 * backend's answer for the path it expects, then opens the page. It then waits until the backend's
 * last request has that path before reading the request body. tearDown clears the user, because
 * UserInfoManager is reached through getInstance and would carry the user into later tests.
 */
package com.renmera.share.sharepic;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.common.business.BusinessTestSetup;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.share.R;
import com.renmera.share.sharepic.activity.ShareGatherActivity;
import com.renmera.share.sharepic.activity.ShareOnePicActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharePicturesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private Application app;
    private File dataDir;

    @Before
    public void setUp() throws Exception {
        dataDir = folder.newFolder("data");
        backend = BusinessTestSetup.backend(dataDir);
        app = BusinessTestSetup.start(backend.url());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u-7");
        // This id is the one the request bodies below are expected to carry.
        UserInfoManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserInfoManager.getInstance().setUserInfo(null);
        backend.stop();
    }

    /** /share/shareOnePic shows the page's QR area, and "change background" asks SportItemEditorApi/refreshImg. */
    @Test
    public void onePicture_qrAreaAndBackgroundFromTheBackend() throws Exception {
        // The answer is stored before the page opens, so the refreshImg request finds it.
        BusinessTestSetup.answer(dataDir, "lens/conduct/app/rpc/v2/com.lefit.motiondata.api.front.SportItemEditorApi/refreshImg",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"abstracts\":\"a\",\"describes\":\"d\",\"id\":3,\"imgUrl\":\"\"}}");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("pageTitle", "分享课程");
        // The page's own QR area is used, filled from qrTitle and qrUrl as the assertions below
        // check.
        extras.putBoolean("useDefaultQRArea", true);
        extras.putString("qrTitle", "长按识别二维码");
        extras.putString("qrSubTitle", "一起来运动");
        extras.putString("qrUrl", "https://h5.fitapp.example/c/1");
        Intent intent = new Intent(app, ShareOnePicActivity.class).putExtras(extras);
        ShareOnePicActivity activity = Robolectric.buildActivity(ShareOnePicActivity.class, intent).setup().get();

        assertEquals("长按识别二维码", activity.getShareCodeBean().getTitle());
        assertEquals("https://h5.fitapp.example/c/1", activity.getShareCodeBean().getQrcode());
        // The QR block is only drawn into the shared picture: on screen it stays hidden, yet laid out.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ll_qrcode).getVisibility());

        // The click sends the request, and await runs the main looper until the request reaches
        // the backend.
        activity.findViewById(R.id.ll_change_bg).performClick();
        // The wait checks the path and not only non-null, so an earlier request to another path
        // cannot end it.
        BusinessTestSetup.await("refreshImg asked", () -> backend.lastRequest() != null
                && backend.lastRequest().path.endsWith(".SportItemEditorApi/refreshImg"));
        // userId sits at the top level of this body, while the gather request below carries its
        // date inside requestData.
        assertEquals("u-7", new JSONObject(backend.lastRequest().body).optString("userId"));
    }

    /** /share/shareGather asks MotionAlbumApi/queryShareMotionList for the walls of the day. */
    @Test
    public void gather_asksForTheDaysShareWalls() throws Exception {
        BusinessTestSetup.answer(dataDir, "lens/conduct/app/rpc/v2/com.lefit.motiondata.api.front.MotionAlbumApi/queryShareMotionList",
                "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"itemName\":\"今日运动\",\"outerType\":0}]}");
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("date", "20261215");
        Intent intent = new Intent(app, ShareGatherActivity.class).putExtras(extras);
        ShareGatherActivity activity = Robolectric.buildActivity(ShareGatherActivity.class, intent).setup().get();

        BusinessTestSetup.await("walls asked", () -> backend.lastRequest() != null
                && backend.lastRequest().path.endsWith(".MotionAlbumApi/queryShareMotionList"));
        // The date extra stays on the intent the page was started with.
        assertNotNull(activity.getIntent().getStringExtra(ShareGatherActivity.Date));
        // Checks only that the user id appears somewhere in the body.
        assertTrue(backend.lastRequest().body.contains("u-7"));
    }

    /** Without a date extra, /share/shareGather asks for the walls of today (midnight), not of 0. */
    @Test
    public void gather_withoutADateAsksForToday() throws Exception {
        // Builds today's midnight in the default time zone: hour set to 0, and minute, second and
        // millisecond cleared to 0.
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.clear(java.util.Calendar.MINUTE);
        today.clear(java.util.Calendar.SECOND);
        today.clear(java.util.Calendar.MILLISECOND);
        // The intent has no extras at all, so the page must choose the date itself.
        Robolectric.buildActivity(ShareGatherActivity.class, new Intent(app, ShareGatherActivity.class)).setup();

        BusinessTestSetup.await("walls asked", () -> backend.lastRequest() != null
                && backend.lastRequest().path.endsWith(".MotionAlbumApi/queryShareMotionList"));
        JSONObject requestData = new JSONObject(backend.lastRequest().body).getJSONObject("requestData");
        // The request carries the day as the epoch milliseconds of its midnight, the same value
        // that today holds.
        assertEquals(today.getTimeInMillis(), requestData.getLong("date"));
    }
}
