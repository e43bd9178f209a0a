/*
 * Checks the sourceInfo that UtmSender.sendUtm posts to the addUserSourceTag path: setup starts a
 * local Backend in a temporary folder, points both API hosts at it and initialises the SDK, the
 * API client and UtmManager, and each check waits for the recorded request.
 */
package app.utm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.business.config.AppConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.utm.UtmManager;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.sign.RequestSigner;
import com.renmera.sdk.common.SdkInitializer;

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

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtmSenderTest {

    private static final String PATH = "/lens/conduct/app/rpc/v1/com.lefit.user.client.core.UserApi/addUserSourceTag";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(tmp.newFolder("data")).start(0);
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(new SdkInitializer.InitConfig().setAppContext(app).setDebug(true));
        // Both hosts point at the local Backend so the request is captured there.
        ApiConstant.PUBLIC_HOST = backend.url();
        AppConfig.HOST_PLATFORM_API = backend.url();
        ApiSDK.setAppKey(RequestSigner.APP_KEY_COACH);
        ApiSDK.syncInit(app);
        UserInfoManager.appContext(app);
        UtmManager.getInstance().init(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so queued work runs, and returns the
     * sourceInfo of the last request on PATH once at least count have arrived; count is
     * cumulative, so the second check waits for 2.
     */
    private String sentSourceInfo(int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int n = 0;
            String last = null;
            for (Backend.Request r : backend.requests()) {
                if (r.path.equals(PATH)) {
                    n++;
                    // sourceInfo sits inside the body's requestData object.
                    last = new JSONObject(r.body).getJSONObject("requestData").getString("sourceInfo");
                }
            }
            if (n >= count) {
                return last;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + PATH + " request");
    }

    @Test
    public void sendsTheSavedUtmOrTheDefaultOne() throws Exception {
        UtmSender.sendUtm();
        // With nothing saved yet, the default tag is sent.
        assertEquals("1-3.0-0.0-0.0-0.0", sentSourceInfo(1));

        // The UTM query parameter of the router link is saved, and the next send carries it
        // instead of the default.
        UtmManager.getInstance().saveOrUpdateUtm("lkrouter://page?UTM=1-3.1-7.2-5.0-0.9&x=1");
        UtmSender.sendUtm();
        assertEquals("1-3.1-7.2-5.0-0.9", sentSourceInfo(2));
    }
}
