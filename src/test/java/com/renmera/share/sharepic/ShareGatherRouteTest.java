/*
 * Checks that an app-scheme link handed to UrlRouter starts ShareGatherActivity, with the link's
 * date query value in its Date extra. The link is routed from a bare host activity.
 */
package com.renmera.share.sharepic;

import android.app.Activity;
import android.content.Intent;

import com.common.business.BusinessTestSetup;
import com.common.business.router.UrlRouter;
import com.renmera.share.sharepic.activity.ShareGatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareGatherRouteTest {

    /** An app link to /share/shareGather reaches the Kotlin @Route through ARouter's generated table. */
    @Test
    public void appLink_opensShareGather() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // router returns true when it handled the link. The started intent is then read back from
        // the host activity.
        assertTrue(new UrlRouter(from).router("lekecoach://app.fitapp.example/share/shareGather?date=20261215"));

        Intent next = BusinessTestSetup.nextStarted(from);
        assertEquals(ShareGatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20261215", next.getStringExtra(ShareGatherActivity.Date));
    }
}
