/*
 * Abstract base screen for scanning codes with the camera; subclasses supply the result handling,
 * album picking, closing and an optional message view. onCreate builds the layout, prepares
 * CameraManager and the inactivity timer, then reads the A/B flag from preferences and passes it
 * to CameraManager. onResume opens the camera at once if the surface exists, otherwise it does so
 * when surfaceCreated fires. Opening the camera then creates the CaptureActivityHandler. Decodes
 * come back through handleDecode, which gives beep and vibration feedback before it calls
 * handleResult. onPause stops the handler and closes the camera, and onDestroy releases the timer
 * and the player.
 */
package com.renmera.qrscanner.zxing;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.common.business.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.renmera.qrscanner.R;
import com.renmera.qrscanner.analytics.QrScanAnalytics;
import com.renmera.qrscanner.analytics.QrScanKeys;
import com.renmera.qrscanner.config.TimeUtils;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.qrscanner.zxing.decoding.CaptureActivityHandler;
import com.renmera.qrscanner.zxing.decoding.InactivityTimer;
import com.renmera.qrscanner.zxing.view.ViewfinderView;
import com.renmera.sdk.common.manager.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Vector;

public abstract class BaseScannerActivity extends BaseActivity implements SurfaceHolder.Callback {


    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Static and shared across instances: initCamera rewrites it on every camera open, setting 270
     * for one device model string and 90 for all others.
     */
    public static int ANGLE = 90;
    /**
     * Null until the camera opens successfully, and set back to null in onPause so that the next
     * initCamera builds a fresh one.
     */
    protected CaptureActivityHandler handler;
    ViewfinderView viewfinder_view;// 扫描区控件
    LinearLayout ll_message;
    SurfaceView preview_view;
    private boolean hasSurface;      //判断相机surface生成状态（已经生成/没有生成）
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * onCompletion rewinds the player it receives as an argument, so this single listener serves
     * whichever MediaPlayer initBeepSound creates.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(mediaPlayer);

    protected long qrScanOnCreateTimeStamp;                 //扫码页onCreate时间戳
    /**
     * Taken at the end of onCreate, after camera setup, whereas qrScanOnCreateTimeStamp is taken
     * before it; both are in epoch milliseconds.
     */
    protected long startTime = 0;
    protected boolean abTest = false;          //AB测试
    private Rect mCropRect = null;


    /**
     * Subclasses receive decodes here only through handleDecode, after the timer reset and the
     * feedback.
     */
    public abstract void handleResult(String text, Bitmap bitmap);

    public abstract void handleResult(Result result, Bitmap bitmap);

    /**
     * 调用相册,设置扫描图片
     */
    public abstract void gotoAlbum();

    /**
     * 关闭
     */
    public abstract void finishActivity();

