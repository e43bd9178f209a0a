/*
 * Lets a coach review one class room: it loads the room's comment data, shows the class time,
 * group and count figures, and lets the coach pick good and weak actions from candidate lists,
 * write a suggestion and hold a button to record a voice note. onCreateView reads roomId, binds
 * views and calls initData, whose callbacks fill the shared lists and fields and end in setData. A
 * hold on tv_to_record drives AudioRecorder, while ClassCommentHandler runs the timer, animation
 * and waiting dialog on the main looper. A finished recording is uploaded, its URL replaces
 * audioUrl and the MediaPlayer is re-prepared to show its length. doNext checks the inputs,
 * submits everything and hands the returned comment to onNextClickListener.
 */
package com.lantedor.littacoach.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseFragment;
import com.common.business.ui.AppExecutors;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.audio.AudioUploader;
import com.lantedor.littacoach.ui.course.adapter.ActionCommentAdapter;
import com.lantedor.littacoach.ui.course.bean.CommentAction;
import com.lantedor.littacoach.ui.course.view.ActionCommentDialog;
import com.lantedor.littacoach.ui.course.view.CenteredDialog;
import com.qiniu.android.http.ResponseInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Expects a "roomId" string argument; the host registers an onNextClickListener to receive the
 * comment returned after a successful submit.
 */
public class ClassCommentFragment extends BaseFragment {
    private static final String TAG = "ClassCommentFragment";

    private TextView tv_course_time;
    private TextView tv_course_group;
    private TextView tv_course_count;
    private TextView tv_good_action_choose;
    private TextView tv_good_empty;
    private RecyclerView rv_good_action;
    private TextView tv_bad_empty;
    private TextView tv_bad_action_choose;
    private RecyclerView rv_bad_action;
    private EditText et_suggest;
    private Button btn_submit;

    private Activity activity;
    /**
     * Set by the host through setOnNextClickListener; when it is null, a successful submit only
     * pauses playback.
     */
    private onNextClickListener onNextClickListener;
    /**
     * Candidate lists feed the chooser dialog; the matching checked lists are what the
     * RecyclerViews show and what doNext submits.
     */
    private List<CommentAction> goodActionList = new ArrayList<>();
    private List<CommentAction> goodActionCheckedList = new ArrayList<>();
    private List<CommentAction> badActionList = new ArrayList<>();
    private List<CommentAction> badActionCheckedList = new ArrayList<>();
    private ActionCommentDialog actionCommentDialog;

    /**
     * what codes for ClassCommentHandler; each is handled in its handleMessage switch.
     */
    private static final int MSG_RECORD_START = 1;
    private static final int MSG_UPDATE_TIME = 2;
    private static final int MSG_RECORD_STOP = 3;
    private static final int MSG_RECORD_HIDE_VIEW = 4;
    private static final int MSG_SHOW_WAITING_DIALOG = 5;
    private static final int MSG_DELAY_CLOSE_WAITING_DIALOG = 6;

    // 录音状态
    private static final int RECORD_PREPAIR = 1;
    /**
     * Status codes passed to onRecordStatusChanged, which maps each to overlay changes.
     */
    private static final int RECORD_PREPAIR_COMPLETED = 2;
    private static final int RECORD_CANCELED = 3;
    private static final int RECORD_DURATION_TOO_SHORT = 4;
    private static final int RECORD_ABNORMALLY = 5;

