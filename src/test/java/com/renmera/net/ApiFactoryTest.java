/*
 * Robolectric tests of how ApiFactory builds requests and handles answers, against a file-backed
 * local backend. setUp starts the backend, runs the same SDK and ApiSDK start-up as the app with
 * the host pointed at the backend, and registers a sink that collects every event-bus event. Each
 * test writes an answer file, makes one call with a Recorder, and waits for the callback by idling
 * the main looper. It then checks the request the backend recorded, which callback branch ran, and
 * the events posted. tearDown unregisters the sink before stopping the backend.
 */
package com.renmera.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.exception.ApiEvents;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.net.sign.RequestSigner;
import com.renmera.sdk.common.SdkInitializer;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.renmera.sdk.common.xstate.ConfigUtils;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File data;
    private Backend backend;
    /**
     * The subscriber may run off the test thread; event() also locks the list while iterating, as
     * iteration over a synchronized list requires.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Public fields named like the JSON keys receive data.name and data.age.
     */
    public static class MemberRsp extends CommonResponse {
        public Data data;

        public static class Data {
            public String name;
            public int age;
        }
    }

    /** Records what an ApiCallback receives. */
    static class Recorder<T> extends ApiCallback<T> {
        T success;
        ApiResponse error;
        Request failed;
        /**
         * Set by whichever of the three callbacks runs, so await can stop on success, error or
         * failure alike.
         */
        boolean done;

        @Override
        public void onSuccess(T result) {
            success = result;
            done = true;
        }

        @Override
        public void onError(ApiResponse apiResponse) {
            error = apiResponse;
            done = true;
        }

        @Override
        public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
            failed = request;
            done = true;
        }
    }

    public class EventSink {
        /**
         * The parameter type is Object, so with EventBus's default event inheritance this receives
         * events of every class.
         */
        @Subscribe
        public void on(Object event) {
            events.add(event);
        }
    }

    private final EventSink sink = new EventSink();

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data");
        backend = new Backend(data).start(0);
        Application app = RuntimeEnvironment.getApplication();
        // The start-up the app does: sdk, then the API host, the app key and ApiSDK.
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(app).setDebug(true));
        ApiConstant.PUBLIC_HOST = backend.url();
        ApiSDK.setAppKey(RequestSigner.APP_KEY_COACH);
        ApiSDK.syncInit(app);
        // Unregistered in tearDown, so a sink from a finished test stops collecting events.
        EventBusHolder.getInstance().register(sink);
    }

    @After
    public void tearDown() {
        EventBusHolder.getInstance().unregister(sink);
        backend.stop();
    }

    private void answer(String path, String body) throws Exception {
        // Paths here are full request paths without a prefix; for example api/pay is answered from
        // data/api/pay.json.
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static void await(Recorder<?> cb) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!cb.done && System.currentTimeMillis() < end) {
            // Callbacks that are posted to the main thread only run while the looper is idled; the
            // wait gives up after 15 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback not called", cb.done);
    }

    @SuppressWarnings("unchecked")
    private <E> E event(Class<E> type) {
        synchronized (events) {
            for (Object e : events) {
                if (type.isInstance(e)) {
                    return (E) e;
                }
            }
        }
        return null;
    }

    @Test
    public void jsonPostIsSignedWithCommonHeadersAndDecodesTheAnswer() throws Exception {
        String api = "lens/conduct/app/rpc/v2/member/detail";
        answer(api, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"张三\",\"age\":30}}");
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", "m-1");
        Recorder<MemberRsp> cb = new Recorder<MemberRsp>() {};

        ApiFactory.getInstance().post(new ApiInfo(api), params, cb);
        await(cb);

        assertEquals("张三", cb.success.data.name);
        assertEquals(30, cb.success.data.age);
        Backend.Request req = backend.lastRequest();
        assertEquals("POST", req.method);
        assertEquals("/" + api, req.path);
        assertEquals("m-1", new JSONObject(req.body).getString("memberId"));
        assertTrue(req.header("content-type").startsWith("application/json"));
        assertEquals("coach", req.header("lk-appkey"));
        assertNotNull(req.header("lk-timestamp"));
        // ConfigUtils feeds the headers: the device id and user agent it holds after ApiSDK init.
        assertEquals(ConfigUtils.getValue("deviceId"), req.header("lk-devid"));
        assertEquals(ConfigUtils.getValue("ua"), req.header("user-agent"));
        // lk-sign covers exactly the lk-* headers and the body that went out.
        Map<String, String> sent = new TreeMap<>(req.headers);
        String sign = sent.remove("lk-sign");
        assertEquals(RequestSigner.sign(RequestSigner.APP_SECRET_COACH, req.body, sent), sign);
    }

    @Test
    public void getSendsParamsInTheQuery() throws Exception {
        Recorder<String> cb = new Recorder<String>() {};
        HashMap<String, Object> params = new HashMap<>();
        // A space and non-ASCII text check the encoding: UTF-8 percent escapes, with the space
        // sent as +.
        params.put("city", "上海 浦东");

        ApiFactory.getInstance().get(new ApiInfo("lens/conduct/app/rpc/v2/city/list"), params, cb);
        await(cb);

        Backend.Request req = backend.lastRequest();
        assertEquals("GET", req.method);
        assertEquals("city=%E4%B8%8A%E6%B5%B7+%E6%B5%A6%E4%B8%9C", req.query);
        assertEquals("coach", req.header("lk-appkey"));
        // No answer file exists for this path, so the backend's unknown-path answer comes back,
        // and a String callback receives that raw body as success.
        assertEquals(Backend.UNKNOWN_PATH_ANSWER, cb.success);
    }

    @Test
    public void uploadSendsFieldsAndFilesAsMultipart() throws Exception {
        File photo = tmp.newFile("face.png");
        Files.write(photo.toPath(), "PNGDATA".getBytes(StandardCharsets.UTF_8));
        HashMap<String, String> fields = new HashMap<>();
        fields.put("type", "avatar");
        Recorder<JSONObject> cb = new Recorder<JSONObject>() {};

        // The form fields and files go out in one multipart body, and it is still signed.
        ApiFactory.getInstance().updateFile(new ApiInfo("lens/upload/image"), fields, "image/png",
                Collections.singletonList(photo), cb);
        await(cb);

        Backend.Request req = backend.lastRequest();
        assertEquals("POST", req.method);
        assertTrue(req.header("content-type").startsWith("multipart/"));
        assertTrue(req.body.contains("name=\"type\"") && req.body.contains("avatar"));
        assertTrue(req.body.contains("filename=\"face.png\"") && req.body.contains("PNGDATA"));
        assertNotNull(req.header("lk-sign"));
        // No answer file was written here either; the default answer must decode to JSON with code
        // 0.
        assertEquals(0, cb.success.getInt("code"));
    }

    @Test
    public void businessErrorGoesToOnErrorAndToastsItsMessage() throws Exception {
        // A positive code other than 0 goes to onError with the code and message, and the message
        // is also shown as a toast.
        answer("api/pay", "{\"code\":150,\"msg\":\"余额不足\"}");
        Recorder<MemberRsp> cb = new Recorder<MemberRsp>() {};

        ApiFactory.getInstance().post(new ApiInfo("api/pay"), null, cb);
        await(cb);

        assertNull(cb.success);
        assertEquals(150, cb.error.getCode());
        assertEquals("余额不足", cb.error.getMsg());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void negativeCodeAsksForReLogin() throws Exception {
        // Code -1 goes to onError and also posts a ReLoginEvent that carries the same response.
        answer("api/me", "{\"code\":-1,\"msg\":\"token失效\"}");
        Recorder<MemberRsp> cb = new Recorder<MemberRsp>() {};

        ApiFactory.getInstance().post(new ApiInfo("api/me"), null, cb);
        await(cb);

        assertEquals(-1, cb.error.getCode());
        ApiEvents.ReLoginEvent relogin = event(ApiEvents.ReLoginEvent.class);
        assertNotNull(relogin);
        assertEquals(-1, relogin.getApiResponse().getCode());
    }

    @Test
    public void actDecidesOverCode() throws Exception {
        // act 3 (forced update) wins over a code that alone would ask for re-login.
        answer("api/home", "{\"code\":-1,\"act\":3,\"msg\":\"请升级\"}");
        Recorder<MemberRsp> cb = new Recorder<MemberRsp>() {};

        ApiFactory.getInstance().post(new ApiInfo("api/home"), null, cb);
        await(cb);

        assertNotNull(event(ApiEvents.UpdateAppEvent.class));
        assertNull(event(ApiEvents.ReLoginEvent.class));
        assertEquals(3, cb.error.getAct());
    }

    @Test
    public void bodyThatIsNotJsonIsAnError() throws Exception {
        // A body that is not JSON goes to onError with the raw text in strData, and a
        // JsonParseFailEvent is posted.
        answer("api/broken", "<html>502 Bad Gateway</html>");
        Recorder<MemberRsp> cb = new Recorder<MemberRsp>() {};

        ApiFactory.getInstance().post(new ApiInfo("api/broken"), null, cb);
        await(cb);

        assertNull(cb.success);
        assertEquals("<html>502 Bad Gateway</html>", cb.error.getStrData());
        assertNotNull(event(ApiEvents.JsonParseFailEvent.class));
    }

    @Test
    public void noAnswerEndsInOnFailure() throws Exception {
        // Stopping the backend before the call makes the connection fail, so only onFailure may
        // run, and the RequestFailEvent must carry the exception.
        backend.stop();
        Recorder<MemberRsp> cb = new Recorder<MemberRsp>() {};

        ApiFactory.getInstance().post(new ApiInfo("api/me"), null, cb);
        await(cb);

        assertNotNull(cb.failed);
        assertFalse(cb.error != null || cb.success != null);
        assertNotNull(event(ApiEvents.RequestFailEvent.class).getException());
    }
}
