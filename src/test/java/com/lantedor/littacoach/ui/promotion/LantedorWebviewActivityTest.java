/*
 * Opens the web screen on a page served by the test backend, then calls the screen's WebViewClient
 * directly with crafted URLs. Every call must report the URL as handled. The three cases run in
 * order on one activity, because the last one finishes it.
 */
package com.lantedor.littacoach.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantedor.littacoach.R;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /base/webView: the page's route codes (H5RouteWebViewClient): back, outside browser, unknown code swallowed. */
@RunWith(RobolectricTestRunner.class)
public class LantedorWebviewActivityTest {

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void routeCodesOfThePage() throws Exception {
        // The page URL is built from the backend's own address, so loading it stays inside the
        // test.
        String page = server.backend.url() + "/h5/goods.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LantedorWebviewActivity.class)
                .putExtra("bundle_webview_title", "推广").putExtra("bundle_webview_url", page);
        LantedorWebviewActivity activity = Robolectric.buildActivity(LantedorWebviewActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.wv_container);
        // Uses startsWith because the loaded URL may carry more than the page address.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(page));
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The target, query included, is URI-encoded into path. The started intent must carry it
        // decoded, with its own ?b=1 intact.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5/webview?routeCode=10003&path="
                + Uri.encode("https://example.org/a?b=1")));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://example.org/a?b=1", out.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5/webview?routeCode=77777"));
        // getNextStartedActivity consumes each intent, so null here means the unknown code started
        // nothing new after the previous case.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // This URL uses code rather than routeCode, and it closes the screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://h5/webview?code=9999"));
        assertTrue(activity.isFinishing());
    }
}
