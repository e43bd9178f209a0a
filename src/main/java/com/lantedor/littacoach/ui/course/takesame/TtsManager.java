/*
 * Turns text into speech in online mode through the Tencent Cloud TTS SDK and plays it. play hands
 * the text to the shared TtsController; synthesized audio arrives in onSynthesizeData, and the
 * encoded overload queues it on the QCloudMediaPlayer, whose callback only logs playback state.
 * One instance is created lazily and kept, and its constructor does all setup, so the controller
 * is configured before any play call.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.content.Context;
import android.util.Log;

import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

/**
 * Tts管理类
 */

public class TtsManager {
    private Context context;
    private QCloudMediaPlayer mediaPlayer;

    private TtsController mTtsController;

    private static final String TAG = "TTSManage";

    /**
     * The Context from the first caller is the one kept, and later arguments are ignored once the
     * instance exists.
     */
    public static TtsManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TtsManager.class) {
                if (sInstance == null) {
                    sInstance = new TtsManager(context);
                }
            }
        }
        return sInstance;
    }

    private static TtsManager sInstance;

    private TtsManager(Context context) {
        this.context = context;
        initTTS();
    }

    private void initTTS() {
        // The player is created before the controller is initialized, so audio from a first
        // synthesis is not skipped by the null check in the listener below.
        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
            @Override
            public void onTTSPlayError(QPlayerError qPlayerError) {
                Log.d(TAG, "播放器发生异常:" + qPlayerError.getmCode() + ":" + qPlayerError.getmMessage());
            }

            @Override
            public void onTTSPlayNext(String text, String textId) {
                Log.d(TAG, "开始播放: " + textId + "|" + text);
            }

            @Override
            public void onTTSPlayPause() {
                Log.d(TAG, "暂停播放");
            }

            @Override
            public void onTTSPlayProgress(String text, int progress) {
                Log.d(TAG, "onTTSPlayProgress: " + text + "|" + progress);
            }

            @Override
            public void onTTSPlayResume() {
                Log.d(TAG, "恢复播放");
            }

            @Override
            public void onTTSPlayStart() {
                Log.d(TAG, "开始播放");
            }

            @Override
            public void onTTSPlayStop() {
                Log.d(TAG, "播放停止，内部队列已清空");
            }

            @Override
            public void onTTSPlayWait() {
                Log.d(TAG, "播放完成，等待音频数据");
            }
        });


        mTtsController = TtsController.getInstance();
        mTtsController.init(context, TtsMode.ONLINE, new TtsResultListener() {

            @Override
            public void onSynthesizeData(byte[] pcmBytes, String sessionId, String textId, int progress) {
                Log.d(TAG, "onSynthesizeData: " + pcmBytes.length + ":" + sessionId + ":" + textId + ":" + progress);
            }

            @Override
            public void onSynthesizeData(byte[] encodedBytes, String sessionId, String textId, int progress, String encType, String m3u8) {
                Log.d(TAG, "onSynthesizeData: " + encodedBytes.length + ":" + sessionId + ":" + textId + ":" + progress);

                if (mediaPlayer == null) {
                    return;
                }

                // A non-null error means this chunk was not queued; it is logged and later chunks
                // are still offered to the player.
                QPlayerError playerError = mediaPlayer.enqueue(encodedBytes, textId, sessionId);
                if (playerError != null) {
                    Log.d(TAG, "mediaPlayer enqueue error" + playerError.getmMessage());
                }
            }

            // Synthesis errors and offline auth info are ignored, so a failed request produces no
            // sound and no log here.
            @Override
            public void onError(TtsError ttsError, String sessionId, String textId) {
            }

            @Override
            public void onOfflineAuthInfo(QCloudOfflineAuthInfo authInfo) {
            }

        });

        // Credentials and voice settings are applied once, after init, on the shared controller.
        // The mp3 codec matches the encoded-bytes overload above, which is the one that feeds the
        // player.
        mTtsController.setSecretId("YOUR_SECRET_ID");
        mTtsController.setSecretKey("YOUR_SECRET_KEY");
        mTtsController.setOnlineVoiceSpeed(0);
        mTtsController.setOnlineVoiceVolume(1);
        mTtsController.setOnlineVoiceType(1002);
        mTtsController.setOnlineVoiceLanguage(1);
        mTtsController.setOnlineCodec("mp3");
        mTtsController.setConnectTimeout(15000);
        mTtsController.setReadTimeout(30000);

    }

    /**
     * Only requests synthesis and returns; sound comes later as chunks reach the listener and are
     * queued on the player.
     */
    public void play(String msg) {
        mTtsController.synthesize(msg);
    }

    /**
     * Calls the SDK's static release on the shared controller; the player and the cached sInstance
     * are left as they are.
     */
    public void release() {
        TtsController.release();
    }
}
