/*
 * A single shared recorder that drives one MediaRecorder at a time and reports each recording's
 * outcome to its callback. startRecord stops any playback, drops any earlier recorder, stores the
 * callback and starts writing to a fresh cache file. stopRecord measures the elapsed time,
 * releases the recorder and passes the result on. The callback is cleared as it fires, so each
 * recording reports at most once, whether it fails at start or at stop.
 */
package com.lantedor.littacoach.audio;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import com.lantedor.littacoach.LantedorApplication;

import java.io.File;

/**
 * Records one voice comment at a time to the app's cache (AAC in an .m4a file) and tells the
 * callback, when the recording stops, whether it was made. getDuration is the length of the last
 * recording in milliseconds; getPath its file.
 */
public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    /**
     * Created eagerly and shared by every caller, so path, duration and callback belong to
     * whichever recording ran last.
     */
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    public interface RecordCallback {
        void onCompletion(Boolean success);
    }

    /** The same callback under the name the Kotlin screens use. */
    public interface AudioCompletionListener extends RecordCallback {
    }

    private MediaRecorder recorder;
    private MediaPlayer player;
    private RecordCallback callback;
    private String path;
    private long startTime;
    private int duration;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    private AudioRecorder() {
    }

    /**
     * A recording still running is released here, and its callback is replaced without being
     * called.
     */
    public void startRecord(RecordCallback callback) {
        stopPlay();
        releaseRecorder();
        this.callback = callback;
        duration = 0;
        // The name comes from the wall clock in milliseconds, as voice_<millis>.m4a. path is set
        // before the try, so getPath names this file even when the start fails.
        path = new File(LantedorApplication.sAppContext.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Taken only after start() succeeds. elapsedRealtime is not moved by changes to the
            // wall clock.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.e(TAG, "startRecord failed", e);
            releaseRecorder();
            // A failed start reports false at once, and duration stays 0.
            finish(false);
        }
    }

    public void stopRecord() {
        // Nothing is running, for example after a failed start, so no second callback can fire.
        if (recorder == null) {
            return;
        }
        boolean made = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before anything was recorded
            made = false;
        }
        // Measured even when stop threw. For example, a start at 5000 and a stop at 8200 give 3200
        // ms.
        duration = (int) (SystemClock.elapsedRealtime() - startTime);
        releaseRecorder();
        finish(made);
    }

    public void stopPlay() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The field is cleared before the call, so a startRecord made from inside onCompletion keeps
     * its own new callback.
     */
    private void finish(boolean success) {
        RecordCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onCompletion(success);
        }
    }
}
