/*
 * Covers the take-same flow in three tests. In the first, choosing the first of two actions
 * enables completion, copies that action and saves the course with the copy as replacement, and
 * the screen finishes with the saved course ident. In the second, a recording run whose upload
 * signature comes back as null data must end the wait with a failure toast and start no screen.
 * The third checks that the record view prepares an MPEG-4 recorder once its surface exists and
 * toasts the output path when a recording stops.
 */
package com.lantedor.littacoach.ui.course.takesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.view.SurfaceView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.littacoach.ui.course.takesame.view.RecordView;
import com.lantedor.login.LoginBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TakeSameConfirmActivityTest {
    private static final String COPY = LoginBackend.RPC + "com.lantedor.openapi.interfaces.front.FrontCoachActionApi/copyAction";
    private static final String SIGNATURE = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.VodUploadApi/getUploadSignature";
    private static final String SAVE = LoginBackend.RPC + "com.lantedor.ptrainer.api.front.RecordCourseApi/saveRecordCourse";

    @Rule
    public LoginBackend server = new LoginBackend();

    /**
     * Builds an action whose short name carries its id, so action("a1") gives shortName 深蹲a1 and
     * each row is told apart. Every action shares the source context take-same.
     */
    private static TakeSameActionRsp.ActionBean action(String id) {
        TakeSameActionRsp.ActionBean action = new TakeSameActionRsp.ActionBean();
        action.actionId = id;
        action.shortName = "深蹲" + id;
        action.sourceContext = "take-same";
        return action;
    }

    @Test
    public void theChosenTakeIsCopiedAndTheCourseSavedWithItsReplacement() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_USERNID, "u-42");
        server.answer(COPY, "{\"code\":0,\"data\":\"copy-1\"}");
        server.answer(SAVE, "{\"code\":0,\"data\":{\"courseIdent\":\"c-2\",\"courseType\":\"3\"}}");
        ArrayList<TakeSameActionRsp.ActionBean> actions = new ArrayList<>();
        actions.add(action("a1"));
        actions.add(action("a2"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeSameConfirmActivity.class)
                .putExtra("courseIdent", "c-1").putExtra("courseType", "2").putExtra("actions", actions);
        TakeSameConfirmActivity confirm = Robolectric.buildActivity(TakeSameConfirmActivity.class, intent).setup().get();
        // No take is chosen yet, so completion starts disabled. Only the row click below turns it
        // on.
        assertFalse(confirm.findViewById(R.id.btn_complete).isEnabled());

        RecyclerView list = confirm.findViewById(R.id.rv_action);
        // Child 0 is action a1 because of the list order, which is why the copy request must name
        // a1 and not a2.
        list.getChildAt(0).performClick();
        assertTrue(confirm.findViewById(R.id.btn_complete).isEnabled());
        confirm.findViewById(R.id.btn_complete).performClick();

        // Waiting on the save covers both checks, since the save carries copy-1 from the copy
        // answer, so the copy request has already been made.
        LoginBackend.await("course not saved", () -> server.body(SAVE) != null);
        assertTrue(server.body(COPY).contains("\"copyActionId\":\"a1\""));
        String save = server.body(SAVE);
        // The save pairs the original a1 with copy-1, the data returned for COPY, which links the
        // two requests.
        assertTrue(save, save.contains("\"orgActionId\":\"a1\"") && save.contains("\"replaceActionId\":\"copy-1\""));
        // No clock time passes here: the result must be back on the save's answer alone.
        LoginBackend.await("save answer held back", confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // c-2 comes from the save answer, not from the intent's c-1, so the result reports the
        // newly saved course.
        assertEquals("c-2", shadowOf(confirm).getResultIntent().getStringExtra("courseIdent"));
    }

    @Test
    public void aTakeWhoseUploadGetsNoSignatureEndsTheWaitAndSaysSo() throws Exception {
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACHID, 42);
        SpUtils.saveObject(RuntimeEnvironment.getApplication(), AppConstants.SP_KEY_COACH_USERNID, "u-42");
        // Camera, audio and storage rights are granted on the application before the recording
        // screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // A success code with null data stands for an upload answer that carries no signature.
        server.answer(SIGNATURE, "{\"code\":0,\"data\":null}");
        ArrayList<TakeSameActionRsp.ActionBean> actions = new ArrayList<>();
        actions.add(action("a1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakeSameActivity.class)
                .putExtra("courseIdent", "c-1").putExtra("courseType", "2").putExtra("actions", actions);
        TakeSameActivity take = Robolectric.buildActivity(TakeSameActivity.class, intent).setup().get();

        // The course preview and the action's ten steps, then the empty queue that starts the wait.
        for (int i = 0; i < 12; i++) {
            take.findViewById(R.id.tv_goto_start).performClick();
        }
        LoginBackend.await("signature not asked", () -> server.body(SIGNATURE) != null);

        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing before any toast appears.
        LoginBackend.await("the wait never ends", () -> "视频上传失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The latest dialog, the wait shown during the upload, must be dismissed once the failure
        // arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed upload must not move on to another screen.
        assertNull(shadowOf(take).getNextStartedActivity());
    }

    @Test
    public void aStartedRecordingIsStoppedAndSaved() {
        // A plain Activity hosts the view, so the recorder is tested apart from the take-same
        // screens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordView record = new RecordView(host);
        host.setContentView(record);
        // surfaceCreated is called directly with the view's own holder, and this is the step that
        // prepares the recorder read next.
        record.surfaceCreated(((SurfaceView) record.findViewById(R.id.surface_view)).getHolder());
        // The private mMediaRecorder field is read by reflection to reach its Robolectric shadow
        // and inspect its configuration.
        ShadowMediaRecorder prepared = shadowOf((MediaRecorder) ReflectionHelpers.getField(record, "mMediaRecorder"));
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, prepared.getOutputFormat());

        record.startRecording();
        record.stopRecording();
        // The toast must quote the same path the recorder was given as its output file.
        assertEquals("Video saved: " + prepared.getOutputPath(), ShadowToast.getTextOfLatestToast());
    }
}
