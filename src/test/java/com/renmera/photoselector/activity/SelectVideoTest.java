/*
 * Drives the video helper activity under Robolectric against a local backend. The test checks the
 * picker intent the helper starts, then hands the helper a picked file through the adapter's
 * static selection list. It then runs the main looper until the upload manager's callback reports
 * where the file went. setUp starts the backend and the app's business setup on the backend's url.
 * tearDown clears the singleton's callback and stops the backend, so no later test meets this
 * test's callback or server.
 */
package com.renmera.photoselector.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.common.business.BusinessTestSetup;
import com.renmera.fileuploader.manager.VideoUploadManager;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = BusinessTestSetup.backend(folder.newFolder("data"));
        app = BusinessTestSetup.start(backend.url());
    }

    @After
    public void tearDown() {
        // The upload manager is reached through getInstance, so a callback set in a test stays on
        // it after the test unless it is cleared here.
        VideoUploadManager.getInstance().setCallback(null);
        backend.stop();
    }

    /** The helper opens the picker in video mode and uploads the picked video; the page hears where it went. */
    @Test
    public void pickedVideo_isUploadedAndReported() throws Exception {
        List<String> answers = new ArrayList<>();
        VideoUploadManager.getInstance().setCallback(data -> answers.add(String.valueOf(data)));
        // The 30 given here must reach the picker intent unchanged, which the assertions below
        // check.
        Intent start = new Intent(app, SelectVideoHelperActivity.class).putExtra("video_max_duration", 30);
        SelectVideoHelperActivity activity = Robolectric.buildActivity(SelectVideoHelperActivity.class, start).setup().get();

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSelectHelper.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra(PhotoSelectHelper.IS_VIDEO_MODE, false));
        assertEquals(30, picker.getIntExtra("video_max_duration", 0));

        File video = folder.newFile("clip.mp4");
        // Any fixed bytes serve, because the test only checks that the uploaded copy matches them
        // byte for byte.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 1, 2, 3});
        List<String> picked = new LinkedList<>();
        picked.add(video.getPath());
        // The helper takes the picked paths from this static list when the result comes in, so the
        // list must be filled before onActivityResult is called.
        AlbumMediaAdapter.mSelectedImage = picked;
        activity.onActivityResult(300, Activity.RESULT_OK, null);

        // The answer arrives on the main looper, which await runs until the callback has added
        // something.
        BusinessTestSetup.await("upload answered", () -> !answers.isEmpty());
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals(0, answer.getInt("code"));
        // The answer's videoUrl is a file url, so its path can be read straight from disk and
        // compared with the source file.
        File uploaded = new File(Uri.parse(answer.getJSONObject("data").getString("videoUrl")).getPath());
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(uploaded.toPath()));
        assertTrue(activity.isFinishing());
    }
}
