/*
 * Drives the booking popup against a local backend that answers from JSON files in a temporary
 * data folder and records each request it receives. The test writes a canned recommendation
 * answer, opens the popup for a scene id and a store id, and checks that the recommend request
 * carried both. Clicking the popup's book button must then send one batch booking holding the ids
 * of both listed schedules. setUp starts the backend before H5TestSetup.start, because that call
 * takes the backend's url() as the API host.
 */
package com.renmera.webview.appoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.webview.H5TestSetup;
import com.renmera.webview.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/** The booking helper: recommended schedules come from the backend, the chosen ones are booked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppointUtilsTest {
    /**
     * Paths carry no leading slash: the same string names the answer file under data/ and, with a
     * slash added, the path the backend records.
     */
    private static final String RECOMMEND = "lens/conduct/app/rpc/v2/com.lefit.dubbo.lclass.api.front.ScheduleApi/scheduleRecommend";
    private static final String BOOK = "lens/conduct/app/rpc/v2/com.lefit.dubbo.lclass.api.front.AppointApi/frontBatchAppoint";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend has to be running here, since its url() is passed on to H5TestSetup.start on
        // the next line.
        backend = new Backend(tmp.newFolder("data")).start(0);
        H5TestSetup.start(backend.url());
        // A blank UserInfoBean is set here and put back to null in tearDown, so the user state
        // does not carry into other tests in the same run.
        UserInfoManager.getInstance().setUserInfo(new UserInfoBean());
    }

    @After
    public void tearDown() {
        UserInfoManager.getInstance().setUserInfo(null);
        backend.stop();
    }

    /**
     * Returns the first recorded request with a matching path, or null if none has arrived yet;
     * the booking wait polls this, so null has to mean "not sent".
     */
    private Backend.Request request(String path) {
        for (Backend.Request r : backend.requests()) {
            if (r.path.equals("/" + path)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void recommendedSchedulesAreShownAndTheSelectedOnesBooked() throws Exception {
        File answer = new File(tmp.getRoot(), "data/" + RECOMMEND + ".json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), ("{\"code\":0,\"data\":{\"sceneSource\":\"为你推荐\",\"scheduleList\":["
                + "{\"scheduleId\":7,\"className\":\"燃脂\",\"coachName\":\"王教练\",\"storeName\":\"一店\"},"
                + "{\"scheduleId\":9,\"className\":\"瑜伽\",\"coachName\":\"李教练\",\"storeName\":\"二店\"}]}}")
                .getBytes(StandardCharsets.UTF_8));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AppointUtils.showHelpAppointPop(activity, new AppointParams("00001", "s-1"));
        H5TestSetup.await("popup not shown", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // Once the popup shows, the recommend request has already been recorded; its JSON body
        // holds the arguments under requestData.
        JSONObject asked = new JSONObject(request(RECOMMEND).body).getJSONObject("requestData");
        assertEquals("00001", asked.getString("sceneSourceId"));
        assertEquals("s-1", asked.getJSONArray("storeIdList").getString(0));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_appoint).performClick();
        H5TestSetup.await("booking not sent", () -> request(BOOK) != null);
        JSONObject booked = new JSONObject(request(BOOK).body).getJSONObject("requestData");
        // Both schedules in the canned answer, 7 and 9, are booked in list order as one
        // comma-joined string, "7,9".
        assertEquals("7,9", booked.getString("scheduleIds"));
        assertEquals("00001", booked.getString("sceneSourceId"));
    }
}
