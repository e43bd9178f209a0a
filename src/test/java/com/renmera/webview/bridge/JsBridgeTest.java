package com.renmera.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner.data.ScanData;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.webview.H5TestSetup;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.nav.NavigationStyle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page (lefitjsbridge.js run in Rhino, with just enough of a document for its message frame)
 * talks to WebviewCore's bridge through the platform web view inside the X5 stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsBridgeTest {

    private FragmentActivity activity;
    private android.webkit.WebView web;
    private ShadowWebView shadow;
    private WebViewClient client;
    private final List<String> calls = new ArrayList<>();
    private Context cx;
    private Scriptable page;

    @Before
    public void setUp() {
        H5TestSetup.start(null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ObserveWebView x5 = new ObserveWebView(activity);
        new WebviewCore(activity, x5, new WebviewCore.WebviewCoreCallBack() {
            @Override
            public void onPageFinish() {
                calls.add("finish");
            }

            @Override
            public void onSetNavigationBar(NavigationStyle style) {
                calls.add("nav:" + style.title);
            }
        }).init();
        web = H5TestSetup.inner(x5);
        shadow = shadowOf(web);
        client = shadow.getWebViewClient();

        cx = Context.enter();
        cx.setOptimizationLevel(-1);
        page = cx.initStandardObjects();
        js("var window = this; var frames = [];"
                + "var document = {documentElement: {appendChild: function () {}}, createElement: function () {"
                + "  var f = {style: {}}; Object.defineProperty(f, 'src', {set: function (v) { frames.push(v); }}); return f; }};");
        // The page asks for the bridge; the app answers by running the bridge script in it.
        assertTrue(client.shouldOverrideUrlLoading(web, "lefit://__BRIDGE_LOADED__"));
        js(shadow.getLastEvaluatedJavascript());
    }

    @After
    public void tearDown() {
        Context.exit();
    }

    private Object js(String script) {
        return cx.evaluateString(page, script, "page", 1, null);
    }

    /** The page calls handler with data; the app takes the queue and answers (if it does). */
    private void call(String handler, String dataJson) {
        js("var answer = undefined; LeFitWebViewJavascriptBridge.callHandler('" + handler + "', " + dataJson
                + ", function (r) { answer = JSON.stringify(r); });");
        String signal = Context.toString(js("frames[frames.length - 1]"));
        assertTrue(client.shouldOverrideUrlLoading(web, signal));
        deliverAppScripts();
    }

    /** Runs the app's last script in the page, feeding a queue fetch's result back to the app. */
    private void deliverAppScripts() {
        String script = shadow.getLastEvaluatedJavascript();
        Object result = js(script);
        if (script.contains("_fetchQueue")) {
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(Context.toString(result)));
            if (!shadow.getLastEvaluatedJavascript().equals(script)) {
                js(shadow.getLastEvaluatedJavascript());
            }
        }
    }

    private String answer() {
        Object a = js("answer");
        return a instanceof String ? (String) a : null;
    }

    @Test
    public void pageCallsAHandlerByNameAndGetsItsAnswer() throws Exception {
        call("isLogin", "{}");

        assertEquals(false, new JSONObject(answer()).getBoolean("isLogin"));
    }

    @Test
    public void unknownHandlerIsNotAnswered() {
        call("noSuchHandler", "{\"a\":1}");

        assertEquals(null, answer());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("_fetchQueue"));
    }

    @Test
    public void navigationBarAndWindowHandlersReachThePage() {
        call("setNavigationBar", "{\"title\":\"课程表\"}");
        call("closeWindow", "{}");

        assertEquals("[nav:课程表, finish]", calls.toString());
    }

    @Test
    public void localDataIsKeptPerH5App() throws Exception {
        call("setLocalJsData", "{\"h5AppName\":\"coach\",\"data\":{\"k\":\"v\"}}");
        assertEquals(0, new JSONObject(answer()).getInt("errCode"));

        call("getLocalJsData", "{\"h5AppName\":\"coach\",\"keys\":[\"k\"]}");
        assertEquals("v", new JSONObject(answer()).getString("k"));
        call("getLocalJsData", "{\"h5AppName\":\"other\",\"keys\":[\"k\"]}");
        assertEquals("{}", answer());
    }

    @Test
    public void scanOpensTheScannerAndAnswersWithTheCode() throws Exception {
        call("scan", "{\"needResult\":true}");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), next.getComponent().getClassName());

        EventBusHolder.getInstance().post(new ScanData.ScanResult("code-1", 3));
        deliverAppScripts();

        assertEquals("code-1", new JSONObject(answer()).getString("qrCode"));
    }

    @Test
    public void alipaySignWithoutAlipayInstalledStops() {
        call("aliPaySign", "{\"renewUrl\":\"alipays://platformapi/startapp?appId=1\",\"returnUrl\":\"https://fitapp.example/ok\"}");

        assertEquals("您未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
