/*
 * Calls AppNavigator's static routing with a jump-type code and a target, on a host
 * AppCompatActivity that has a coach user id in preferences. It then inspects what the host
 * started or toasted. Type 3 opens the in-app web view with the coach id and a source appended.
 * Type 7 hands the URL to a browser with a shareId added, 2 needs WeChat, and an unknown native
 * route under 1 asks for an update. dealPushAndIntent must route a push bundle even when it names
 * an older app version. The last test downloads a PNG from a local HttpServer through
 * BitmapDownloadTask and decodes the returned bytes to check the thumbnail size.
 */
package com.lantedor.littacoach.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.promotion.LantedorWebviewActivity;
import com.renmera.sdk.common.utils.PackageUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

/** A promotion's jump types (H5, browser, mini program, native route) as AppNavigator routes them */
@RunWith(RobolectricTestRunner.class)
public class AppNavigatorTest {

    /**
     * Each test builds its own host, and the saved coach user id N-42 is what the web jumps
     * append.
     */
    private static AppCompatActivity coachScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SpUtils.saveObject(host, AppConstants.SP_KEY_COACH_USERNID, "N-42");
        return host;
    }

    @Test
    public void webJumpsCarryTheCoachAndMiniProgramsNeedWeChat() {
        AppCompatActivity host = coachScreen();

        AppNavigator.promotionRouterJump(host, "3", "https://h5.example/page?a=1");
        Intent h5 = shadowOf(host).getNextStartedActivity();
        assertEquals(LantedorWebviewActivity.class.getName(), h5.getComponent().getClassName());
        // The URL already has a query, so the added parameters are joined with &.
        assertEquals("https://h5.example/page?a=1&userId=N-42&source=app", h5.getStringExtra("bundle_webview_url"));

        AppNavigator.promotionRouterJump(host, "7", "https://b.example/x");
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Unlike the H5 case, the data string holds the shareId part percent-encoded, its ? and =
        // included.
        assertEquals("https://b.example/x%3FshareId%3DN-42", browser.getDataString());

        // No WeChat is installed in the Robolectric environment, so the mini-program jump only
        // toasts.
        AppNavigator.promotionRouterJump(host, "2", "pages/index");
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        // Nothing may be started when WeChat is missing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aPushForAnOlderVersionOpensOnANewerApp() {
        AppCompatActivity host = coachScreen();
        // As MainActivity fills it from the manifest.
        PackageUtils.appVersionName = "2.76.0";
        Bundle extras = new Bundle();
        extras.putString("extPath", "https://h5.example/page");
        extras.putString("jumpType", "3");
        // 1.80.0 is below 2.76.0, so the push targets an older app and must still open.
        extras.putString("appVersion", "1.80.0");

        // true reports that the bundle was handled.
        assertTrue(AppNavigator.dealPushAndIntent(host, extras));
        Intent h5 = shadowOf(host).getNextStartedActivity();
        assertEquals(LantedorWebviewActivity.class.getName(), h5.getComponent().getClassName());
    }

    @Test
    public void anUnknownNativeRouteAsksForAnUpdate() {
        AppCompatActivity host = coachScreen();

        // No route exists for /nowhere/page, so only the update toast appears and no screen
        // starts.
        AppNavigator.promotionRouterJump(host, "1", "/nowhere/page?x=1");

        assertEquals("请升级 APP 后使用新功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** BitmapDownloadTask, the share thumbnail: a downloaded picture is fitted into 480x480 with its ratio kept. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTallPictureKeepsItsRatio() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 100x200 PNG, twice as tall as it is wide.
        Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 takes a free port, which is read back through getAddress to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The content length is sent first, then the PNG bytes are written and the exchange
        // closed.
        server.createContext("/tall.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // doInBackground is called directly, so the download and scaling run on the test
            // thread and return the encoded bytes.
            byte[] jpeg = new BitmapDownloadTask(null).doInBackground("http://127.0.0.1:" + server.getAddress().getPort() + "/tall.png");

            Bitmap thumb = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // Fitting 100x200 into 480x480 with the ratio kept scales by min(4.8, 2.4) = 2.4,
            // which gives 240x480.
            assertEquals(240, thumb.getWidth());
            assertEquals(480, thumb.getHeight());
        } finally {
            server.stop(0);
        }
    }
}
