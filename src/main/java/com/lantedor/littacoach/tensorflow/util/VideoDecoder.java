/*
 * Runs pose estimation over sampled frames of a video. init must run first to build the CPU
 * Lightning estimator once, and setDecodeTime may change the sampling. startCoder then does the
 * work on a new background thread and posts the list back through a main-looper Handler. Each kept
 * frame becomes a KeyPointsModel with its sample index, frame size, overall score and the per-part
 * points of the first person found.
 */
package com.lantedor.littacoach.tensorflow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lantedor.littacoach.tensorflow.data.KeyPointsModel;
import com.lantedor.live2.tensorflow.data.Device;
import com.lantedor.live2.tensorflow.data.KeyPoint;
import com.lantedor.live2.tensorflow.data.Person;
import com.lantedor.live2.tensorflow.ml.ModelType;
import com.lantedor.live2.tensorflow.ml.PoseEstimator;
import com.lantedor.live2.tensorflow.ml.PoseEstimatorFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Takes frames out of a video, every step milliseconds up to maxAnalysisTime milliseconds (or the
 * end of the video), finds the person's key points in each with the pose model, and gives the
 * listener the key points of every frame (on the main thread). A frame that cannot be read is
 * left out.
 */
public class VideoDecoder {
    private static final String TAG = "VideoDecoder";
    /**
     * Five samples per second of video.
     */
    private static final int DEFAULT_STEP_MS = 200;

    public interface DecodeFinishListener {
        void onFinish(List<KeyPointsModel> personList);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private PoseEstimator poseEstimator;
    private int stepMs = DEFAULT_STEP_MS;
    /**
     * 0 means no cap.
     */
    private int maxAnalysisMs;

    public void init(Context context) {
        // Built once; later calls keep the first estimator. If init never ran, every frame is
        // skipped and the listener gets an empty list.
        if (poseEstimator == null) {
            poseEstimator = PoseEstimatorFactory.INSTANCE.create(context, Device.CPU, ModelType.Lightning);
        }
    }

    /** step and maxAnalysisTime in milliseconds; 0 or less keeps the default step / the whole video. */
    public void setDecodeTime(int step, int maxAnalysisTime) {
        stepMs = step > 0 ? step : DEFAULT_STEP_MS;
        // A negative cap becomes 0, meaning the whole video.
        maxAnalysisMs = Math.max(maxAnalysisTime, 0);
    }

    public void startCoder(String videoUrl, DecodeFinishListener listener) {
        // Each call starts its own thread with no queueing, and all of them share the one
        // estimator.
        new Thread(() -> {
            List<KeyPointsModel> frames = decode(videoUrl);
            main.post(() -> listener.onFinish(frames));
        }, TAG).start();
    }

    private List<KeyPointsModel> decode(String videoUrl) {
        List<KeyPointsModel> result = new ArrayList<>();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<>());
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // With no duration the end is 0, so only the frame at 0 is tried.
            long duration = durationText == null ? 0 : Long.parseLong(durationText);
            // For example, a 10000 ms video with a cap of 3000 and a step of 200 samples 0, 200,
            // …, 3000: 16 frames, indexes 0 to 15.
            long end = maxAnalysisMs > 0 ? Math.min(duration, maxAnalysisMs) : duration;
            int index = 0;
            // index also advances for skipped frames, so frameIndex × stepMs is the frame's time
            // in ms.
            for (long t = 0; t <= end; t += stepMs, index++) {
                // getFrameAtTime takes microseconds.
                Bitmap frame = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame == null || poseEstimator == null) {
                    continue;
                }
                List<Person> persons = poseEstimator.estimatePoses(frame);
                if (!persons.isEmpty()) {
                    // Only the first person is kept; a frame with none is dropped.
                    result.add(toModel(persons.get(0), index, frame.getWidth(), frame.getHeight()));
                }
            }
        } catch (Exception e) {
            // A failure partway returns the frames made so far.
            Log.e(TAG, "decode failed: " + videoUrl, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    private static KeyPointsModel toModel(Person person, int frameIndex, int width, int height) {
        KeyPointsModel model = new KeyPointsModel();
        model.setFrameIndex(frameIndex);
        model.setWidth(width);
        model.setHeight(height);
        model.setScore(person.getScore());
        KeyPointsModel.BodyPartModel body = new KeyPointsModel.BodyPartModel();
        for (KeyPoint keyPoint : person.getKeyPoints()) {
            KeyPointsModel.BasePointModel point = new KeyPointsModel.BasePointModel();
            point.setX(keyPoint.getCoordinate().x);
            point.setY(keyPoint.getCoordinate().y);
            point.setScore(keyPoint.getScore());
            // Keyed by the body-part enum constant's name.
            body.setBodyPart(keyPoint.getBodyPart().name(), point);
        }
        model.setBodyPoints(body);
        return model;
    }
}
