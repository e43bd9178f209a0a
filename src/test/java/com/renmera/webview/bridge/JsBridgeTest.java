/*
 * Runs the app's bridge end to end without a browser. WebviewCore is wired to a real
 * ObserveWebView, and the page is a Rhino scope whose created elements push each src they are
 * given into frames. setUp does the bridge handshake; after that, call() makes the page invoke a
 * handler, hands the signalled URL to the web view client, and lets deliverAppScripts() run in
 * Rhino whatever the app evaluated, feeding queue fetches back through the shadow's captured
 * callback. Tests then check the page's answer variable, the callback log in calls, started
 * activities, toasts, or rows in a fake calendar provider.
 */
package com.renmera.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.common.business.BusinessTestSetup;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.AppConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.map.MapActivity;
import com.common.business.map.MapInfo;
import com.common.business.photoselector.pager.CropImageActivity;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.qrscanner.QRCodeScannerActivity;
import com.renmera.qrscanner.data.ScanData;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.share.bean.ShareTemp;
import com.renmera.webview.H5TestSetup;
import com.renmera.webview.ObserveWebView;
import com.renmera.webview.config.WebviewConfig;
import com.renmera.webview.nav.NavigationStyle;

import org.json.JSONArray;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;
import runner.Hosts;

/**
 * A page (lefitjsbridge.js run in Rhino, with just enough of a document for its message frame)
 * talks to WebviewCore's bridge through the platform web view inside the X5 stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsBridgeTest {
    /**
     * Path of the upload-token request, answered from each chooseImage test's own data folder.
     */
    private static final String UPLOAD_TOKEN = "lens/fit/app/api/v1/qiniu/uptoken";

    private FragmentActivity activity;
    private android.webkit.WebView web;
    private ShadowWebView shadow;
    private WebViewClient client;
    /**
     * WebviewCore callbacks in the order they fire, each stored as a short tagged string so a test
     * can compare the whole sequence through toString().
     */
    private final List<String> calls = new ArrayList<>();
    private Context cx;
    private WebviewCore core;
    private Scriptable page;

    @Before
    public void setUp() {
        H5TestSetup.start(null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ObserveWebView x5 = new ObserveWebView(activity);
        core = new WebviewCore(activity, x5, new WebviewCore.WebviewCoreCallBack() {
            @Override
            public void onPageFinish() {
                calls.add("finish");
            }

            @Override
            public void onSetNavigationBar(NavigationStyle style) {
                calls.add("nav:" + style.title);
            }

            @Override
            public void onShowShareIcon(ShareTemp share, boolean mask, boolean show) {
                calls.add("share:" + share.shareTitle + ":" + show);
            }
        });
        // The client is read from the shadow only after core.init(), so it is whatever client the
        // core has set by then; the handshake and every call() go through it.
        core.init();
        web = H5TestSetup.inner(x5);
        shadow = shadowOf(web);
        client = shadow.getWebViewClient();

        cx = Context.enter();
        // Level -1 makes Rhino interpret scripts rather than compile them to classes.
        cx.setOptimizationLevel(-1);
        page = cx.initStandardObjects();
        // A minimal DOM: window is the global scope, and assigning src to any created element
        // appends that URL to frames, which is how the bridge's signal URLs become visible to the
        // test.
        js("var window = this; var frames = [];"
                + "var document = {documentElement: {appendChild: function () {}}, createElement: function () {"
                + "  var f = {style: {}}; Object.defineProperty(f, 'src', {set: function (v) { frames.push(v); }}); return f; }};");
        // The page asks for the bridge; the app answers by running the bridge script in it.
        assertTrue(client.shouldOverrideUrlLoading(web, "lefit://__BRIDGE_LOADED__"));
        // The handshake URL is reported as handled, and the app's reply is the bridge script
        // itself; running it defines LeFitWebViewJavascriptBridge in the page.
        js(shadow.getLastEvaluatedJavascript());
    }

    @After
    public void tearDown() {
        core.release();
        Context.exit();
    }

    private Object js(String script) {
        return cx.evaluateString(page, script, "page", 1, null);
    }

    /** The page calls handler with data; the app takes the queue and answers (if it does). */
    private void call(String handler, String dataJson) {
        // answer is reset before each call, so a handler that never replies leaves it undefined,
        // which answer() then reports as null; a reply is stored as JSON text.
        js("var answer = undefined; LeFitWebViewJavascriptBridge.callHandler('" + handler + "', " + dataJson
                + ", function (r) { answer = JSON.stringify(r); });");
        // The bridge signals by setting a frame's src, so the newest entry in frames is the URL
        // the app has to intercept.
        String signal = Context.toString(js("frames[frames.length - 1]"));
        assertTrue(client.shouldOverrideUrlLoading(web, signal));
        deliverAppScripts();
    }

    /** Runs the app's last script in the page, feeding a queue fetch's result back to the app. */
    private void deliverAppScripts() {
        String script = shadow.getLastEvaluatedJavascript();
        Object result = js(script);
        // For a queue fetch, Rhino's result is the queued messages; it goes back through
        // JSONObject.quote as a quoted string, the form an evaluateJavascript callback receives.
        if (script.contains("_fetchQueue")) {
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(Context.toString(result)));
            // A changed last script is the handler's reply and is run in the page; when nothing
            // replied, the last script is still the fetch and is not run again.
            if (!shadow.getLastEvaluatedJavascript().equals(script)) {
                js(shadow.getLastEvaluatedJavascript());
            }
        }
    }

    private String answer() {
        Object a = js("answer");
        // Anything other than a string means the callback never ran and answer is still undefined.
        return a instanceof String ? (String) a : null;
    }

    @Test
    public void pageCallsAHandlerByNameAndGetsItsAnswer() throws Exception {
        call("isLogin", "{}");

        // No user is set by this test, so the reply reports false.
        assertEquals(false, new JSONObject(answer()).getBoolean("isLogin"));
    }

    @Test
    public void unknownHandlerIsNotAnswered() {
        call("noSuchHandler", "{\"a\":1}");

        assertEquals(null, answer());
        // The queue was fetched, since the last script is still the fetch, but no reply script
        // followed it.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("_fetchQueue"));
    }

    @Test
    public void navigationBarAndWindowHandlersReachThePage() {
        call("setNavigationBar", "{\"title\":\"课程表\"}");
        call("closeWindow", "{}");

        // Callbacks arrive in call order: first the title from setNavigationBar, then closeWindow,
        // which shows up as onPageFinish.
        assertEquals("[nav:课程表, finish]", calls.toString());
    }

    @Test
    public void localDataIsKeptPerH5App() throws Exception {
        // errCode 0 means the data was stored. Reading it back under another h5AppName gives an
        // empty object, so keys are kept apart per app name.
        call("setLocalJsData", "{\"h5AppName\":\"coach\",\"data\":{\"k\":\"v\"}}");
        assertEquals(0, new JSONObject(answer()).getInt("errCode"));

        call("getLocalJsData", "{\"h5AppName\":\"coach\",\"keys\":[\"k\"]}");
        assertEquals("v", new JSONObject(answer()).getString("k"));
        call("getLocalJsData", "{\"h5AppName\":\"other\",\"keys\":[\"k\"]}");
        assertEquals("{}", answer());
    }

    @Test
    public void pageDataWithQuotesAndBackslashesReachesTheHandlerAsSent() {
        // The Java literal yields JSON whose title holds escaped quotes and an escaped backslash;
        // the handler must get the literal quotes and a single backslash, so the quoted queue
        // round trip keeps both.
        call("setNavigationBar", "{\"title\":\"\\\"课程\\\" A\\\\B\"}");

        assertEquals("[nav:\"课程\" A\\B]", calls.toString());
    }

    @Test
    public void getLocationWithoutDataIsAnswered() throws Exception {
        // Passing null instead of an object as data must still produce an answer, with errCode -1.
        call("getLocation", "null");

        assertEquals(-1, new JSONObject(answer()).getInt("errCode"));
    }

    @Test
    public void pageConfirmAndPromptWaitForThePersonsAnswer() {
        // Each JsResult reports to settled once it is confirmed or cancelled, so an empty list
        // means neither dialog settled without the person's answer.
        List<android.webkit.JsResult> settled = new ArrayList<>();
        android.webkit.WebChromeClient chrome = shadow.getWebChromeClient();

        chrome.onJsConfirm(web, "https://fitapp.example/p.html", "删除这节课？", new android.webkit.JsResult(settled::add));
        chrome.onJsPrompt(web, "https://fitapp.example/p.html", "备注", "无", new android.webkit.JsPromptResult(settled::add));

        assertEquals(0, settled.size());
    }

    @Test
    public void scanOpensTheScannerAndAnswersWithTheCode() throws Exception {
        call("scan", "{\"needResult\":true}");
        // The scan reply is not sent at once; the page gets it only after a result comes back from
        // the scanner.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), next.getComponent().getClassName());

        // The scanner result arrives over the event bus, and the reply is only evaluated by the
        // web view, so deliverAppScripts runs it in the page.
        EventBusHolder.getInstance().post(new ScanData.ScanResult("code-1", 3));
        deliverAppScripts();

        assertEquals("code-1", new JSONObject(answer()).getString("qrCode"));
    }

    @Test
    public void alipaySignWithoutAlipayInstalledStops() {
        call("aliPaySign", "{\"renewUrl\":\"alipays://platformapi/startapp?appId=1\",\"returnUrl\":\"https://fitapp.example/ok\"}");

        // Nothing in this environment can take the renewUrl, so the handler shows a toast and
        // starts no activity.
        assertEquals("您未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void locationUnknownIsAnsweredAsAFailureAndMapOpensTheMap() throws Exception {
        call("getLocation", "{}");
        JSONObject location = new JSONObject(answer());
        // No location is available here, so even an empty request is answered as a failure.
        assertEquals(-1, location.getInt("errCode"));
        assertEquals("获取地址失败", location.getString("errMsg"));

        call("openMap", "{\"longitude\":\"121.47\",\"latitude\":\"31.23\",\"title\":\"一店\"}");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // MapInfo travels as a Serializable extra under "map_info"; only its title is checked.
        assertEquals("一店", ((MapInfo) map.getSerializableExtra("map_info")).getTitle());
    }

    @Test
    public void shareToAChannelWithoutTheShareSdkIsAnsweredAsFailed() throws Exception {
        // Storage permissions are granted first, so the share is not held up asking for them.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        call("shareToSNS", "{\"shareInfo\":{\"shareUrl\":\"https://fitapp.example/p\",\"shareTitle\":\"课程\"},"
                + "\"channel\":\"WXFriend\"}");
        String before = shadow.getLastEvaluatedJavascript();
        // The reply may come on a later main-looper turn, so the wait ends either when answer is
        // set or when a new script has been evaluated.
        H5TestSetup.await("share not answered", () -> answer() != null || !shadow.getLastEvaluatedJavascript().equals(before));
        // In the second case the new script is the reply and has not yet run in the page.
        if (answer() == null) {
            js(shadow.getLastEvaluatedJavascript());
        }

        // onShowShareIcon reports the page's share title with show true even though sharing to the
        // channel then fails.
        assertEquals("[share:课程:true]", calls.toString());
        assertEquals(-1, new JSONObject(answer()).getInt("errCode"));
    }

    @Test
    public void selectImageWithACropStyleCropsThePickedPicture() {
        // The selection handlers are given a user with an id before the pick.
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u1");
        UserInfoManager.getInstance().setUserInfo(user);
        call("selectImage", "{\"cropStyle\":1}");
        // This takes the picker launch off the queue, so the next started activity checked is the
        // crop screen.
        shadowOf(activity).getNextStartedActivity();
        // what the album keeps of the person's pick
        AlbumMediaAdapter.mSelectedImage.add("/sdcard/DCIM/Camera/a.png");

        // The result carries no intent; the crop screen still gets the path, taken from
        // AlbumMediaAdapter.mSelectedImage.
        core.onActivityResult(WebviewConfig.PICK_PHOTO_CROP, Activity.RESULT_OK, null);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/a.png", crop.getStringExtra("path"));
    }

    @Test
    public void chooseImageAnswersTheStoredUrlOfEachPickedPicture() throws Exception {
        File data = Files.createTempDirectory("photos").toFile();
        // The upload token built below has a URL-safe Base64 policy as its last colon-separated
        // part.
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"photos\",\"deadline\":2000000000}".getBytes(StandardCharsets.UTF_8));
        BusinessTestSetup.answer(data, UPLOAD_TOKEN, "{\"code\":0,\"data\":{\"host\":\"https://img.fitapp.example\",\"uptoken\":\"ak:sign:" + policy + "\"}}");
        Backend backend = new Backend(data).start(0);
        try {
            // The app is pointed at this backend, which answers the token request from the data
            // folder.
            Hosts.pointAt(backend.url());
            UserInfoBean user = new UserInfoBean();
            user.setUser_id("u1");
            UserInfoManager.getInstance().setUserInfo(user);
            call("chooseImage", "{\"count\":2}");
            // what the album keeps of the person's two picks
            AlbumMediaAdapter.mSelectedImage.clear();
            Set<String> picked = new HashSet<>();
            for (String name : new String[]{"a.png", "b.png"}) {
                File picture = new File(data, name);
                Files.write(picture.toPath(), ("picture " + name).getBytes(StandardCharsets.UTF_8));
                AlbumMediaAdapter.mSelectedImage.add(picture.getPath());
                picked.add("picture " + name);
            }
            // The last script before the result is kept, so the wait can tell when the app has
            // evaluated something new.
            String before = shadow.getLastEvaluatedJavascript();

            core.onActivityResult(AppConfig.PICK_PHOTO, Activity.RESULT_OK, null);
            H5TestSetup.await("the page got no photos", () -> !shadow.getLastEvaluatedJavascript().equals(before));
            deliverAppScripts();

            JSONArray urls = new JSONObject(answer()).getJSONArray("photos");
            assertEquals(2, urls.length());
            Set<String> stored = new HashSet<>();
            for (int i = 0; i < urls.length(); i++) {
                // Each URL is the token's host followed by a key. Stripping the host gives the key
                // into backend.photos(), and comparing contents as sets ignores upload order.
                String key = urls.getString(i).substring("https://img.fitapp.example/".length());
                stored.add(new String(backend.photos().get(key), StandardCharsets.UTF_8));
            }
            assertEquals(picked, stored);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void chooseImageWhoseUploadTokenFailsIsAnsweredAsFailed() throws Exception {
        File data = Files.createTempDirectory("photos").toFile();
        // The token request fails with a non-zero code, and the page must still get an answer,
        // with errCode -1.
        BusinessTestSetup.answer(data, UPLOAD_TOKEN, "{\"code\":500,\"msg\":\"服务繁忙\"}");
        Backend backend = new Backend(data).start(0);
        try {
            Hosts.pointAt(backend.url());
            UserInfoBean user = new UserInfoBean();
            user.setUser_id("u1");
            UserInfoManager.getInstance().setUserInfo(user);
            call("chooseImage", "{\"count\":1}");
            File picture = new File(data, "a.png");
            Files.write(picture.toPath(), "picture a.png".getBytes(StandardCharsets.UTF_8));
            AlbumMediaAdapter.mSelectedImage.clear();
            AlbumMediaAdapter.mSelectedImage.add(picture.getPath());
            String before = shadow.getLastEvaluatedJavascript();

            core.onActivityResult(AppConfig.PICK_PHOTO, Activity.RESULT_OK, null);
            H5TestSetup.await("the page got no answer", () -> !shadow.getLastEvaluatedJavascript().equals(before));
            deliverAppScripts();

            assertEquals(-1, new JSONObject(answer()).getInt("errCode"));
        } finally {
            backend.stop();
        }
    }

    /** The system calendar, as far as the reminder code uses it: one calendar, and the rows inserted. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Static, so the test can read what the reminder code inserted; the test clears it because
         * the list outlives each provider instance.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns a single calendar with _ID 3, which the inserted event is then
            // expected to reference as calendar_id.
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{3});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under /events are recorded. The returned Uri uses the number of
            // recorded events as its id, so the first event gets id 1.
            if (uri.getPath().startsWith("/events")) {
                events.add(values);
            }
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), events.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addCalendarPutsTheCourseInTheSystemCalendar() {
        // The fake provider is registered under the calendar authority, so the reminder code's
        // queries and inserts reach it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        CalendarProvider.events.clear();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");

        call("addCalendar", "{\"className\":\"燃脂\",\"storeName\":\"一店\",\"startTime\":\"1700000000\","
                + "\"endTime\":\"1700003600\",\"address\":\"上海\",\"scheduleId\":42}");

        ContentValues event = CalendarProvider.events.get(0);
        assertEquals(3, (int) event.getAsInteger("calendar_id"));
        // The title starts with className and storeName joined by a hyphen, and may carry more
        // after them.
        assertTrue(event.getAsString("title").startsWith("燃脂-一店"));
        // startTime and endTime arrive in seconds and are stored in milliseconds, so 1700000000
        // becomes 1700000000000.
        assertEquals(1700000000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(1700003600000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
    }
}
