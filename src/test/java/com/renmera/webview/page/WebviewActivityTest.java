package com.renmera.webview.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renmera.webview.H5TestSetup;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.R;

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

    private android.webkit.WebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", url).putExtra("showClose", "1");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
        return H5TestSetup.inner((ObserveWebView) activity.findViewById(R.id.webview));
    }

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
        assertTrue(page.getSettings().getUserAgentString(), page.getSettings().getUserAgentString().contains(" SAMPLEAPP/"));
    }

    @Test
    public void otherHostsGetNoH5Headers() {
        // A host that only ends with the top host's letters is not under it.
        String url = "https://notfitapp.example/page.html";
        android.webkit.WebView page = open(url);

        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertFalse(hasH5Headers(shadowOf(page)));
    }

    @Test
    public void fragmentOpensTheUrlOfItsArguments() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://fitapp.example/tab.html");
        args.putBoolean("pullRefresh", true);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ShadowWebView page = shadowOf(H5TestSetup.inner((ObserveWebView) fragment.getView().findViewById(R.id.webview)));
        assertEquals("https://fitapp.example/tab.html", page.getLastLoadedUrl());
        assertTrue(hasH5Headers(page));
    }
}
