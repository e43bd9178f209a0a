/*
 * Checks that coach response beans decode from the backend's JSON envelope when fetched through
 * ApiFactory, and that the SDK manager is a single instance. Each test starts a local backend over
 * a temporary data folder and hands its URL to H5TestSetup. The answer method writes a response
 * body where the test expects the backend to find it for an RPC path. The post method then issues
 * the call and blocks until the Got callback has recorded a result.
 */
package com.renmera.coachsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.common.business.api.RpcApiInfo;
import com.renmera.coachsdk.bean.CallContentResponse;
import com.renmera.coachsdk.bean.TenantAmountResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.webview.H5TestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import backend.Backend;

/** The coach beans as the app's API calls decode them from the backend's envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoachSdkBeansTest {
    /**
     * Prefix for RPC answer files under the data folder; the service name and method name are
     * appended as folders, then .json is added.
     */
    private static final String RPC = "lens/conduct/app/rpc/v2/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh data folder, so answer files written by one test never reach
        // another.
        backend = new Backend(tmp.newFolder("data")).start(0);
        H5TestSetup.start(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void answer(String path, String body) throws Exception {
        // For example, tenantFee on the board service lands in
        // data/lens/conduct/app/rpc/v2/<service>/tenantFee.json; mkdirs creates the service-named
        // folder before the write.
        File f = new File(tmp.getRoot(), "data/" + RPC + path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Records the one answer a call gets. */
    static class Got<T> extends ApiCallback<T> {
        /**
         * Set only by onSuccess, so an error or failure leaves it null and post then times out in
         * its await.
         */
        T result;

        @Override
        public void onSuccess(T r) {
            result = r;
        }
    }

    private static <T> T post(String service, String method, Got<T> got) throws Exception {
        // The version string v2 and the empty parameter map are passed for every call; the answer
        // file path must match the path the RpcApiInfo resolves to.
        ApiFactory.getInstance().post(new RpcApiInfo(service, method, "v2"), new HashMap<String, Object>(), got);
        // Polls until result is non-null; the method name is put into the failure message so a
        // timeout says which call went unanswered.
        H5TestSetup.await(method + " not answered", () -> got.result != null);
        return got.result;
    }

    @Test
    public void beansDecodeFromTheEnvelopeAndTheManagerIsOne() throws Exception {
        answer("com.lantedor.workwx.api.front.CoachBoardApi/tenantFee",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"currMonthTotalAmount\":12800,\"currMonthTotalAmountYuan\":\"128.00\",\"totalFeeYuan\":\"960.50\"}}");
        answer("com.lantedor.openapi.interfaces.front.FrontOuterCallTvApi/callLantedorContent",
                "{\"code\":0,\"data\":\"littacoach://page/mine\"}");

        // The trailing {} makes an anonymous subclass, so the type argument stays recorded in its
        // generic superclass where reflection can read it.
        TenantAmountResponse fee = post("com.lantedor.workwx.api.front.CoachBoardApi", "tenantFee", new Got<TenantAmountResponse>() {});
        assertEquals(12800, fee.getData().getCurrMonthTotalAmount());
        assertEquals("128.00", fee.getData().getCurrMonthTotalAmountYuan());
        assertEquals("960.50", fee.getData().getTotalFeeYuan());
        // The envelope has no nextMonthTotalAmountYuan, so it stays null; the Yuan fields come
        // back as the exact strings given, and the plain total comes back as the int 12800.
        assertNull(fee.getData().getNextMonthTotalAmountYuan());

        CallContentResponse route = post("com.lantedor.openapi.interfaces.front.FrontOuterCallTvApi", "callLantedorContent", new Got<CallContentResponse>() {});
        // Here data is a bare string rather than an object, and the bean must expose it unchanged.
        assertEquals("littacoach://page/mine", route.getData());

        // init and login only have to return without throwing; the assertion after them checks
        // that getInstance gives back the same object each time.
        CoachSdkManager.getInstance().init();
        CoachSdkManager.getInstance().login();
        assertSame(CoachSdkManager.getInstance(), CoachSdkManager.getInstance());
    }
}
