/*
 * Runs the AI comment worker against canned grab, analysis and submit answers and checks the
 * requests it sends. A replay of 1000 ms with a frame every 200 ms is registered for the video
 * URL. The grabbed order asks for a step of 200 up to 400 ms, so the analysis request must carry
 * three frames, at 0, 200 and 400 ms. The worker is a singleton started with the app context, and
 * destroy is called after each test.
 */
package com.lantedor.littacoach.homework;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.login.LoginBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

/** The AI comment worker: grabs an order, decodes the replay's frames, has them analysed and submits the result. */
@RunWith(RobolectricTestRunner.class)
public class AiCommentManagerTest {
    private static final String GRAB = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ActionCommentApi/grabOrderByAI";
    private static final String ANALYSE = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ActionCommentAIApi/analysis";
    private static final String SUBMIT = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.ActionCommentAIApi/submitCommentByAIAnalysis";

    @Rule
    public LoginBackend server = new LoginBackend();

    @After
    public void stop() {
        AiCommentManager.INSTANCE.destroy();
    }

    @Test
    public void aGrabbedOrderIsAnalysedFrameByFrameAndSubmitted() throws Exception {
        // A one-second replay: frames every 200 ms up to the 400 ms the order asks for.
        String video = server.backend.url() + "/replay/o-9.mp4";
        // Metadata and frames are keyed by this data source, so its URL must equal the one in the
        // grab answer for the retriever to return them.
        DataSource replay = DataSource.toDataSource(video, new HashMap<>());
        ShadowMediaMetadataRetriever.addMetadata(replay, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        for (long ms = 0; ms <= 1000; ms += 200) {
            // addFrame takes microseconds, hence ms * 1000. Frames exist at 0, 200, 400, 600, 800
            // and 1000 ms, of which the order's 400 ms limit keeps the first three.
            ShadowMediaMetadataRetriever.addFrame(replay, ms * 1000, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        }
        server.answer(GRAB, "{\"code\":0,\"data\":{\"orderId\":\"O-9\",\"roomId\":\"R-1\",\"step\":\"200\",\"maxAnalysisTime\":\"400\","
                + "\"commentActionModel\":{\"actionId\":\"A-1\",\"actionIdent\":\"squat\",\"phaseId\":\"P-1\",\"actSeqId\":\"1\","
                + "\"actionReplayUrlModel\":{\"url\":\"" + video + "\"}}}}");
        // The analysis result "1" and its single problem name are expected to come back in the
        // submit as markType "1" and the first problemPoints entry.
        server.answer(ANALYSE, "{\"code\":0,\"data\":{\"analysisResult\":\"1\",\"problems\":[{\"problemName\":\"膝盖内扣\"}]}}");
        server.answer(SUBMIT, "{\"code\":0,\"data\":{}}");
        SpUtils.saveObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID, 42);

        // What MainActivity does on AiCommentSwitchEvent(1).
        AiCommentManager.INSTANCE.start(LantedorApplication.sAppContext);

        // The wait ends only when the submit body has arrived and getGrabTime reads 0 again.
        LoginBackend.await("analysis not submitted",
                () -> server.body(SUBMIT) != null && AiCommentManager.INSTANCE.getGrabTime() == 0);
        JSONObject analysed = new JSONObject(server.body(ANALYSE)).getJSONObject("requestData");
        assertEquals("O-9", analysed.getString("orderId"));
        assertEquals(3, analysed.getJSONArray("frames").length());
        JSONObject submitted = new JSONObject(server.body(SUBMIT)).getJSONObject("requestData");
        assertEquals("O-9", submitted.getString("orderId"));
        assertEquals("squat", submitted.getString("actionIdent"));
        assertEquals("1", submitted.getString("markType"));
        assertEquals("膝盖内扣", submitted.getJSONArray("problemPoints").getString(0));
    }
}
