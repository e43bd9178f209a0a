/*
 * Hold-to-talk voice input: touch gestures on a button drive the shared AudioRecorder and a
 * recording overlay that shows a volume animation, a cancel hint or an error. Pressing starts
 * recording, and sliding more than 100 pixels above the press point marks the take for cancelling.
 * Releasing stops the recorder, which reports back through recordComplete. Every state change goes
 * through onRecordStatusChanged, whose handlers post their view updates to the UI thread. A
 * finished take that is neither cancelled nor too short goes to AudioUploader, and mStopAbnormal
 * keeps the delayed hide after a stop from removing an error message.
 */
package com.lantedor.littacoach.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantedor.core.util.LogLantedor;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.qiniu.android.http.ResponseInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AudioInputView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = AudioInputView.class.getSimpleName();
    /**
     * initViews casts the view's context to this type, so the view must be created with an
     * AppCompatActivity context or construction throws ClassCastException.
     */
    protected AppCompatActivity mActivity;
    protected Button mSendAudioButton;
    /**
     * Y of the ACTION_DOWN point in the button's coordinates; each later touch event measures its
     * vertical distance from it.
     */
    private float mStartRecordY;
    /**
     * Whether the current take is to be discarded: set on press, updated on each move, recomputed
     * on release, then read by recordComplete.
     */
    private boolean mAudioCancel;
    RelativeLayout voice_recording_view;
    ImageView recording_icon;
    TextView recording_tips;
    /**
     * Started by startRecording and stays null until the first start.
     */
    private AnimationDrawable mVolumeAnim;
    /**
     * True while a too-short or failed message is on screen, so the hide queued by stopRecording
     * leaves it visible; startRecording clears it.
     */
    private boolean mStopAbnormal;

    /**
     * Each constructor inflates the layout and installs the touch listener through initViews.
     */
    public AudioInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AudioInputView(Context context) {
        super(context);
        initViews();
    }

    public AudioInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void cancelRecording() {
        post(new Runnable() {
            @Override
            public void run() {
                recording_icon.setImageResource(R.mipmap.ic_volume_dialog_cancel);
                recording_tips.setText(getContext().getString(R.string.up_cancle_send));
            }
        });
    }

    private void initViews() {
        mActivity = (AppCompatActivity) getContext();
        // Inflating with this view as root attaches the layout's children to this LinearLayout,
        // which the lookups below rely on.
        LinearLayout.inflate(mActivity, R.layout.audio_input_layout, this);
        mSendAudioButton = (Button) findViewById(R.id.chat_voice_input);
        voice_recording_view = findViewById(R.id.voice_recording_view);
        recording_icon = findViewById(R.id.recording_icon);
        recording_tips = findViewById(R.id.recording_tips);
        // Runs after the lookups because it sets the touch listener on mSendAudioButton.
        init();
    }

    /**
     * Picks one outcome, with failure checked first, then cancel, then length: success with
     * duration 0 gives RECORD_FAILED, a cancelled take of 3000 gives RECORD_CANCEL, 800 gives
     * RECORD_TOO_SHORT, and 1500 gives RECORD_STOP and an upload of the recorder's path.
     */
    private void recordComplete(boolean finish) {
        int duration = AudioRecorder.getInstance().getDuration();
        LogLantedor.i(TAG, "recordComplete duration:" + duration);
        if (!finish || duration == 0) {
            onRecordStatusChanged(RecordStatus.RECORD_FAILED);
        } else if (mAudioCancel) {
            onRecordStatusChanged(RecordStatus.RECORD_CANCEL);
        } else if (duration < 1000) {
            onRecordStatusChanged(RecordStatus.RECORD_TOO_SHORT);
        } else {
            onRecordStatusChanged(RecordStatus.RECORD_STOP);
            uploadAudio(AudioRecorder.getInstance().getPath());
        }
    }

    private void startRecording() {
        // Cleared at once, not in the posted block, so a stop later in this gesture can hide the
        // overlay again.
        mStopAbnormal = false;
        post(new Runnable() {
            @Override
            public void run() {
                // Stops any playback on the shared recorder before the overlay appears.
                AudioRecorder.getInstance().stopPlay();
                voice_recording_view.setVisibility(VISIBLE);
                recording_icon.setImageResource(R.drawable.recording_volume);
                // The cast requires recording_volume to be an animation drawable.
                mVolumeAnim = (AnimationDrawable) recording_icon.getDrawable();
                mVolumeAnim.start();
                recording_tips.setTextColor(Color.WHITE);
                recording_tips.setText(getContext().getString(R.string.down_cancle_send));
            }
        });
    }

    private void stopAbnormally(final int status) {
        // Set before posting so the hide that stopRecording queues 500 ms after release sees it
        // and leaves the message up.
        mStopAbnormal = true;

        post(new Runnable() {
            @Override
            public void run() {
                mVolumeAnim.stop();
                recording_icon.setImageResource(R.mipmap.ic_volume_dialog_length_short);
                recording_tips.setTextColor( Color.WHITE);
                if (status == RecordStatus.RECORD_TOO_SHORT) {
                    recording_tips.setText(getContext().getString(R.string.say_time_short));
                } else {
                    recording_tips.setText(getContext().getString(R.string.record_fail));
                }
            }
        });

        // The error stays up for one second, and then this hides the overlay instead of
        // stopRecording.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                voice_recording_view.setVisibility(GONE);
            }
        }, 1000);
    }

    /**
     * Hides the overlay 500 ms later unless an error message is showing. RECORD_STOP is sent both on release and after a successful
     * recording, so this may run twice, which has no further effect.
     */
    private void stopRecording() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mVolumeAnim != null) {
                    mVolumeAnim.stop();
                }
                if (!mStopAbnormal) {
                    voice_recording_view.setVisibility(GONE);
                }
            }
        }, 500);
    }

    private void uploadAudio(String path) {
        // Both results are only logged, and nothing is shown to the user.
        AudioUploader.INSTANCE.uploadFile(path, new AudioUploader.UploadCallback() {
            @Override
            public void success(String path) {
                LogLantedor.i(TAG, "success------------" + path);

            }

            @Override
            public void failed(ResponseInfo info, String response) {
                LogLantedor.i(TAG, "success------------" + response);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        mSendAudioButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogLantedor.i(TAG, "mSendAudioButton onTouch action:" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press starts out as cancelled; the first move within 100 pixels clears
                        // that and sends RECORD_START again, which re-runs startRecording.
                        mAudioCancel = true;
                        mStartRecordY = event.getY();
                        onRecordStatusChanged(RecordStatus.RECORD_START);
                        mSendAudioButton.setText(LantedorApplication.sAppContext.getString(R.string.release_end));
                        // The recorder reports its result through this callback once it stops, and
                        // that leads to recordComplete.
                        AudioRecorder.getInstance().startRecord(new AudioRecorder.RecordCallback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                recordComplete(success);
                            }
                        });
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release more than 100 pixels above the press cancels: a press at y=400
                        // and release at y=250 gives -150, so the take is discarded. Assigned
                        // before stopRecord so the completion callback reads this value.
                        mAudioCancel = (event.getY() - mStartRecordY) < -100;
                        onRecordStatusChanged(RecordStatus.RECORD_STOP);
                        AudioRecorder.getInstance().stopRecord();
                        mSendAudioButton.setText(LantedorApplication.sAppContext.getString(R.string.hold_say));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While the finger stays above the threshold, every move event sends the
                        // cancel hint again.
                        if ((event.getY() - mStartRecordY) < -100) {
                            mAudioCancel = true;
                            onRecordStatusChanged(RecordStatus.RECORD_CANCEL);
                        } else {
                            if (mAudioCancel) {
                                onRecordStatusChanged(RecordStatus.RECORD_START);
                            }
                            mAudioCancel = false;
                        }
                        mSendAudioButton.setText(LantedorApplication.sAppContext.getString(R.string.release_end));
                        break;
                }
                // Returning false lets the button's own touch handling run as well.
                return false;
            }

        });
    }

    /**
     * Only passes the view to analytics click tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Statuses other than the five in RecordStatus are ignored.
     */
    public void onRecordStatusChanged(int status) {
        LogLantedor.i(TAG, "onRecordStatusChanged: " + status);
        switch (status) {
            case RecordStatus.RECORD_START:
                startRecording();
                break;
            case RecordStatus.RECORD_STOP:
                stopRecording();
                break;
            case RecordStatus.RECORD_CANCEL:
                cancelRecording();
                break;
            case RecordStatus.RECORD_TOO_SHORT:
            case RecordStatus.RECORD_FAILED:
                stopAbnormally(status);
                break;
        }
    }

    /**
     * TOO_SHORT and FAILED share one handler, which picks the message by value.
     */
    public interface RecordStatus {
        int RECORD_START = 1;
        int RECORD_STOP = 2;
        int RECORD_CANCEL = 3;
        int RECORD_TOO_SHORT = 4;
        int RECORD_FAILED = 5;
    }
}
