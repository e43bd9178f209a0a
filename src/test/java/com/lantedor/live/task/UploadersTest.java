/*
 * Checks that audio, media-file and bitmap uploads each report back once through their listeners,
 * that the stored audio object keeps its bytes and sits under a "/littaapp/" path, and that
 * uploading a file that does not exist reports an error. The three calls run at once and a shared
 * latch collects them before the results are checked.
 */
package com.lantedor.live.task;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadersTest {

    /**
     * Idles the main looper and waits 50 ms per turn, for at most 100 turns (about 5 s), stopping
     * early once the latch hits zero; without the idle, callbacks posted to the main looper would
     * never run and the latch would not count down.
     */
    private static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 100 && latch.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            latch.await(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void mediaAndBitmapUploadsReportTheStoredObjectUrlAndAMissingFileReportsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File audio = new File(app.getCacheDir(), "voice.m4a");
        Files.write(audio.toPath(), new byte[]{1, 2, 3, 4});
        List<String> results = Collections.synchronizedList(new ArrayList<>());
        // One count per upload, three in all; success and error each count down once, so the latch
        // opens whichever way each upload ends.
        CountDownLatch done = new CountDownLatch(3);
        MediaUploader.UploadListener listener = new MediaUploader.UploadListener() {
            @Override
            public void onUploadSuccess(String picUrl) {
                results.add(picUrl);
                done.countDown();
            }

            @Override
            public void onUploadError(String errorStr) {
                results.add("error");
                done.countDown();
            }
        };
        MediaUploader.getInstance().uploadAudioMedia(app, audio.getPath(), listener);
        // This path is never written, so this upload is the one expected to add "error".
        MediaUploader.getInstance().uploadMedia(app, new File(app.getCacheDir(), "missing.png").getPath(), listener);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        BitmapUploader.INSTANCE.uploadBitmap(app, bitmap, url -> {
            results.add(url);
            done.countDown();
            return kotlin.Unit.INSTANCE;
        }, err -> {
            results.add("error");
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        await(done);

        assertEquals(3, results.size());
        assertTrue(results.contains("error"));
        // Only the audio upload ends in ".m4a"; orElseThrow fails the test if its success URL
        // never arrived.
        String audioUrl = results.stream().filter(u -> u.endsWith(".m4a")).findFirst().orElseThrow();
        assertTrue(audioUrl.contains("/littaapp/"));
        // The URL is parsed back to a local file path, so reading it proves the stored copy holds
        // the same four bytes written above.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(Uri.parse(audioUrl).getPath()).toPath()));
        assertTrue(results.stream().anyMatch(u -> u.endsWith(".png")));
    }
}