    /**
     * The returned view is appended to ll_message; return null to add nothing.
     */
    public abstract View setCustomView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrScanOnCreateTimeStamp = TimeUtils.getCurrentTime();
        LogUtils.d(QrScanAnalytics.LOG, "onCreate时间戳:" + qrScanOnCreateTimeStamp);
        // initCameraView must run first, because initCamera shifts ll_message, which only exists
        // after the layout is inflated.
        initCameraView();
        initCamera();
        initListener();
        startTime = System.currentTimeMillis();
        abTest = SharedPreferencesManager.getInstance().getBoolean(QrScanKeys.QRSCAN_ABTEST_KEY, false);
        // Passes the stored flag (false when it is absent) to CameraManager after initCamera has
        // called CameraManager.init.
        CameraManager.get().setAbTest(abTest);

    }

    /**
     * 初始化相机界面
     */
    private void initCameraView() {
        setContentView(R.layout.qrscanner_activity_qr_code);

        preview_view = (SurfaceView) $(R.id.preview_view);
        viewfinder_view = (ViewfinderView) $(R.id.viewfinder_view);//扫描区控件

        ll_message = (LinearLayout) $(R.id.ll_message);
        View customView = setCustomView();

        if (customView != null) {
            ll_message.addView(customView);
        }
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        int displayHeight = DisplayUtil.getDisplayHeight(this);
        // Pushes the message area down by 64% of the display height; for example, a 1920 px
        // display gives 1228.8 px.
        ll_message.setTranslationY((float) (displayHeight * 0.64));           //此处做出高度偏移
        CameraManager.init(getApplication());
        // Stays false until surfaceCreated, so the first onResume registers the callback instead
        // of opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void initListener() {
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAlbum();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 获取当前SurfaceHolder实例
        SurfaceHolder surfaceHolder = preview_view.getHolder();
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化camera
            initCamera(surfaceHolder);
        } else {
            // 设置回调，等待surfaceCreated()的执行
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        //播放提示音
        playBeep = true;
        AudioManager audioService = (AudioManager) (getSystemService(AUDIO_SERVICE));
        // Silent and vibrate ringer modes both turn the beep off for this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player only once; it is kept across resumes until onDestroy releases it.
        initBeepSound();
        vibrate = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and dropped before the camera driver closes, which leaves no
        // decode handler tied to a closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The timer always exists here, because onCreate creates it in initCamera.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    public final void handleDecode(Result result, Bitmap barcode) {
        // Declared final so that every decode resets the inactivity timer and plays feedback
        // before the subclass handler runs.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        handleResult(result, barcode);
    }

    public final void handleDecode(String result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        handleResult(result, barcode);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice; the flag is set
        // before initCamera runs.
        if (!hasSurface) {
            hasSurface = true;
            LogUtils.d(QrScanAnalytics.LOG, "相机开始初始化时间戳" + TimeUtils.getCurrentTime());
            initCamera(holder);
            LogUtils.d(QrScanAnalytics.LOG, "相机开始初始化完成时间戳" + TimeUtils.getCurrentTime());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the flag cleared, the next onResume waits for surfaceCreated instead of opening the
        // camera directly.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        initCrop();
    }

    private void initCrop() {

    }

    /**
     * Initialize the camera
     *
     * @param surfaceHolder the target surface holder to call openDriver() on
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            String model = Build.MODEL;
            if (model.equals("Nexus 5X")) {
                ANGLE = 270;
            } else {
                ANGLE = 90;
            }
            // If openDriver throws an IOException or RuntimeException, the method returns before
            // the handler is created, so no decoding starts and no error is shown.
            CameraManager.get().openDriver(surfaceHolder);

        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }

        // The existing handler is reused when one is present, so repeated opens while resumed do
        // not stack handlers.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }

    }

    /**
     * 初始化声音
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys control the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The asset descriptor is closed once the player has taken the source.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // When setup fails the player is dropped, so playBeepSoundAndVibrate then skips
                // the sound and only vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * 播放声音 and 震动
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, which is 200 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }


    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    static class BeepCompletionListener implements
            MediaPlayer.OnCompletionListener {
        private MediaPlayer mediaPlayer;

        public BeepCompletionListener(MediaPlayer mp) {
            WeakReference<MediaPlayer> weakReference = new WeakReference<>(mp);
            mediaPlayer = weakReference.get();
        }

        @Override
        public void onCompletion(MediaPlayer player) {
            if (player != null) {
                player.seekTo(0);
            }
        }
    }

    /**
     * 触屏聚焦
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a single-finger lift triggers tap-to-focus; every touch is consumed, since the
        // method always returns true.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    CameraManager.get().handleFocus(event);
                    break;
            }
        }
        return true;
    }


    /**
     * 返回按钮方法
     */
    public void back(View view) {
        // Closing is left to the subclass through finishActivity.
        finishActivity();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinder_view;
    }

    public void drawViewfinder() {
        // May be called from any thread; the redraw itself always runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewfinder_view.drawViewfinder();
            }
        });
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    /**
     * Returns null while the activity is paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }
}