    private ImageView recording_icon;
    private TextView recording_time;
    private TextView tv_to_record;
    private TextView tv_record_content;
    private TextView tv_delete_record;
    private TextView tv_re_record;
    private LinearLayout voice_recording_view;
    private TextView recording_tips;
    /**
     * Set when the finger lifts; true when it ended more than 100 px above where it went down, and
     * recordComplete then treats the recording as canceled.
     */
    private boolean mAudioCancel;
    private MediaPlayer mediaPlayer;
    /**
     * Becomes true only in the MediaPlayer prepared callback; the play/pause tap checks it before
     * touching the player.
     */
    private boolean isAudioPrepare;
    /**
     * True when audioUrl came from this fragment's upload rather than from the server data; only
     * then does a failed preparation clear audioUrl.
     */
    private boolean audioFromUpload;
    private AnimationDrawable mVolumeAnim;
    /**
     * Y of the ACTION_DOWN event, the reference point for the 100 px upward cancel swipe.
     */
    private float mStartRecordY;
    //记录录制时间
    private int recordTime;
    private ActionCommentAdapter goodActionAdapter;
    private ActionCommentAdapter badActionAdapter;
    private String roomId;
    private String audioUrl;
    /**
     * voiceDuration holds whole seconds of the voice note as text; duration is the class duration
     * that tv_course_time divides by 60.
     */
    private String voiceDuration;
    private String duration;
    private String actionNum;
    private String actionSum;
    private CenteredDialog mDialogWaiting;
    /**
     * Created in initView and set to null in onDestroy; the recording and upload callbacks check
     * it for null so they stop once the fragment is destroyed.
     */
    private ClassCommentFragment.ClassCommentHandler handler = null;

