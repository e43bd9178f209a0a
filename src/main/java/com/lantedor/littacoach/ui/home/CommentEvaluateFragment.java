/*
 * Shows one room and user's class review (duration, action counts and a grid of highlight
 * pictures) and lets the user attach a voice note before submitting. Pressing and holding the
 * record icon drives AudioRecorder, while MessageHandler2 ticks the on-screen timer, animates the
 * overlay and times out the waiting dialog. A finished recording is uploaded, and its returned URL
 * is prepared in a MediaPlayer for playback and duration display. Submitting sends the IDs of
 * highlights marked "1" together with the audio URL and duration, and on success notifies
 * OnNextClickListener. mHandler is created in initView and set to null in onDestroy, and
 * asynchronous callbacks check it to learn whether the fragment is still alive.
 */
package com.lantedor.littacoach.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.permission.PermissionManager;
import com.common.business.ui.AppExecutors;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorBaseFragment;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.audio.AudioRecorder;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.HighlightsResponse;
import com.lantedor.littacoach.ui.course.bean.ClassReviewRsp;
import com.lantedor.littacoach.ui.course.view.CenteredDialog;
import com.lantedor.littacoach.ui.home.adapter.ClassPictureAdapter;
import com.lantedor.littacoach.ui.home.api.FitnessCommentApi;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.task.MediaUploader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class CommentEvaluateFragment extends LantedorBaseFragment {

    private final static String TAG = "ClassCommentFragment";

    /**
     * 发起录音
     */
    private static final int MSG_RECORD_START = 0x001;
    /**
     * These codes serve both as Handler message types and as status values for
     * onRecordStatusChanged, where they mean different things: as a status, MSG_UPDATE_TIME stops
     * recording and MSG_RECORD_STOP shows the cancel state.
     */
    private static final int MSG_UPDATE_TIME = 0x002;
    private static final int MSG_RECORD_STOP = 0x003;
    private static final int MSG_RECORD_HIDE_VIEW = 0x004;
    private static final int MSG_SHOW_WAITING_DIALOG = 0x005;
    private static final int MSG_DELAY_CLOSE_WAITING_DIALOG = 0x006;

    /**
     * Set on finger release when the finger ends more than 100 px above where it went down;
     * recordComplete then drops the recording instead of uploading it.
     */
    private boolean mAudioCancel;
    /**
     * True only once the current MediaPlayer has finished prepareAsync; playback clicks are
     * refused until then.
     */
    private boolean mIsAudioPrepare;
    /**
     * Sent with the save request; whole seconds after a successful prepare, and "0" after
     * deletion.
     */
    private String mVoiceDuration;
    /**
     * Remote URL of the voice note, either loaded with the review or returned by the upload; empty
     * means no note.
     */
    private String mAudioUrl;
    /**
     * Seconds shown on the recording overlay, reset to 0 for each press and raised by one on each
     * one-second tick.
     */
    private int mRecordTime;
    /**
     * Y position of ACTION_DOWN, used as the baseline for the slide-up-to-cancel distance.
     */
    private float mStartRecordY;
    /**
     * Gates the record touch handler; set by checkPermission and its callbacks.
     */
    private boolean mIsHaveVoicePermission;

    private RecyclerView rv_high_lights_list;
    private TextView tv_course_time;
    private TextView tv_course_count;
    private TextView tv_perfect_count;
    private TextView tv_high_lights_empty;
    private NestedScrollView sv_content;

    private RelativeLayout rl_record_item;
    private TextView tv_record_content;
    private TextView tv_delete_record;

    private RelativeLayout rl_to_record;
    private ImageView iv_to_record;

    private LinearLayout voice_recording_view;
    private TextView recording_time;
    private ImageView recording_icon;
    private TextView recording_tips;
    private Button btn_submit;
    private MediaPlayer mMediaPlayer;

    private AnimationDrawable mVolumeAnim;

    /**
     * Created in initView and set to null in onDestroy; recordComplete and the upload callbacks
     * treat null as the fragment being gone.
     */
    private MessageHandler2 mHandler = null;

    private Activity mActivity;

    private ClassPictureAdapter mPicAdapter;
    /**
     * Replaced by the server's highlight list in refreshData, so it can become null; doNext reads
     * the mark of each entry.
     */
    private List<HighlightsResponse.HighlightsModel> mPicList = new ArrayList<>();
    /**
     * At most one waiting dialog is kept, because showWaitingDialog dismisses any previous one
     * first.
     */
    private CenteredDialog mDialogWaiting;
    private OnNextClickListener mOnNextClickListener;
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;
    private String mRoomId;
    private String mUserId;

    /**
     * Stores the room and user IDs in the arguments bundle so they survive fragment re-creation;
     * onCreate reads them back under the same keys.
     */
    public static CommentEvaluateFragment newInstance(String roomId, String userId) {
        CommentEvaluateFragment fragment = new CommentEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("bundle_room_id", roomId);
        args.putString("bundle_promotion_user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRoomId = getArguments().getString("bundle_room_id");
            mUserId = getArguments().getString("bundle_promotion_user_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = getActivity();
        View layoutView = inflater.inflate(R.layout.fragment_comment_evaluate, container, false);
        // initView must run before checkPermission, which uses the permission dialog built there,
        // and before initData, whose callbacks write into the views found there.
        initView(layoutView);
        initRecyclerView();
        checkPermission();
        initData();
        return layoutView;
    }

    private void initData() {
        refreshData();
    }

    private void initView(View rootView) {
        sv_content = rootView.findViewById(R.id.sv_content);
        tv_course_time = rootView.findViewById(R.id.tv_course_time);
        tv_course_count = rootView.findViewById(R.id.tv_course_count);
        tv_perfect_count = rootView.findViewById(R.id.tv_perfect_count);
        rv_high_lights_list = rootView.findViewById(R.id.rv_high_lights_list);
        tv_high_lights_empty = rootView.findViewById(R.id.tv_high_lights_empty);
        rl_record_item = rootView.findViewById(R.id.rl_record_item);
        tv_record_content = rootView.findViewById(R.id.tv_record_content);
        tv_delete_record = rootView.findViewById(R.id.tv_delete_record);
        rl_to_record = rootView.findViewById(R.id.rl_to_record);
        iv_to_record = rootView.findViewById(R.id.iv_to_record);
        voice_recording_view = rootView.findViewById(R.id.voice_recording_view);
        recording_time = rootView.findViewById(R.id.recording_time);
        recording_icon = rootView.findViewById(R.id.recording_icon);
        recording_tips = rootView.findViewById(R.id.recording_tips);
        btn_submit = rootView.findViewById(R.id.btn_submit);

        // Clicks on these views go to onClick, which dispatches on the view ID.
        tv_record_content.setOnClickListener(this);
        tv_delete_record.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initRecyclerView();

        initRecordListener();
        // Built with the no-argument constructor on the thread running onCreateView, so its
        // messages, including the timer ticks, run on that thread's Looper.
        mHandler = new MessageHandler2(this);
        // Explanation dialog kept on screen while the record-audio permission request is pending;
        // checkPermission shows and hides it.
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(getActivity());
        mHuaweiPermissionsDialog.setTitle(getString(R.string.permission_record_dialog_title));
        mHuaweiPermissionsDialog.setDesc(getString(R.string.permission_record_storage_dialog_desc));
    }

    private void initRecyclerView() {
        mPicAdapter = new ClassPictureAdapter(getActivity(), true);
        // Three highlight pictures per row; nested scrolling is off so the grid scrolls together
        // with the surrounding NestedScrollView.
        GridLayoutManager recyclerViewLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_high_lights_list.setLayoutManager(recyclerViewLayoutManager);
        rv_high_lights_list.setNestedScrollingEnabled(false);
        rv_high_lights_list.setHasFixedSize(true);
        rv_high_lights_list.setAdapter(mPicAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages stops the one-second tick loop and the dialog timeout, and
        // the null tells late upload and recorder callbacks to do nothing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        hideWaitingDialog();
        releasePlayer();
    }

    /**
     * Loads the review and fills the screen. On error or failure the whole content is hidden, and
     * a response not marked as success or without data leaves the views as they are.
     */
    public void refreshData() {
        final okhttp3.Call request = FitnessCommentApi.getCommentInfo(mRoomId, mUserId, new ApiCallback<ClassReviewRsp>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                sv_content.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request resp) {
                super.onFailure(request, callback, resp);
                sv_content.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ClassReviewRsp response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    sv_content.setVisibility(View.VISIBLE);
                    ClassReviewRsp.ClassReviewData data = response.getData();

                    // An empty duration becomes "0"; the value is parsed as a long and formatted
                    // by DateTimeUtils.formatSecondToHourStr. Long.parseLong throws on a
                    // non-numeric value.
                    long duration = Long.parseLong(TextUtils.isEmpty(data.getDuration()) ? "0" : data.getDuration());
                    tv_course_time.setText(DateTimeUtils.formatSecondToHourStr(duration));
                    // Counts are shown as given with a "个" suffix, and "0" replaces an empty
                    // value, so "12" becomes "12 个".
                    tv_course_count.setText(String.format("%1$s 个", TextUtils.isEmpty(data.getActionSum()) ? "0" : data.getActionSum()));
                    tv_perfect_count.setText(String.format("%1$s 个", !TextUtils.isEmpty(data.getPerfectActionCount()) ? data.getPerfectActionCount() : "0"));
                    // A null or empty list shows the empty text and clears the adapter with a
                    // fresh list.
                    mPicList = data.getInClassHighlights();

                    if (StringUtils.isNotNullOrZeroSize(mPicList)) {
                        rv_high_lights_list.setVisibility(View.VISIBLE);
                        tv_high_lights_empty.setVisibility(View.GONE);
                        mPicAdapter.setList(mPicList);
                    } else {
                        rv_high_lights_list.setVisibility(View.GONE);
                        tv_high_lights_empty.setVisibility(View.VISIBLE);
                        mPicAdapter.setList(new ArrayList<>());
                    }

                    // Prepares the stored voice note so its real length replaces the duration
                    // shown; with no URL the record views are left unchanged.
                    mAudioUrl = data.getVoiceUrl();
                    mVoiceDuration = data.getVoiceDuration();
                    initAudio();
                }
            }
        });
        pend(request);
    }

    /**
     * Swaps the record button for the saved-note row, showing the seconds followed by a double
     * prime.
     */
    private void showRecordContent(String duration) {
        rl_to_record.setVisibility(View.GONE);
        rl_record_item.setVisibility(View.VISIBLE);
        tv_record_content.setText(String.format("%1$s ″", duration));
    }

    private void hideRecordContent() {
        rl_to_record.setVisibility(View.VISIBLE);
        rl_record_item.setVisibility(View.GONE);
    }

    /**
     * Replaces any previous player with a new one that prepares the URL asynchronously. The result
     * reaches the screen only through showAudioDuration, called from the prepared or error
     * listener, or from the catch block if setDataSource throws.
     */
    private void initAudio() {
        if (TextUtils.isEmpty(mAudioUrl)) {
            return;
        }
        releasePlayer();
        try {
            mIsAudioPrepare = false;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mAudioUrl);
            mMediaPlayer.setOnPreparedListener(mp -> {
                mIsAudioPrepare = true;
                int duration = mp.getDuration();
                // getDuration is in milliseconds, and anything under one second counts as no
                // audio, so 800 ms hides the note row while 4500 ms shows it.
                showAudioDuration(duration >= 1000 ? duration : 0);
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // An error after a successful prepare keeps the row visible; returning false lets
                // MediaPlayer go on to its completion listener, and none is set here.
                if (!mIsAudioPrepare) {
                    showAudioDuration(0);
                }
                return false;
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            mIsAudioPrepare = false;
            showAudioDuration(0);
        }
    }

    /**
     * Zero or less hides the note. Otherwise milliseconds are cut to whole seconds by integer
     * division, so 4500 becomes "4", which also overwrites mVoiceDuration for the next save.
     */
    private void showAudioDuration(int audioDurationInt) {
        if (audioDurationInt <= 0) {
            hideRecordContent();
        } else {
            mVoiceDuration = String.valueOf(audioDurationInt / 1000);
            showRecordContent(mVoiceDuration);
        }
    }

    /**
     * Builds the save request from the current state. Only highlights whose mark equals "1" add
     * their record ID, widened to long, and the audio URL and duration are sent as they stand:
     * empty and "0" if the note was deleted. The loading dialog is hidden on every outcome, and
     * only success moves on through updateNext.
     */
    private void doNext() {
        showLoadingDialog();
        List<Long> imgItems = new ArrayList();
        if (StringUtils.isNotNullOrZeroSize(mPicList)) {
            for (HighlightsResponse.HighlightsModel model : mPicList) {
                if (model != null && TextUtils.equals("1", model.getMark())) {
                    imgItems.add((long) model.getHighlightEventRecordId());
                }
            }
        }

        final okhttp3.Call request = FitnessCommentApi.saveCommentInfo(mRoomId, mUserId, imgItems, mAudioUrl, mVoiceDuration, new ApiCallback<BaseResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request resp) {
                super.onFailure(request, callback, resp);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                hideLoadingDialog();
                updateNext();
            }
        });
        pend(request);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_re_record:
            case R.id.tv_delete_record:
                // Clearing the URL and duration makes the next save carry no voice note, and
                // releasing the player nulls it, which blocks playback clicks until a new note is
                // prepared.
                mAudioUrl = "";
                mVoiceDuration = "0";
                releasePlayer();
                hideRecordContent();
                break;

            case R.id.tv_record_content:
                // A missing or unprepared player only shows a toast. This early return records the
                // click itself because it skips the tracking call at the end.
                if (!mIsAudioPrepare || mMediaPlayer == null) {
                    ToastUtils.showLong("正在准备语音");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The same row toggles between pause and start; start after pause resumes from the
                // paused position.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.start();
                }
                break;

            case R.id.btn_submit:
                doNext();
                break;

            default:
                break;
        }
        // Reports the click to the analytics SDK after the action has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Does nothing when no player exists; after release the field is nulled so the click handler
     * and updateNext see no player.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Press and hold records, sliding up more than 100 px switches to cancel, and releasing stops.
     * Every event is consumed by returning true, so this view keeps receiving the whole gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initRecordListener() {
        iv_to_record.setOnTouchListener((v, event) -> {
            LogUtils.i(TAG, "mSendAudioButton onTouch action:" + event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without permission, a press only re-runs checkPermission, which asks again
                    // or offers the settings prompt, and the rest of the gesture is ignored.
                    if (!mIsHaveVoicePermission) {
                        checkPermission();
                        return true;
                    }
                    mStartRecordY = event.getY();
                    // Keeps the scrolling parent from taking over the gesture when the finger
                    // moves, which would deliver ACTION_CANCEL in the middle of a recording.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Order matters here. The overlay is shown, the counter reset and stale tick
                    // messages removed before MSG_RECORD_START starts the animation and the first
                    // one-second tick. AudioRecorder calls recordComplete back when the recording
                    // ends.
                    onRecordStatusChanged(MSG_RECORD_START);
                    resetRecordsetTime();
                    mHandler.sendEmptyMessage(MSG_RECORD_START);
                    AudioRecorder.getInstance().startRecord(isSuccess -> {
                        recordComplete(isSuccess);
                    });
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (!mIsHaveVoicePermission) {
                        return true;
                    }
                    // Y grows downward, so a negative difference means upward movement. From a
                    // start at 500 px, a move to 380 gives -120 and switches to the cancel look,
                    // and moving back below 400 restores the recording look.
                    if (event.getY() - mStartRecordY < -100) {
                        onRecordStatusChanged(MSG_RECORD_STOP);
                    } else {
                        onRecordStatusChanged(MSG_RECORD_START);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (!mIsHaveVoicePermission) {
                        return true;
                    }
                    // Decided from the release position alone, so sliding up and back down before
                    // releasing still keeps the recording.
                    mAudioCancel = event.getY() - mStartRecordY < -100;
                    // As a status, MSG_UPDATE_TIME posts MSG_RECORD_STOP, which stops the volume
                    // animation and hides the overlay.
                    onRecordStatusChanged(MSG_UPDATE_TIME);
                    AudioRecorder.getInstance().stopRecord();
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    if (!mIsHaveVoicePermission) {
                        return true;
                    }
                    // Other actions only hand touch interception back to the parent.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return true;
        });
    }

    /**
     * 录制结果
     *
     * @param isSuccess 录制是否成功
     */
    private void recordComplete(boolean isSuccess) {
        // A null handler means onDestroy has already run, so a recorder callback arriving late
        // changes nothing.
        if (mHandler == null) {
            return;
        }
        // Stops the one-second tick loop before the final duration is read.
        removeRecordMsg();
        int duration = AudioRecorder.getInstance().getDuration();
        // Holds the recorder's raw value until the uploaded audio is prepared in initAudio, which
        // replaces it with whole seconds.
        mVoiceDuration = String.valueOf(duration);
        LogUtils.i(TAG, "recordComplete duration:" + duration);
        // The checks run in order. A failure or zero length is status 5 and shows the failure
        // text, a cancel gesture shows the cancel look, and anything below 3000 is status 4 and
        // shows the too-short text. Only a recording that passes all three is uploaded.
        if (!isSuccess
                || duration == 0) {
            onRecordStatusChanged(MSG_RECORD_HIDE_VIEW + 1);
            return;
        }
        if (mAudioCancel) {
            onRecordStatusChanged(MSG_RECORD_STOP);
            return;
        }
        if (duration < 3000) {
            onRecordStatusChanged(MSG_RECORD_HIDE_VIEW);
            return;
        }

        // Hides the overlay again through the MSG_RECORD_STOP message before the upload starts.
        onRecordStatusChanged(MSG_UPDATE_TIME);
        uploadAudio(AudioRecorder.getInstance().getPath());
    }

    /**
     * Maps a status to its visual change. The start, cancel and abnormal cases switch to the UI
     * thread through AppExecutors, and the stop case goes through mHandler, so each change lands
     * on the right thread whichever thread calls in.
     */
    public void onRecordStatusChanged(int status) {
        LogUtils.i(TAG, "onRecordStatusChanged: " + status);
        switch (status) {
            // 开始录制音频
            case MSG_RECORD_START:
                startRecording();
                break;

            // 停止录制音频
            case MSG_UPDATE_TIME:
                mHandler.sendEmptyMessage(MSG_RECORD_STOP);
                break;
            // 取消发送音频
            case MSG_RECORD_STOP:
                cancelRecording();
                break;
            //这儿是录音不成功的状态：4 录音太短，5 录音失败
            case MSG_RECORD_HIDE_VIEW:
            case MSG_RECORD_HIDE_VIEW + 1:
                stopAbnormally(status);
                break;
            default:
                break;
        }
    }

    /**
     * The reset is posted rather than run directly, so it is queued ahead of the MSG_RECORD_START
     * sent right after it. Removing stale start and tick messages from an earlier press keeps two
     * tick loops from running at once.
     */
    private void resetRecordsetTime() {
        mHandler.post(() -> {
            mRecordTime = 0;
            recording_time.setText(String.format("%02d", mRecordTime));
        });
        removeRecordMsg();
    }

    /**
     * Removing MSG_UPDATE_TIME ends the tick loop, since each tick schedules only the next one.
     */
    private void removeRecordMsg() {
        mHandler.removeMessages(MSG_RECORD_START);
        mHandler.removeMessages(MSG_UPDATE_TIME);
    }

    private void updateRecordTime() {
        // Called once per second by the handler; "%02d" pads to two digits, so 7 shows as "07"
        // while 125 stays "125".
        mRecordTime++;
        recording_time.setText(String.format("%02d", mRecordTime));
    }

    private void startRecording() {
        AppExecutors.getInstance().runOnUiThread(() -> {
            // Stops any playback by the recorder before the overlay returns to its grey recording
            // look; this runs again on every ACTION_MOVE that stays within 100 px.
            AudioRecorder.getInstance().stopPlay();
            voice_recording_view.setVisibility(View.VISIBLE);
            voice_recording_view.setBackgroundResource(R.drawable.bg_878f99_r15_shape);
            recording_tips.setTextColor(Color.WHITE);
            recording_tips.setText(getContext().getString(R.string.down_cancle_send));
        });
    }

    private void cancelRecording() {
        // Switches the overlay to the red cancel look with the release-to-cancel text; the overlay
        // stays visible.
        AppExecutors.getInstance().runOnUiThread(() -> {
            recording_tips.setText(getContext().getString(R.string.up_cancle_send));
            voice_recording_view.setBackgroundResource(R.drawable.bg_f06d69_r15_shape);
        });
    }

    private void startAnimal() {
        // The recording_volume drawable must be an animation list, because it is cast to
        // AnimationDrawable and restarted on each press.
        recording_icon.setImageResource(R.drawable.recording_volume);
        mVolumeAnim = (AnimationDrawable) recording_icon.getDrawable();
        mVolumeAnim.start();
    }

    private void stopRecording() {
        if (mVolumeAnim != null) {
            mVolumeAnim.stop();
        }
        voice_recording_view.setVisibility(View.GONE);
    }

    /**
     * Shows the too-short or failure message on the overlay, with an extra toast for too short,
     * then hides the overlay one second later through MSG_RECORD_HIDE_VIEW. The icon stays
     * replaced until startAnimal sets the volume animation again.
     */
    private void stopAbnormally(int status) {
        AppExecutors.getInstance().runOnUiThread(() -> {
            if (mVolumeAnim != null) {
                mVolumeAnim.stop();
            }
            recording_icon.setImageResource(R.mipmap.ic_volume_dialog_length_short);
            recording_tips.setTextColor(Color.WHITE);
            if (status == MSG_RECORD_HIDE_VIEW) {
                recording_tips.setText(getContext().getString(R.string.say_time_short));
                ToastUtils.showShort(getContext().getString(R.string.say_time_short));
            } else {
                recording_tips.setText(getContext().getString(R.string.record_fail));
            }
        });
        mHandler.sendEmptyMessageDelayed(MSG_RECORD_HIDE_VIEW, 1000);
    }

    /**
     * The waiting dialog is shown through the handler, which also schedules its ten-second
     * timeout. Both upload callbacks switch to the UI thread, check that the fragment is still
     * alive, cancel that timeout and hide the dialog.
     */
    private void uploadAudio(String path) {
        mHandler.sendEmptyMessage(MSG_SHOW_WAITING_DIALOG);
        MediaUploader.getInstance().uploadAudioMedia(mActivity, path, new MediaUploader.UploadListener() {
            @Override
            public void onUploadError(String msg) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    if (mHandler == null) {
                        return;
                    }
                    LogUtils.i(TAG, "success------------" + msg);
                    // A failed upload clears the URL, so a save made before recording again sends
                    // no audio.
                    mAudioUrl = "";
                    ToastUtils.showLong("上传失败，请重新录制");
                    mHandler.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG);
                    hideWaitingDialog();
                });
            }

            @Override
            public void onUploadSuccess(String url) {
                AppExecutors.getInstance().runOnUiThread(() -> {
                    if (mHandler == null) {
                        return;
                    }
                    // The uploaded URL is prepared like a loaded note, so the displayed length and
                    // mVoiceDuration come from the remote file rather than from the recorder.
                    mAudioUrl = url;
                    initAudio();
                    LogUtils.i(TAG, "success------------" + url);
                    mHandler.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG);
                    hideWaitingDialog();
                });
            }
        });
    }

    public void showWaitingDialog() {
        // Dismisses any earlier dialog and restarts the timeout, so repeated calls leave one
        // dialog that closes 10,000 ms after the latest call unless hidden sooner. It cannot be
        // cancelled by the back button or an outside touch.
        hideWaitingDialog();
        mHandler.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG);
        mHandler.sendEmptyMessageDelayed(MSG_DELAY_CLOSE_WAITING_DIALOG, 10 * 1000);
        View view = View.inflate(mActivity, R.layout.dialog_waiting, null);
        mDialogWaiting = new CenteredDialog(mActivity, view, R.style.CustomDialogRoundDialog);
        mDialogWaiting.show();
        mDialogWaiting.setCancelable(false);
    }

    /**
     * Does nothing when no dialog exists; nulling the field lets repeated calls, such as the one
     * from onDestroy, pass without effect.
     */
    public void hideWaitingDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

    /**
     * Holds the fragment weakly so delayed messages in the queue do not keep a destroyed fragment
     * in memory, and messages that arrive after it is collected are ignored. MSG_RECORD_START and
     * each MSG_UPDATE_TIME schedule the next tick one second later, forming a loop that only
     * removeRecordMsg or onDestroy ends.
     */
    private static class MessageHandler2 extends Handler {

        private final WeakReference<CommentEvaluateFragment> activityWeakReference;

        public MessageHandler2(CommentEvaluateFragment activity) {
            activityWeakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CommentEvaluateFragment activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_RECORD_START:
                        activity.startAnimal();
                        sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);

                        break;
                    case MSG_UPDATE_TIME:
                        activity.updateRecordTime();
                        sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
                        break;
                    case MSG_RECORD_STOP:
                        activity.stopRecording();
                        break;
                    case MSG_RECORD_HIDE_VIEW:
                        activity.voice_recording_view.setVisibility(View.GONE);
                        break;
                    case MSG_SHOW_WAITING_DIALOG:
                        activity.showWaitingDialog();
                        break;
                    case MSG_DELAY_CLOSE_WAITING_DIALOG:
                        activity.hideWaitingDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Pauses any playing note before notifying the listener; without a listener, only the pause
     * happens.
     */
    private void updateNext() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        if (mOnNextClickListener != null) {
            mOnNextClickListener.onNextClick();
        }
    }

    /**
     * If the permission is already granted, the flag is set at once; otherwise the explanation
     * dialog stays up while the system request runs.
     */
    private void checkPermission() {
        if (PermissionManager.checkHasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
            mIsHaveVoicePermission = true;
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(mActivity, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    mHuaweiPermissionsDialog.hide();
                    mIsHaveVoicePermission = true;
                }

                @Override
                public void onDenied(List<String> allPermissions) {
                    // On Android 11 and above, a denial callback is checked against the actual
                    // permission state and treated as granted if the permission is held.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionManager.checkHasPermission(mActivity, Manifest.permission.RECORD_AUDIO)) {
                        mHuaweiPermissionsDialog.hide();
                        mIsHaveVoicePermission = true;
                    } else {
                        // Otherwise recording stays blocked, and a prompt offers to open the app's
                        // system detail page; either choice hides the explanation dialog.
                        mIsHaveVoicePermission = false;
                        showDialog(getString(R.string.permission_record_storage_remind_title),
                                "", "去开启", "取消", false, new ConfirmListener() {
                                    @Override
                                    public void onCancel() {
                                        mHuaweiPermissionsDialog.hide();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        mHuaweiPermissionsDialog.hide();
                                        DeviceUtils.jumpToAppDetail(mActivity);
                                    }
                                });
                    }
                }
            }, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Implemented by the host to move on; fired only after a successful save in doNext.
     */
    interface OnNextClickListener {
        void onNextClick();
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setOnNextClickListener(OnNextClickListener onNextClickListener) {
        mOnNextClickListener = onNextClickListener;
    }
}
