/*
 * Runs WebviewActivity and WebviewFragment under Robolectric and inspects the platform web view
 * inside their ObserveWebView, taken out with H5TestSetup.inner. ShadowWebView tells which URL was
 * loaded, with which extra headers, and which script the app evaluated. pageCalls plays the page's
 * side of the app's JS bridge: it signals through the web view client that the bridge is loaded
 * and that messages are queued. It then answers the script the app evaluates with the message
 * array and idles the main looper so the handlers run. Tests then look at views, popups or the
 * started intents.
 */
package com.renmera.webview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.common.business.BusinessTestSetup;
import com.renmera.business.act.LookPictureAct;
import com.renmera.share.ShareActivity;
import com.renmera.webview.H5TestSetup;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebviewActivityTest {

    @Before
    public void setUp() {
        H5TestSetup.start(null);
    }

    /**
     * Every test that opens a page this way also checks that showClose "1" makes the close icon
     * visible.
     */
    private android.webkit.WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", url).putExtra("showClose", "1");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        return H5TestSetup.inner((ObserveWebView) activity.findViewById(R.id.webview));
    }

    /**
     * True only when the last load carried extra headers and at least one header name starts with
     * "lk-". A plain loadUrl leaves the headers null, which gives false.
     */
    private static boolean hasH5Headers(ShadowWebView page) {
        Map<String, String> headers = page.getLastAdditionalHttpHeaders();
        return headers != null && headers.keySet().stream().anyMatch(k -> k.startsWith("lk-"));
    }

    @Test
    public void topHostPageGetsTheH5HeadersAndTheAppUserAgent() {
        String url = "https://m.fitapp.example/coach/index.html?x=1";
        android.webkit.WebView page = open(url);

        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(String.valueOf(shadowOf(page).getLastAdditionalHttpHeaders()), hasH5Headers(shadowOf(page)));
        // The leading space in " SAMPLEAPP/" means the app's token follows other text in the agent
        // string rather than replacing it.
        assertTrue(page.getSettings().getUserAgentString(), page.getSettings().getUserAgentString().contains(" SAMPLEAPP/"));
    }

    @Test
    public void otherHostsGetNoH5Headers() {
        // A host that only ends with the top host's letters is not under it.
        String url = "https://notfitapp.example/page.html";
        android.webkit.WebView page = open(url);

        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The URL is still loaded as asked; only the "lk-" headers are left off.
        assertFalse(hasH5Headers(shadowOf(page)));
    }

    @Test
    public void fragmentOpensTheUrlOfItsArguments() {
        // The fragment needs a host activity; commitNow at the end adds it at once, so getView()
        // already has the web view below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://fitapp.example/tab.html");
        args.putBoolean("pullRefresh", true);
        fragment.setArguments(args);
        // The fragment goes into the activity's content view, and it loads the url from its
        // arguments.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ShadowWebView page = shadowOf(H5TestSetup.inner((ObserveWebView) fragment.getView().findViewById(R.id.webview)));
        assertEquals("https://fitapp.example/tab.html", page.getLastLoadedUrl());
        assertTrue(hasH5Headers(page));
    }

    /** A shown page whose script calls the app's bridge with messages ([{handlerName, data}]). */
    private static WebviewActivity pageCalls(String messages) {
        // No showClose extra here; these pages are only used for bridge calls.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", "https://fitapp.example/p.html");
        WebviewActivity activity = BusinessTestSetup.top(Robolectric.buildActivity(WebviewActivity.class, intent).setup().get());
        android.webkit.WebView web = H5TestSetup.inner((ObserveWebView) activity.findViewById(R.id.webview));
        ShadowWebView page = shadowOf(web);
        // The first URL tells the client the bridge is loaded; the second says messages are
        // waiting, after which the app evaluates a script to fetch them.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "lefit://__BRIDGE_LOADED__");
        page.getWebViewClient().shouldOverrideUrlLoading(web, "lefit://__LEFIT_QUEUE_MESSAGE__");
        // evaluateJavascript hands back a JSON value, so the message array arrives quoted as a
        // JSON string.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(messages));
        // Handlers can post their work to the main thread; idling runs it before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the share icon; the data the share screen it opens gets. */
    private static String shareIconShares(WebviewActivity activity) {
        ((RecyclerView) activity.findViewById(R.id.lv_right_option)).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent the tap started off the queue; the assert checks
        // it opens ShareActivity.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        return share.getStringExtra("shareData");
    }

    @Test
    public void shareMenuSharesWhatThePageSet() {
        // Both messages go in one queue, in order: the share click is turned on, then the share
        // data is set with a title.
        WebviewActivity activity = pageCalls("[{\"handlerName\":\"setOnShareClick\",\"data\":{}},"
                + "{\"handlerName\":\"setShareData\",\"data\":{\"title\":\"周末燃脂课\"}}]");

        String shared = shareIconShares(activity);
        assertTrue(shared, shared.contains("周末燃脂课"));
    }

    @Test
    public void bouncingPageShowsNoRefreshSpinner() {
        // A page with bounces true; the spinner must not be refreshing afterwards.
        WebviewActivity activity = pageCalls("[{\"handlerName\":\"setNavigationBar\",\"data\":"
                + "{\"title\":\"课程\",\"backgroundColor\":\"#FFFFFF\",\"bounces\":true}}]");

        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.loading)).isRefreshing());
    }

    @Test
    public void popMenuShowsThePagesItemsUnderTheButton() {
        // Style 0 with one item; the asserts check the popup is showing, its list has exactly that
        // one item, and status_button_bottom gets a positive bottom margin.
        pageCalls("[{\"handlerName\":\"showPopMenu\",\"data\":{\"style\":0,\"items\":[{\"title\":\"收藏\",\"type\":\"collect\"}]}}]");

        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView items = menu.getContentView().findViewById(R.id.lv_options);
        assertEquals(1, items.getAdapter().getCount());
        View placed = menu.getContentView().findViewById(R.id.status_button_bottom);
        assertTrue(((ViewGroup.MarginLayoutParams) placed.getLayoutParams()).bottomMargin > 0);
    }

    @Test
    public void shareIconSharesTheDataThePageGaveWithIt() {
        // The share data comes inside shareInfo as shareTitle, not as title, and the message
        // carries a callbackId.
        WebviewActivity activity = pageCalls("[{\"handlerName\":\"shareToSNS\",\"callbackId\":\"cb_1\",\"data\":"
                + "{\"channel\":\"wxsession\",\"shareInfo\":{\"shareTitle\":\"周末燃脂课\",\"shareUrl\":\"https://fitapp.example/s\"}}}]");

        String shared = shareIconShares(activity);
        assertTrue(shared, shared.contains("周末燃脂课"));
    }

    @Test
    public void pageSourceSharesTheTitleOfItsMetaTagElseThePageTitle() {
        WebviewActivity activity = pageCalls("[]");
        android.webkit.WebView web = H5TestSetup.inner((ObserveWebView) activity.findViewById(R.id.webview));
        // The object the app added to the page under "java_obj" is called directly, as the page's
        // script would.
        WebviewActivity.JavaScriptBridge page = (WebviewActivity.JavaScriptBridge) shadowOf(web).getJavascriptInterface("java_obj");

        // The page source has a Lefit:title meta tag, so the share started after idling must carry
        // that tag's content.
        page.showSource("<head><meta name=\"Lefit:title\" content=\"周末燃脂课\"></head>");
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("shareData"), share.getStringExtra("shareData").contains("周末燃脂课"));

        // a later page without the tag shares its own title, not the earlier page's
        page.showSource("<head></head>");
        shadowOf(Looper.getMainLooper()).idle();
        // Each getNextStartedActivity call removes an intent from the queue, so this is the second
        // share, not the first one again.
        share = shadowOf(activity).getNextStartedActivity();
        assertFalse(share.getStringExtra("shareData"), share.getStringExtra("shareData").contains("周末燃脂课"));
    }

    @Test
    public void previewImageShowsThePicturesAtTheIndex() {
        // Router setup has to happen before pageCalls, because the previewImage handler runs while
        // pageCalls idles the looper.
        BusinessTestSetup.initARouter(RuntimeEnvironment.getApplication());
        WebviewActivity activity = pageCalls("[{\"handlerName\":\"previewImage\",\"data\":"
                + "{\"urls\":[\"https://fitapp.example/1.png\",\"https://fitapp.example/2.png\"],\"index\":1}}]");

        Intent next = BusinessTestSetup.nextStarted(activity);
        assertEquals(LookPictureAct.class.getName(), next.getComponent().getClassName());
        // LookPictureAct is built from the started intent to check the URLs and index it was
        // given.
        LookPictureAct look = Robolectric.buildActivity(LookPictureAct.class, next).setup().get();
        ViewPager pager = look.findViewById(com.renmera.photoselector.R.id.vp_img);
        // Two URLs give two pages, and index 1 makes the second picture current, counting from
        // zero.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
