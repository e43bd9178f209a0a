/*
 * Calls the VodUploadManager singleton with a file URI and upload parameters, records each
 * callback as a string in events, and keeps the returned URL separately. The success test writes a
 * small file to the cache directory and pumps the main looper until success, failure or ten
 * seconds. It then checks that progress reached 1.0 just before success and that the URL names a
 * file with the same bytes. The second test checks that a call without a signature fails before
 * returning, with no progress reported.
 */
package com.lantedor.littacoach.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.lantedor.littacoach.LantedorApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The uni-app's "upload-file": a local video goes up to VOD and the caller gets its URL. */
@RunWith(RobolectricTestRunner.class)
public class VodUploadManagerTest {
    /**
     * Reset for each test, because JUnit creates a new instance for every test method.
     */
    private final List<String> events = new ArrayList<>();
    private String url;

    /**
     * Each callback appends a marker, so the order of progress and outcome can be asserted.
     */
    private final VodUploadManager.UploadCallback callback = new VodUploadManager.UploadCallback() {
        @Override
        public void onSuccess(String fileUrl) {
            events.add("success");
            url = fileUrl;
        }

        @Override
        public void onFail() {
            events.add("fail");
        }

        @Override
        public void onProgress(float progress) {
            events.add("progress " + progress);
        }
    };

    @Before
    public void setUp() {
        // Set before each test so that code reading LantedorApplication.sAppContext finds the
        // Robolectric application.
        LantedorApplication.sAppContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void uploadsTheVideoAndAnswersWhereItIs() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // The content is never checked as video, only compared byte for byte after the upload.
        byte[] bytes = "not really a video".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);

        VodUploadManager.getInstance().requestUploadVideo(Uri.fromFile(video).toString(), "uuid-1", "signature-1", "clip.mp4", callback);

        // A ten-second limit keeps a stuck upload from hanging the test, and the loop also stops
        // on the first fail.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("success") && !events.contains("fail") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events.toString(), events.contains("success"));
        // The event just before success must be full progress.
        assertEquals("progress 1.0", events.get(events.indexOf("success") - 1));
        assertNotNull(url);
        // The URL's path is read as a local file, and its contents must equal the bytes that were
        // written.
        assertArrayEquals(bytes, Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
    }

    @Test
    public void withoutASignatureTheUploadFailsAtOnce() {
        VodUploadManager.getInstance().requestUploadVideo("file:///nowhere/clip.mp4", "uuid-2", "", "clip.mp4", callback);

        // Exactly one fail and nothing else, already recorded when the call returns, so no looper
        // idling is needed.
        assertEquals("[fail]", events.toString());
    }
}
