/*
 * Runs a timed, voice-guided session that records one video clip for each action passed in the
 * intent, uploads each clip, and hands the updated actions to a confirm screen. Once camera, audio
 * and storage permissions are held, initCourse fills the events queue. handEvent then takes the
 * head of the queue, speaks its text and switches the views for that step, then posts message 2001
 * to classingHandler after the step's duration, which calls handEvent again. When a recording
 * stops, an upload starts: first a signature request, then a publish through the shared
 * TXUGCPublish, whose callback either writes copyUrl onto the action or sets uploadFailed. When
 * the queue is empty, a background thread waits for every upload, opens TakeSameConfirmActivity
 * and passes its OK result back to this screen's caller.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.business.permission.PermissionManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.LogUtils;
import com.lantedor.devicecheck.util.DeviceUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.txcloud.TXUGCPublish;
import com.lantedor.littacoach.txcloud.TXUGCPublishTypes;
import com.lantedor.littacoach.txcloud.api.TxCloudApi;
import com.lantedor.littacoach.txcloud.api.TxCloudSignatureRsp;
import com.lantedor.littacoach.txcloud.impl.UploadResumeDefaultController;
import com.lantedor.littacoach.ui.course.bean.TakeSameActionRsp;
import com.lantedor.littacoach.ui.course.takesame.view.ActionPlayerView;
import com.lantedor.littacoach.ui.course.takesame.view.InfillView;
import com.lantedor.littacoach.ui.course.takesame.view.VideoRecorderView;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.HuaweiPermissionsDialog;
import com.lantedor.live.widget.CountDownView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

public class TakeSameActivity extends LantedorBaseActivity {
    private static final String TAG = "TakeSameActivity";
    /**
     * All four are checked together, so lacking any single one sends the flow to the request path
     * and the session waits for the user's answer.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
    };
    private static final int REQUEST_CODE_PERMISSIONS = 100 + 1;

    //初始化组件
    TextView tv_finish;
    InfillView infillView;
    CountDownView countDownView;
    LinearLayout llayout_preview_content;
    VideoRecorderView recordView;
    ActionPlayerView actionPlayerView;
    TextView tvDesc;
    Button test;
    TextView tv_goto_start;
    ImageView img_tips;
    /**
     * Read from the "actions" intent extra in initView. During the session each bean gets its
     * actionIndex, localUrl, sourceContext and, on a good upload, copyUrl and copyCover, and the
     * whole list is then passed on to the confirm screen.
     */
    ArrayList<TakeSameActionRsp.ActionBean> actions;
    /**
     * A single publisher serves every upload; each requestUploadVideo call sets a new listener on
     * it that writes into that call's own action.
     */
    private TXUGCPublish mTxugcPublish;
    /**
     * Shown while the system permission request is pending and hidden on each outcome of that
     * request.
     */
    private HuaweiPermissionsDialog mHuaweiPermissionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session advances on timers alone, so the screen is kept on until the activity goes
        // away.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before content is set, so this must stay ahead of
        // setContentView.
        fullScreen();
        setContentView(R.layout.activity_take_same);
        // initView must come first: initData may start the course right away, and that uses the
        // views and the actions list found here.
        initView();
        initEvent();
        initData();
        TtsManager.getInstance(LantedorApplication.sAppContext);//初始化tts
    }


    /**
     * Queue of pending session steps. handEvent always consumes index 0, and a redo pushes a fresh
     * run of steps back onto the front.
     */
    ArrayList<TakeSameEvent> events = new ArrayList<>();

    private void initData() {
        // With permissions already held, this runs the first step synchronously, before
        // mTxugcPublish exists. That step (MIRROR_SHOW_INFILL) does no upload, and every later
        // step runs from a posted message after this method has returned.
        checkPermissionsAndJump();//获取相机权限
        mTxugcPublish = new TXUGCPublish(LantedorApplication.sAppContext, "lantedor_coach");
    }

    /**
     * Queues 12 s of setup steps, then 34 s for each action (10 intro, 4 prepare, 2 announce, 5 ×
     * 1 countdown, 10 record, 3 stop). For example, 3 actions give 12 + 3 × 34 = 114 s of timed
     * steps, plus any time spent waiting in dialogs.
     */
    private void initCourse() {
        events.add(new TakeSameEvent(TakeSameEvent.Event.MIRROR_SHOW_INFILL, 10, "调整站位到镜头中央", null));
        events.add(new TakeSameEvent(TakeSameEvent.Event.COURSE_SHOW_PREVIEW, 2, "本次录制有" + actions.size() + "个动作", null));
        for (int i = 0; i < actions.size(); i++) {
            addActionToEvent(i);
        }
    }

    /**
     * While true, each finished recording uploads straight away and the session moves on without
     * showing VideoConfirmDialog. It only changes inside that dialog's confirm callback.
     */
    private boolean nextNoShow = true;

    private void initEvent() {

        tv_goto_start.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                jumpHandEvent();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.i("take=====:", "看看图片上传成功了没: " + String.valueOf(actions.get(0)));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    /**
     * Built on the main thread, so handEvent always runs there. Message 2001 is its only trigger,
     * and onDestroy and jumpHandEvent clear it.
     */
    Handler classingHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2001) {
                handEvent();
            }
        }
    };
    /**
     * Carries only the delayed show and hide of the tip image from showTips.
     */
    Handler handler = new Handler() ;

    private void classing() {
        handEvent();
    }

    /**
     * With first == false the action's steps are appended in playing order. With true they go in
     * front of the queue for a redo, and the recording step there lasts 20 s instead of 10.
     */
    private void addActionToEvent(int i, boolean first) {
        if (!first) {
            actions.get(i).setActionIndex(i);
            Log.i("take=====:", "initCourse: 先看动作" + actions.get(i).shortName);
            events.add(new TakeSameEvent(TakeSameEvent.Event.ACTION_SHOW_INTRODUCE, 10, "我们开始第" + (i + 1) + "个动作" + actions.get(i).getShortName() + ",先观看视频", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.ACTION_SHOW_RECORD, 4, "动作准备,在听到倒计时之后开始录制", actions.get(i)));//准备
            events.add(new TakeSameEvent(TakeSameEvent.Event.TTS, 2, "即将开始录制", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "5", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "4", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "3", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "2", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "1", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.ACTION_START_RECORD, 10, "开始录制,录制时长10秒", actions.get(i)));
            events.add(new TakeSameEvent(TakeSameEvent.Event.ACTION_STOP_RECORD, 3, "录制完成", actions.get(i)));
        } else {
            actions.get(i).setActionIndex(i);
            Log.i("take=====:", "initCourse: 先看动作" + actions.get(i).shortName);
            // Each insert goes to index 0, so the steps are added last-to-first. Once the ten
            // inserts are done, the queue reads INTRODUCE, SHOW_RECORD, announce, 5, 4, 3, 2, 1,
            // START_RECORD, STOP_RECORD, followed by the steps that were already queued.
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.ACTION_STOP_RECORD, 3, "录制完成", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.ACTION_START_RECORD, 20, "开始录制,录制时长20秒", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "1", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "2", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "3", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "4", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.TTS, 1, "5", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.TTS, 2, "即将开始录制", actions.get(i)));
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.ACTION_SHOW_RECORD, 4, "动作准备,在听到倒计时之后开始录制", actions.get(i)));//准备
            events.add(0, new TakeSameEvent(TakeSameEvent.Event.ACTION_SHOW_INTRODUCE, 10, "我们开始第" + (i + 1) + "个动作" + actions.get(i).getShortName() + ",先观看视频", actions.get(i)));
        }
    }

    private void addActionToEvent(int i) {
        addActionToEvent(i, false);
    }

    /**
     * Every path that gets all permissions does the same three things: build the queue, run the
     * first step, and tell the recorder view that the camera may be used. If permission stays
     * denied, the queue is never built.
     */
    private void checkPermissionsAndJump() {
        if (PermissionManager.checkHasPermission(this, REQUIRED_PERMISSIONS)) {
            initCourse();
            classing();
            recordView.setCameraPermissionGranted(true);
        } else {
            mHuaweiPermissionsDialog.show();
            PermissionManager.requestPermission(TakeSameActivity.this, new PermissionManager.PermissionResultCallback() {
                @Override
                public void onGranted(List<String> permissions) {
                    mHuaweiPermissionsDialog.hide();
                    initCourse();
                    classing();
                    recordView.setCameraPermissionGranted(true);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // On Android 11 and later, a denial is checked again. If every permission now
                    // turns out to be held, the session starts just as in onGranted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        boolean checkHasPermission = PermissionManager.checkHasPermission(TakeSameActivity.this, REQUIRED_PERMISSIONS);
                        if (checkHasPermission) {
                            mHuaweiPermissionsDialog.hide();
                            initCourse();
                            classing();
                            recordView.setCameraPermissionGranted(true);
                            return;
                        }
                    }
                    // Neither choice starts the session; confirming only opens this app's system
                    // settings page through DeviceUtils.
                    showDialog("视频和录音权限未开启", "开启权限后才能录制视频", "去开启", "取消", false, new ConfirmListener() {
                        @Override
                        public void onCancel() {
                            mHuaweiPermissionsDialog.hide();
                        }

                        @Override
                        public void onConfirm() {
                            mHuaweiPermissionsDialog.hide();
                            DeviceUtils.jumpToAppDetail(TakeSameActivity.this);
                        }
                    });
                }
            }, REQUIRED_PERMISSIONS);
        }
    }


    /**
     * Runs one step of the session, and it is called by the 2001 message, by the skip button, and
     * by the confirm dialog's callbacks. Every step that does not return early schedules the next
     * call after its own duration.
     */
    private void handEvent() {
        // Waits on a background thread, polling once a second, until every action has a non-empty
        // copyUrl, which is set only when that action's upload completes with retCode 0, or until
        // an upload has failed. It then opens the confirm screen on the UI thread with the
        // original extras plus the updated actions, or after a failure only closes the dialog and
        // says so.
        if (events.size() == 0) {
            Log.i("take=====:", "看看图片上传成功了没: " + String.valueOf(actions.get(0)));
            showLoadingDialog("视频处理中,请稍后");
            // Polling runs off the main thread so the loading dialog stays responsive. An
            // interrupt during sleep is rethrown as a RuntimeException, which ends the thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (needWait()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            if (uploadFailed) {
                                showToast("视频上传失败");
                                return;
                            }
                            // The extras are the ones this screen was started with, including
                            // "actions". Putting the list back replaces that entry with the beans
                            // carrying localUrl and copyUrl.
                            Bundle bundle = getIntent().getExtras();
                            bundle.putSerializable("actions",actions);
                            Intent intent = new Intent(TakeSameActivity.this, TakeSameConfirmActivity.class);
                            intent.putExtras(bundle);
                            // Request code 1 is what onActivityResult waits for to pass the result
                            // on and close.
                            startActivityForResult(intent,1);
                        }
                    });
                }
            }.start();
            return;
        }
        // The step is taken off the queue before any handling, so a skip or a redo always acts on
        // what comes after it.
        TakeSameEvent remove = events.remove(0);
        // Every step's text is spoken, including the single digits of the countdown.
        TtsManager.getInstance(LantedorApplication.sAppContext).play(remove.getTtsText());
        Log.i("take=====:", "handEvent: " + remove.getTtsText());
        // The five countdown steps say "5" to "1", and each shows its matching number image. Other
        // speech-only steps show nothing.
        if (remove.event == TakeSameEvent.Event.TTS) {
            String text = remove.getTtsText();
            if (text.equals("5")) {
                showTips(5);
            } else if (text.equals("4")) {
                showTips(4);
            } else if (text.equals("3")) {
                showTips(3);
            } else if (text.equals("2")) {
                showTips(2);
            } else if (text.equals("1")) {
                showTips(1);
            }
        } else if (remove.event == TakeSameEvent.Event.MIRROR_SHOW_INFILL) {
            llayout_preview_content.setVisibility(View.GONE);
            actionPlayerView.setVisibility(View.GONE);
            recordView.setVisibility(View.VISIBLE);
            infillView.setVisibility(View.VISIBLE);
        } else if (remove.event == TakeSameEvent.Event.COURSE_SHOW_PREVIEW) {//课程展示
            tv_finish.setVisibility(View.VISIBLE);
            llayout_preview_content.setVisibility(View.VISIBLE);
            actionPlayerView.setVisibility(View.GONE);
            infillView.setVisibility(View.GONE);
        } else if (remove.event == TakeSameEvent.Event.ACTION_SHOW_INTRODUCE) {//动画视频播放
            // Colours the progress bar up to this action's index and plays its video at full size
            // in place of the camera.
            setPreviewData(actions, remove.getActionBean().getActionIndex());
            actionPlayerView.setVisibility(View.VISIBLE);
            actionPlayerView.setCurrAction(remove.getActionBean());
            infillView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = actionPlayerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            actionPlayerView.setLayoutParams(layoutParams);
        } else if (remove.event == TakeSameEvent.Event.ACTION_SHOW_RECORD) {//录制准备，缩小动作视频
            // Type 0 falls to the default ready image in showTips. The player shrinks to a 250 ×
            // 140 dp box while staying visible.
            showTips(0);
            ViewGroup.LayoutParams layoutParams = actionPlayerView.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(250);
            layoutParams.height = DisplayUtil.dip2px(140);
            actionPlayerView.setLayoutParams(layoutParams);
            infillView.setVisibility(View.GONE);
        } else if (remove.event == TakeSameEvent.Event.ACTION_START_RECORD) {//开始录制
            recordView.startRecording();
            // The on-screen countdown is always given 10 s. When recording actually stops is set
            // by this step's duration: 10 s when queued normally, 20 s for a redo.
            countDownView.setCountDownTimeAndStart(10 * 1000);
        } else if (remove.event == TakeSameEvent.Event.ACTION_STOP_RECORD) {//录制结束
            // The local path is stored before any upload starts, because requestUploadVideo reads
            // it from the bean as the video path.
            String url =recordView.stopRecording();
            //上传本地视频到腾讯云
            remove.getActionBean().setLocalUrl(url);
            // With the dialog shown, the timer chain pauses here, and it goes on only when one of
            // the dialog's callbacks calls handEvent.
            if (!nextNoShow) {
                VideoConfirmDialog dialog = new VideoConfirmDialog(this, url);
                dialog.setDialogClickListener(new VideoConfirmDialog.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling queues the same action again at the front with a 20 s
                        // recording, and it runs at once. The earlier clip is not uploaded.
                        addActionToEvent(remove.getActionBean().getActionIndex(), true);
                        handEvent();
                    }

                    @Override
                    public void onConfirm(boolean noShowAgain) {
                        nextNoShow = noShowAgain;
                        startUploadVideo(remove.getActionBean());
                        // Confirming uploads the clip, stores the "don't show again" choice for
                        // later stops, and moves straight to the next step.
                        handEvent();
                    }
                });
                dialog.show();
                return;
            }else {
                startUploadVideo(remove.getActionBean());
            }
        }

        // Duration is in seconds; a 3 s stop step, for example, posts 2001 after 3000 ms.
        classingHandler.sendEmptyMessageDelayed(2001, remove.getDuration() * 1000);
    }

    /**
     * A fresh random id per upload is stored on the bean as sourceContext and sent along with the
     * signature request.
     */
    private void startUploadVideo(TakeSameActionRsp.ActionBean actionBean) {
        String uuid = UUID.randomUUID().toString();
        LogUtils.i(TAG, "开始上传视频--请求签名--videoUploadUid: " + uuid);
        actionBean.setSourceContext(uuid);
        requestTxCloudSignature(actionBean, uuid);
    }

    /**
     * Set when a signature request or an upload fails. The action then never gets its copyUrl,
     * so the wait in handEvent ends on this instead.
     */
    private volatile boolean uploadFailed = false;

    /**
     * Ends the wait on the first failure. If there is none, it keeps waiting while any action
     * still lacks a copyUrl; for example, with three actions of which two are uploaded, it returns
     * true. An empty or null copyUrl counts as not uploaded.
     */
    private boolean needWait() {
        if (uploadFailed) {
            return false;
        }
        for (TakeSameActionRsp.ActionBean action : actions) {
            if (TextUtils.isEmpty(action.getCopyUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The signature from the server is what allows the publish in requestUploadVideo. Each of the
     * three failure routes sets uploadFailed so that the final wait cannot hang.
     */
    private void requestTxCloudSignature(TakeSameActionRsp.ActionBean actionBean, String videoUploadUid) {
        pend(TxCloudApi.getTxCloudSignature(videoUploadUid, new ApiCallback<TxCloudSignatureRsp>() {
            @Override
            public void onSuccess(TxCloudSignatureRsp response) {
                // Only a non-null response carrying data starts the upload. Otherwise the upload
                // counts as failed.
                if (response != null && response.getData() != null) {
                    String sign = response.getData().getSign();
                    LogUtils.i(TAG, "获取到签名");
                    requestUploadVideo(actionBean, videoUploadUid, sign);
                } else {
                    uploadFailed = true;
                }
            }

            @Override
            public void onError(ApiResponse base_respone) {
                super.onError(base_respone);
                uploadFailed = true;
            }

            @Override
            public void onFailure(ApiRequest api_request, ApiCallback api_callback, Request httpResponse) {
                super.onFailure(api_request, api_callback, httpResponse);
                uploadFailed = true;
            }
        }));
    }

    private void uploadVideoSuccess(String videoUploadUid, String copyUrl) {
    }

    /**
     * Runs on the signature callback. It sets a listener that records the result on this action,
     * then starts the publish of the file at the action's localUrl.
     */
    private void requestUploadVideo(TakeSameActionRsp.ActionBean actionBean, String videoUploadUid, String signature) {
        setUploadProgress(0);

        mTxugcPublish.setListener(new TXUGCPublishTypes.PublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

            }

            @Override
            public void onPublishComplete(TXUGCPublishTypes.PublishResult result) {
                // A result arriving after the activity has started finishing is ignored, so no
                // flag or bean is changed then.
                if (!isFinishing()) {
                    // retCode 0 is success. Only then does the action get its copyUrl, which
                    // releases the wait loop in handEvent; any other code ends it as a failure.
                    if (result.retCode == 0) {
                        actionBean.setCopyUrl(result.videoURL);
                        actionBean.setCopyCover(result.coverURL);
                        uploadVideoSuccess(videoUploadUid, result.videoURL);
                        LogUtils.i(TAG, "上传成功--retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg + " ,videoURL: " + result.videoURL + " ,videoId: " + result.videoId + " ,coverURL: " + result.coverURL);
                    } else {
                        LogUtils.i(TAG, "上传失败--错误码retCode: " + result.retCode + " ,描述descMsg: " + result.descMsg);
                        uploadFailed = true;
                    }
                }
            }
        });
        // 上传参数配置
        TXUGCPublishTypes.PublishParams params = new TXUGCPublishTypes.PublishParams();
        //从服务器获取到的签名
        params.signature = signature;
        //视频文件所在路径
        params.videoPath = actionBean.getLocalUrl();
        //视频文件的名称
        params.fileName = actionBean.getShortName() + "_" + System.currentTimeMillis() + ".mp4";
        //断点续传控制器
        params.uploadResumeController = new UploadResumeDefaultController(LantedorApplication.sAppContext);
        // The file name joins the action's short name, an underscore, the current time in
        // milliseconds and ".mp4"; for example, "Jump" at 1234 ms gives Jump_1234.mp4.
        LogUtils.i(TAG, "上传视频配置--videoPath: " + actionBean.getLocalUrl() + " ,fileName: " + params.fileName);
        // A non-zero status means the upload could not be started, and no completion callback is
        // expected from this call, so the upload counts as failed.
        int publishStatus = mTxugcPublish.publishVideo(params);
        if (publishStatus != 0) {
            LogUtils.i(TAG, "上传配置报错--错误码: " + publishStatus);
            setUploadProgress(0);
            uploadFailed = true;
        } else {
            LogUtils.i(TAG, "上传配置成功");
        }
    }

    private void setUploadProgress(int i) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending 2001 message so that no step runs after the activity is destroyed.
        classingHandler.removeCallbacksAndMessages(null);
    }

    private void fullScreen() {
        this.requestWindowFeature(1);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void initView() {
        // Unchecked cast of the serialized extra. Everything that reads actions depends on it
        // being present here.
        actions = (ArrayList<TakeSameActionRsp.ActionBean>) getIntent().getSerializableExtra("actions");
        llayout_preview_content = findViewById(R.id.llayout_preview_content);
        img_tips = findViewById(R.id.img_tips);
        tv_finish = findViewById(R.id.tv_finish);
        actionPlayerView = findViewById(R.id.actionPlayerView);
        recordView = findViewById(R.id.recordView);
        test = findViewById(R.id.test);
        infillView = findViewById(R.id.infillView);
        tv_goto_start = findViewById(R.id.tv_goto_start);
        countDownView = findViewById(R.id.countdownView);
        tvDesc = findViewById(R.id.tvDesc);
        mHuaweiPermissionsDialog = new HuaweiPermissionsDialog(this);
        mHuaweiPermissionsDialog.setTitle("存储权限使用说明");
        mHuaweiPermissionsDialog.setDesc("用于视频录制等场景");
    }

    /**
     * Clearing the pending 2001 first keeps the skipped step's timer from advancing the queue a
     * second time.
     */
    private void jumpHandEvent() {
        classingHandler.removeCallbacksAndMessages(null);
        handEvent();
    }

    /**
     * Rebuilds the progress bar from scratch, one equally weighted label per action. The 0 width
     * together with weight 1 splits the row evenly.
     */
    public void setPreviewData(List<TakeSameActionRsp.ActionBean> actions, int position) {
        llayout_preview_content.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, AppNavigator.dpToPx(30));
        layoutParams.setMargins(5, 0, 0, 0);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        for (int i = 0; i < actions.size(); i++) {
            TakeSameActionRsp.ActionBean actionBean = actions.get(i);
            TextView view = new TextView(this);
            view.setText(actionBean.getShortName());
            view.setLayoutParams(layoutParams);
            view.setTextColor(getResources().getColor(R.color.white));
            view.setPadding(10, 0, 10, 0);
            view.setTextSize(12);
            // The current action and those before it get the highlight colour; for example, with
            // four actions and position 1, the first two are highlighted.
            if (i <= position) {
                view.setBackgroundResource(R.color.color_1890ff);
            } else {
                view.setBackgroundResource(R.color.color_90000000);
            }
            view.setSingleLine(true);
            view.setGravity(Gravity.CENTER_VERTICAL);
            llayout_preview_content.addView(view);
        }
    }

    /**
     * Shows the image for type 500 ms after the call and hides it at 1200 ms, so each tip is on
     * screen for about 0.7 s. Values other than 1 to 8 show the ready image.
     */
    public void showTips(int type) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int drawableId = R.mipmap.icon_take_same_ready;
                switch (type) {
                    case 1:
                        drawableId = R.mipmap.icon_take_same_1;
                        break;
                    case 2:
                        drawableId = R.mipmap.icon_take_same_2;
                        break;
                    case 3:
                        drawableId = R.mipmap.icon_take_same_3;
                        break;
                    case 4:
                        drawableId = R.mipmap.icon_take_same_4;
                        break;
                    case 5:
                        drawableId = R.mipmap.icon_take_same_5;
                        break;
                    case 6:
                        drawableId = R.mipmap.icon_take_same_6;
                        break;
                    case 7:
                        drawableId = R.mipmap.icon_take_same_7;
                        break;
                    case 8:
                        drawableId = R.mipmap.icon_take_same_8;
                        break;
                }
                img_tips.setImageResource(drawableId);
                img_tips.setVisibility(View.VISIBLE);
            }
        },500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img_tips.setVisibility(View.GONE);
            }
        },1200);
        Log.i("take=====:", "showTips: " + type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1 closes this screen. Only RESULT_OK, with its data, is passed on
        // to the caller.
        if (requestCode == 1){
            if (resultCode == RESULT_OK){
                setResult(RESULT_OK,data);
            }
            finish();
        }
    }
}