    /**
     * Checks come in this order: each chosen good action needs content, then each chosen weak
     * action, then the suggestion text. The first failure shows a toast and returns. Empty checked
     * lists pass both loops.
     */
    private void doNext() {
        boolean notChooseGood = false;
        for (CommentAction good : goodActionCheckedList) {
            if (TextUtils.isEmpty(good.getContent())) {
                notChooseGood = true;
                break;
            }
        }
        if (notChooseGood) {
            ToastUtils.showLong("请填写完成较好的动作建议");
            return;
        }
        boolean notChooseBad = false;
        for (CommentAction bad : badActionCheckedList) {
            if (TextUtils.isEmpty(bad.getContent())) {
                notChooseBad = true;
                break;
            }
        }
        if (notChooseBad) {
            ToastUtils.showLong("请填写需要提升的动作建议");
            return;
        }
        if (TextUtils.isEmpty(et_suggest.getText().toString())) {
            ToastUtils.showLong("请填写给用户的训练建议");
            return;
        }
        // audioUrl can be an empty string here after a delete, a re-record or a failed upload, so
        // the voice note is optional for submission.
        pend(com.lantedor.littacoach.ui.home.api.CoachReportApi.INSTANCE.updateClassComment(roomId, duration, actionSum, actionNum, et_suggest.getText().toString(), audioUrl, voiceDuration, goodActionCheckedList, badActionCheckedList, new ApiCallback<com.lantedor.littacoach.ui.course.bean.UpdateClassCommentResult>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback error, Request netError) {
                super.onFailure(request, error, netError);
            }

            @Override
            public void onSuccess(com.lantedor.littacoach.ui.course.bean.UpdateClassCommentResult result) {
                // Only a non-null result with data reaches updateNext; otherwise, and in onError
                // and onFailure, which just delegate to super, nothing more happens.
                if (result == null || result.getData() == null) return;
                String comment = result.getData().getComment();
                updateNext(comment);

            }
        }));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cached for the adapters and dialogs built later.
        activity = getActivity();
        // Without arguments roomId stays null and is still passed to both API calls.
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }
        View view = inflater.inflate(R.layout.fragment_class_comment, container, false);
        // Views must be bound before the adapters are set up and before initData, because the
        // request callbacks write into those views and adapters.
        initView(view);
        initRecyclerView();
        initData();
        return view;
    }


    /**
     * Each list is replaced only when the server sends it non-empty, so an empty or missing list
     * keeps the current contents, initially empty. Every callback path ends in setData, so the
     * empty labels show even after an error.
     */
    private void initData() {
        pend(com.lantedor.littacoach.ui.home.api.CoachReportApi.INSTANCE.getClassComment(roomId, new ApiCallback<com.lantedor.littacoach.ui.course.bean.ClassReviewRsp>() {
            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                setData();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback error, Request netError) {
                super.onFailure(request, error, netError);
                setData();

            }

            @Override
            public void onSuccess(com.lantedor.littacoach.ui.course.bean.ClassReviewRsp result) {
                if (result != null && result.isSuccess() && result.getData() != null) {
                    com.lantedor.littacoach.ui.course.bean.ClassReviewRsp.ClassReviewData data = result.getData();
                    if (data.getCandidateGoodActionList() != null && data.getCandidateGoodActionList().size() > 0) {
                        goodActionList.clear();
                        goodActionList.addAll(data.getCandidateGoodActionList());
                    }
                    if (data.getGoodActionList() != null && data.getGoodActionList().size() > 0) {
                        goodActionCheckedList.clear();
                        goodActionCheckedList.addAll(data.getGoodActionList());
                    }
                    if (data.getCandidateBadActionList() != null && data.getCandidateBadActionList().size() > 0) {
                        badActionList.clear();
                        badActionList.addAll(data.getCandidateBadActionList());
                    }

                    if (data.getBadActionList() != null && data.getBadActionList().size() > 0) {
                        badActionCheckedList.clear();
                        badActionCheckedList.addAll(data.getBadActionList());
                    }
                    // Server-supplied defaults serve as the empty-section labels and as the hints
                    // for action content and the suggestion box.
                    tv_good_empty.setText(data.getDefGoodChoose());
                    tv_bad_empty.setText(data.getDefBadChoose());
                    goodActionAdapter.setHintContent(data.getDefGoodContent());
                    badActionAdapter.setHintContent(data.getDefBadContent());
                    et_suggest.setHint(data.getDefContent());
                    audioUrl = data.getVoiceUrl();
                    // Marks the URL as coming from the server, so a playback preparation failure
                    // hides the voice row but keeps the URL for submission.
                    audioFromUpload = false;
                    voiceDuration = data.getVoiceDuration();
                    duration = data.getDuration();
                    actionNum = data.getActionNum();
                    actionSum = data.getActionSum();
                    // For example, a duration of "754" becomes 754 / 60 = 12 and shows as "12";
                    // "300" shows as "05".
                    tv_course_time.setText(String.format("%02d", com.lantedor.littacoach.utils.StringUtils.parseLongByString(duration) / 60));
                    tv_course_group.setText(actionSum);
                    tv_course_count.setText(actionNum);
                    et_suggest.setText(data.getContent());
                    // Runs only on a successful response; the voice row is otherwise left as laid
                    // out.
                    initAudio();
                }
                setData();
            }
        }));
    }

    private void initRecyclerView() {
        goodActionAdapter = new ActionCommentAdapter(activity);
        badActionAdapter = new ActionCommentAdapter(activity);
        // A tap on an item re-runs the show/hide toggle for that section, using whether its
        // checked list has entries.
        goodActionAdapter.setOnItemClickListener(() -> showGoodsAction(goodActionCheckedList.size() > 0));
        badActionAdapter.setOnItemClickListener(() -> showBadAction(badActionCheckedList.size() > 0));


        // Both layout managers refuse vertical scrolling, and nested scrolling is turned off
        // below, so the lists do not scroll on their own.
        rv_good_action.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_bad_action.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_good_action.setNestedScrollingEnabled(false);
        rv_bad_action.setNestedScrollingEnabled(false);
        rv_good_action.setAdapter(goodActionAdapter);
        rv_bad_action.setAdapter(badActionAdapter);

    }

    /**
     * 准备语音播放器并显示语音时长
     */
    private void initAudio() {
        // With no URL nothing is prepared, and any existing player and the voice row are left
        // untouched.
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        // Releases any earlier player first, so only one MediaPlayer exists at a time.
        releasePlayer();
        try {
            isAudioPrepare = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setOnPreparedListener(mp -> {
                isAudioPrepare = true;
                showAudioDuration(mp.getDuration());
            });
            // Only an error before preparation hides the row; returning false lets MediaPlayer go
            // on to its completion handling as the Android API defines.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                if (!isAudioPrepare) {
                    showAudioDuration(0);
                }
                return false;
            });
            // prepareAsync() returns at once; the result arrives through the listeners above.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            isAudioPrepare = false;
            showAudioDuration(0);
        }
    }

    private void showAudioDuration(int duration) {
        // Lengths under 1000 ms are treated as no recording and the voice row is hidden. A failed
        // preparation passes 0, with the same result, and drops an uploaded URL.
        duration = duration < 1000 ? 0 : duration;
        if (duration <= 0) {
            if (audioFromUpload) {
                audioUrl = "";
            }
            hideRecordContent();
        } else {
            voiceDuration = String.valueOf(duration / 1000);
            showRecordContent(voiceDuration);
        }
    }


    /**
     * Registers the fragment as click listener for six views; tv_to_record gets a touch listener
     * instead, so it is not in onClick. The handler is created last, after every view it drives is
     * bound.
     */
    private void initView(View view) {
        tv_course_time = view.findViewById(R.id.tv_course_time);
        tv_course_group = view.findViewById(R.id.tv_course_group);
        tv_course_count = view.findViewById(R.id.tv_course_count);
        tv_good_action_choose = view.findViewById(R.id.tv_good_action_choose);
        tv_good_empty = view.findViewById(R.id.tv_good_empty);
        rv_good_action = view.findViewById(R.id.rv_good_action);
        tv_bad_empty = view.findViewById(R.id.tv_bad_empty);
        tv_bad_action_choose = view.findViewById(R.id.tv_bad_action_choose);
        rv_bad_action = view.findViewById(R.id.rv_bad_action);
        tv_record_content = view.findViewById(R.id.tv_record_content);
        tv_delete_record = view.findViewById(R.id.tv_delete_record);
        tv_re_record = view.findViewById(R.id.tv_re_record);
        tv_to_record = view.findViewById(R.id.tv_to_record);
        et_suggest = view.findViewById(R.id.et_suggest);
        voice_recording_view = view.findViewById(R.id.voice_recording_view);
        recording_time = view.findViewById(R.id.recording_time);
        recording_icon = view.findViewById(R.id.recording_icon);
        recording_tips = view.findViewById(R.id.recording_tips);
        btn_submit = view.findViewById(R.id.btn_submit);
        tv_delete_record.setOnClickListener(this);
        tv_good_action_choose.setOnClickListener(this);
        tv_bad_action_choose.setOnClickListener(this);
        tv_record_content.setOnClickListener(this);
        tv_re_record.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        initRecyclerView();
        initRecordListener();
        handler = new ClassCommentHandler(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                doNext();
                break;
            case R.id.tv_good_action_choose:
                // The chooser is not opened when there are no candidates, and the toast says none
                // are available.
                if (goodActionList.size() == 0) {
                    ToastUtils.showLong("暂无可选动作");
                    return;
                }
                // Rebuilds the checked list in candidate order, matched through
                // CommentAction.equals, while keeping the instances the dialog returned. Example:
                // candidates [A, B, C] and dialog result [C, A] give checked [A, C].
                showActionChooseDialog(goodActionList, goodActionCheckedList, actions -> {
                    goodActionCheckedList.clear();
                    for (CommentAction action : goodActionList) {
                        int index = actions.indexOf(action);
                        if (index > -1) {
                            goodActionCheckedList.add(actions.get(index));
                        }
                    }
                    goodActionAdapter.setList(goodActionCheckedList);
                    showGoodsAction(goodActionCheckedList.size() > 0);
                });
                break;
            case R.id.tv_bad_action_choose:
                if (badActionList.size() == 0) {
                    ToastUtils.showLong("暂无可选动作");
                    return;
                }
                showActionChooseDialog(badActionList, badActionCheckedList, actions -> {
                    badActionCheckedList.clear();
                    for (CommentAction action : badActionList) {
                        int index = actions.indexOf(action);
                        if (index > -1) {
                            badActionCheckedList.add(actions.get(index));
                        }
                    }
                    badActionAdapter.setList(badActionCheckedList);
                    showBadAction(badActionCheckedList.size() > 0);
                });
                break;
            // Delete and re-record do the same thing: clear the URL, release the player and show
            // the record button again; a new note is then made by holding tv_to_record.
            case R.id.tv_re_record:
            case R.id.tv_delete_record:
                //重新录制
                audioUrl = "";
                releasePlayer();
                hideRecordContent();
                break;
            case R.id.tv_record_content:
                // Tapping the length label toggles pause and play; before preparation finishes it
                // only shows a "preparing" toast.
                if (isAudioPrepare && mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    ToastUtils.showLong("正在准备语音");
                }
                break;
        }
    }

    /**
     * One dialog instance is reused for both sections; its listener and data are reset on every
     * call so a good-action choice never goes to the weak list.
     */
    private void showActionChooseDialog(List<CommentAction> allList, List<CommentAction> checked, ActionCommentDialog.OnConfirmListener listener) {
        if (actionCommentDialog == null) {
            actionCommentDialog = new ActionCommentDialog(activity);
        }
        actionCommentDialog.setOnDialogClickListener(listener);
        actionCommentDialog.setData(allList, checked);
        actionCommentDialog.show();

    }

    /**
     * Shows the list or the empty label, never both.
     */
    private void showGoodsAction(boolean visible) {
        if (visible) {
            rv_good_action.setVisibility(View.VISIBLE);
            tv_good_empty.setVisibility(View.GONE);
        } else {
            rv_good_action.setVisibility(View.GONE);
            tv_good_empty.setVisibility(View.VISIBLE);
        }
    }

    private void showBadAction(boolean visible) {
        if (visible) {
            rv_bad_action.setVisibility(View.VISIBLE);
            tv_bad_empty.setVisibility(View.GONE);
        } else {
            rv_bad_action.setVisibility(View.GONE);
            tv_bad_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes both checked lists into their adapters and sets each section's visibility from
     * whether it has entries.
     */
    private void setData() {
        goodActionAdapter.setList(goodActionCheckedList);
        showGoodsAction(goodActionCheckedList.size() > 0);
        badActionAdapter.setList(badActionCheckedList);
        showBadAction(badActionCheckedList.size() > 0);


    }

    /**
     * Receives the submitted comment and a second text value.
     */
    interface onNextClickListener {
        void onNextClick(String comment, String reduce);
    }

    public void setOnNextClickListener(ClassCommentFragment.onNextClickListener onNextClickListener) {
        this.onNextClickListener = onNextClickListener;
    }

    /**
     * Pauses any playing voice note before handing the returned comment, with the fixed second
     * argument "85", to the listener.
     */
    private void updateNext(String content) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (onNextClickListener != null) {
            onNextClickListener.onNextClick(content, "85");
        }
    }

    /**
     * Does nothing when no dialog is showing; setting the field to null makes the next
     * showWaitingDialog build a fresh one.
     */
    public void hideWaitingDialog() {
        if (mDialogWaiting != null) {
            mDialogWaiting.dismiss();
            mDialogWaiting = null;
        }
    }

    /**
     * Replaces any open waiting dialog and restarts a 10000 ms timeout that closes it if the
     * upload never reports back. The dialog cannot be canceled by the user.
     */
    public void showWaitingDialog() {
        hideWaitingDialog();
        handler.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG);
        handler.sendEmptyMessageDelayed(MSG_DELAY_CLOSE_WAITING_DIALOG, 10000);
        View view = View.inflate(activity, R.layout.dialog_waiting, null);
        mDialogWaiting = new CenteredDialog(activity, view, R.style.CustomDialogRoundDialog);
        mDialogWaiting.show();
        mDialogWaiting.setCancelable(false);
    }

    /**
     * Dismisses both dialogs, drops all queued messages and sets handler to null so late recorder
     * and upload callbacks return early, then frees the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionCommentDialog != null) {
            actionCommentDialog.dismiss();
            actionCommentDialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        hideWaitingDialog();
        releasePlayer();
    }

    /**
     * Exceptions from release are swallowed; the field is set to null only when release returns
     * normally.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
    }


    /**
     * RECORD_PREPAIR shows the grey overlay, RECORD_PREPAIR_COMPLETED queues MSG_RECORD_STOP to
     * stop the animation and hide it, RECORD_CANCELED turns it red, and the two error statuses
     * show an error text that is hidden one second later.
     */
    public void onRecordStatusChanged(int recordStatus) {
        LogUtils.i(TAG, "onRecordStatusChanged: " + recordStatus);
        switch (recordStatus) {

            case RECORD_PREPAIR:
                startRecording();
                break;

            case RECORD_PREPAIR_COMPLETED:
                // Goes through the handler so stopping the animation and hiding the overlay run on
                // the handler's looper.
                handler.sendEmptyMessage(MSG_RECORD_STOP);
                break;

            case RECORD_CANCELED:
                cancelRecording();
                break;

            case RECORD_ABNORMALLY:
            case RECORD_DURATION_TOO_SHORT:
                stopAbnormally(recordStatus);
                break;

            default:
                break;
        }
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // View changes are posted through the AppExecutors UI-thread runner, so the status may be
        // reported from any thread.
        AppExecutors.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops AudioRecorder playback before a new recording starts; the fragment's own
                // MediaPlayer is not touched here.
                com.lantedor.littacoach.audio.AudioRecorder.getInstance().stopPlay();
                voice_recording_view.setVisibility(View.VISIBLE);
                voice_recording_view.setBackgroundResource(R.drawable.bg_878f99_r15_shape);
                recording_tips.setTextColor(Color.WHITE);
                // Also runs on every ACTION_MOVE that stays within 100 px, which restores the grey
                // look when a cancel swipe is pulled back down.
                recording_tips.setText(getContext().getString(R.string.down_cancle_send));
            }
        });

    }

    /**
     * 取消录制
     */
    private void cancelRecording() {
        AppExecutors.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recording_tips.setText(getContext().getString(R.string.up_cancle_send));
                voice_recording_view.setBackgroundResource(R.drawable.bg_f06d69_r15_shape);
            }
        });
    }

    /**
     * 录制异常
     *
     * @param recordStatus error status
     */
    private void stopAbnormally(final int recordStatus) {
        // The error text stays on screen for 1000 ms before MSG_RECORD_HIDE_VIEW hides the
        // overlay.
        AppExecutors.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVolumeAnim != null) {
                    mVolumeAnim.stop();
                }
                recording_icon.setImageResource(R.mipmap.ic_volume_dialog_length_short);
                //回复正常颜色
                recording_tips.setTextColor(Color.WHITE);
                //根据不同错误状态显示不同的文字提示
                if (recordStatus == RECORD_DURATION_TOO_SHORT) {
                    recording_tips.setText(getContext().getString(R.string.say_time_short));
                } else {
                    recording_tips.setText(getContext().getString(R.string.record_fail));
                }
            }
        });
        handler.sendEmptyMessageDelayed(MSG_RECORD_HIDE_VIEW, 1000);
    }

    /**
     * 停止录制
     */
    private void stopRecording() {
        // Runs from MSG_RECORD_STOP on the handler.
        if (mVolumeAnim != null) {
            mVolumeAnim.stop();
        }
        voice_recording_view.setVisibility(View.GONE);
    }

    /**
     * 开始动画
     */
    private void startAnimal() {
        // recording_volume must be an AnimationDrawable, or the cast below throws.
        recording_icon.setImageResource(R.drawable.recording_volume);
        mVolumeAnim = (AnimationDrawable) recording_icon.getDrawable();
        mVolumeAnim.start();
    }

    /**
     * 重置录制时间,停止录制的所有操作
     */
    private void resetRecordsetTime() {
        // The counter reset is posted, while the pending tick and start messages are removed at
        // once. In ACTION_DOWN the MSG_RECORD_START sent next queues behind this post, so "00"
        // shows before the first tick.
        handler.post(() -> {
            recordTime = 0;
            recording_time.setText(String.format("%02d", recordTime));
        });
        removeRecordMsg();
    }

    /**
     * 更新录制时间
     */
    private void updateRecordTime() {
        // Called once a second by MSG_UPDATE_TIME; after three ticks the label reads "03". %02d
        // pads to two digits but does not cap, so 100 shows as "100".
        recordTime++;
        recording_time.setText(String.format("%02d", recordTime));
    }


    //显示录音时长及删除/重录按钮
    private void showRecordContent(String duration) {
        tv_record_content.setVisibility(View.VISIBLE);
        tv_delete_record.setVisibility(View.VISIBLE);
        tv_re_record.setVisibility(View.VISIBLE);
        tv_to_record.setVisibility(View.GONE);
        // The " ″" suffix marks the number as seconds.
        tv_record_content.setText(duration + " ″");
    }


    //隐藏录音时长及删除/重录按钮
    private void hideRecordContent() {
        // INVISIBLE keeps the label's space in the layout, while the delete and re-record buttons
        // are removed with GONE.
        tv_record_content.setVisibility(View.INVISIBLE);
        tv_delete_record.setVisibility(View.GONE);
        tv_re_record.setVisibility(View.GONE);
        tv_to_record.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initRecordListener() {
        // Hold to record: ACTION_DOWN starts the recorder, timer and overlay, ACTION_MOVE switches
        // between the normal and cancel looks, and ACTION_UP or ACTION_CANCEL stops the recorder,
        // whose callback then decides the outcome.
        tv_to_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.i(TAG, "mSendAudioButton onTouch action:" + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartRecordY = event.getY();
                        // Keeps a scrolling parent from taking the gesture while the finger is
                        // down; it is released again on up, cancel and unknown actions.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        onRecordStatusChanged(RECORD_PREPAIR);
                        resetRecordsetTime();
                        handler.sendEmptyMessage(MSG_RECORD_START);
                        tv_to_record.setText(LantedorApplication.sAppContext.getString(R.string.release_end));
                        com.lantedor.littacoach.audio.AudioRecorder.getInstance().startRecord(new com.lantedor.littacoach.audio.AudioRecorder.RecordCallback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                recordComplete(success);
                            }
                        });
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Y grows downward, so a negative difference means the finger moved up.
                        // Example: down at 400 and now at 280 gives -120, below -100, so the
                        // cancel look shows.
                        if (event.getY() - mStartRecordY < -100) {
                            onRecordStatusChanged(RECORD_CANCELED);
                        } else {
                            onRecordStatusChanged(RECORD_PREPAIR);
                        }
                        tv_to_record.setText(LantedorApplication.sAppContext.getString(R.string.release_end));
                        break;
                    // Falls through so a canceled gesture ends the recording the same way as
                    // lifting the finger.
                    case MotionEvent.ACTION_CANCEL:

                    case MotionEvent.ACTION_UP:
                        // The cancel decision is taken at lift time and read later by
                        // recordComplete when the recorder reports back.
                        mAudioCancel = event.getY() - mStartRecordY < -100;
                        // Hides the overlay at once, whatever the outcome; recordComplete may show
                        // it again with an error text.
                        onRecordStatusChanged(RECORD_PREPAIR_COMPLETED);
                        com.lantedor.littacoach.audio.AudioRecorder.getInstance().stopRecord();
                        tv_to_record.setText(LantedorApplication.sAppContext.getString(R.string.hold_say));
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Consumes every event so the button keeps receiving the whole gesture.
                return true;
            }
        });
    }

    /**
     * Checks run in this order: a failure or zero length, then a cancel swipe, then under 1000 ms,
     * and only then the upload. For example, 0 ms counts as abnormal even if canceled, and 800 ms
     * counts as too short.
     */
    private void recordComplete(boolean success) {
        // The fragment has been destroyed, so no views or messages are touched.
        if (handler == null) {
            return;
        }
        // Stops the running timer before any outcome is shown.
        removeRecordMsg();
        int duration = com.lantedor.littacoach.audio.AudioRecorder.getInstance().getDuration();
        LogUtils.i(TAG, "recordComplete duration:" + duration);
        if (!success || duration == 0) {
            onRecordStatusChanged(RECORD_ABNORMALLY);
            return;
        }
        if (mAudioCancel) {
            onRecordStatusChanged(RECORD_CANCELED);
            return;
        }
        if (duration < 1000) {
            onRecordStatusChanged(RECORD_DURATION_TOO_SHORT);
            return;
        }
        // Hides the overlay again before the recorder's file path is uploaded.
        onRecordStatusChanged(RECORD_PREPAIR_COMPLETED);
        uploadAudio(com.lantedor.littacoach.audio.AudioRecorder.getInstance().getPath());
    }


    /**
     * Stops the ticking timer and any start message still queued; a posted reset Runnable is not
     * affected.
     */
    private void removeRecordMsg() {
        handler.removeMessages(MSG_RECORD_START);
        handler.removeMessages(MSG_UPDATE_TIME);
    }

    //上传音频
    private void uploadAudio(String path) {
        // The waiting dialog is shown through the handler, and its 10 s timeout is armed there.
        handler.sendEmptyMessage(MSG_SHOW_WAITING_DIALOG);
        AudioUploader.INSTANCE.uploadFile(path, new AudioUploader.UploadCallback() {
            @Override
            public void success(String url) {
                if (handler == null) {
                    return;
                }
                audioUrl = url;
                audioFromUpload = true;
                // Re-prepares the player from the uploaded URL, which also shows the recording
                // length, or hides it and drops the URL if preparing fails.
                initAudio();
                LogUtils.i(TAG, "success------------" + url);
                // The timeout message is removed, so it cannot close a later dialog.
                handler.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG);
                hideWaitingDialog();
            }

            @Override
            public void failed(ResponseInfo info, String errorMsg) {
                if (handler == null) {
                    return;
                }
                LogUtils.i(TAG, "success------------" + errorMsg);
                // Clears the URL so a submit sends no voice note; the voice row is left unchanged.
                audioUrl = "";
                ToastUtils.showLong("上传失败，请重新录制");
                handler.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG);
                hideWaitingDialog();
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it reachable;
     * messages arriving after it is collected are dropped.
     */
    private static class ClassCommentHandler extends Handler {
        private final WeakReference<ClassCommentFragment> activityWeakReference;

        public ClassCommentHandler(ClassCommentFragment activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ClassCommentFragment loginActivity = activityWeakReference.get();
            if (loginActivity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_RECORD_START:
                    loginActivity.startAnimal();
                    // Starts the volume animation and schedules the first tick one second later;
                    // each tick reschedules itself until removeRecordMsg clears it.
                    sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
                    break;
                case MSG_UPDATE_TIME:
                    loginActivity.updateRecordTime();
                    sendEmptyMessageDelayed(MSG_UPDATE_TIME, 1000);
                    break;
                case MSG_RECORD_STOP:
                    loginActivity.stopRecording();
                    break;
                case MSG_RECORD_HIDE_VIEW:
                    // Runs 1000 ms after an error status, clearing the overlay that stopAbnormally
                    // left showing its error text.
                    loginActivity.voice_recording_view.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_WAITING_DIALOG:
                    loginActivity.showWaitingDialog();
                    break;

                case MSG_DELAY_CLOSE_WAITING_DIALOG:
                    loginActivity.hideWaitingDialog();
                    break;
            }
        }
    }
}
