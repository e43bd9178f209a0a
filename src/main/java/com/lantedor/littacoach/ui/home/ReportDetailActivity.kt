/*
 * Shows a coaching report for one room: a web page from the report response, plus a coach voice
 * comment that can be recorded, uploaded, saved, played back or deleted. onCreate builds views,
 * listeners and permission state, then loadData fetches the report and decides whether the player
 * item or the record button shows, while also starting the WebView and the MediaPlayer. A
 * press-and-hold on the record button drives AudioRecorder through RecordTouchListener, while
 * RecordHandler runs the seconds counter, panel hiding and the waiting dialog on the main thread.
 * A finished take goes through recordComplete, uploadAudio and UploadListener, which rebuilds the
 * player and saves the url and duration; deleting calls the API and reloads the report.
 */
package com.lantedor.littacoach.ui.home

import android.Manifest
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.common.business.base.BaseActivity
import com.common.business.permission.PermissionManager
import com.common.business.ui.AppExecutors
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.PackageUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.lantedor.devicecheck.util.DeviceUtils
import com.lantedor.littacoach.LantedorBaseActivity
import com.lantedor.littacoach.R
import com.lantedor.littacoach.audio.AudioRecorder
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.ui.comment.view.TeacherCommentDialog
import com.lantedor.littacoach.ui.course.bean.CoachSpeechRsp
import com.lantedor.littacoach.ui.course.view.CenteredDialog
import com.lantedor.littacoach.ui.home.api.HomeApi
import com.lantedor.littacoach.ui.promotion.view.DeleteBottomDialog
import com.lantedor.littacoach.utils.BitmapDownloadTask
import com.lantedor.littacoach.utils.ShareUtils
import com.lantedor.littacoach.view.ConfirmListener
import com.lantedor.littacoach.view.HuaweiPermissionsDialog
import com.lantedor.live.task.MediaUploader

import java.lang.ref.WeakReference

import okhttp3.Request

/**
 * State lives in fields touched on the main thread; roomId from the intent keys every request, so
 * initData sets it before calling loadData.
 */
class ReportDetailActivity: LantedorBaseActivity() {

    /**
     * Set when the finger lifts more than 100 px above where it went down; recordComplete then
     * drops the take instead of uploading it.
     */
    var mAudioCancel: Boolean = false
    /**
     * Built anew by initAudio for each url and freed by releasePlayer; null until a url exists and
     * after onDestroy.
     */
    var mMediaPlayer: MediaPlayer? = null
    /**
     * Read from the roomId intent extra, 0 when absent, and sent as a string with the report,
     * delete and save requests.
     */
    var roomId: Int = 0
    /**
     * Created in initView and set to null in onDestroy; UploadSuccessRunnable checks for null to
     * learn whether the activity is gone.
     */
    var mHandler: RecordHandler? = null
    /**
     * Message codes for RecordHandler, which reads them through its activity reference.
     */
    internal val MSG_RECORD_START = 1
    private val MSG_UPDATE_TIME = 2
    private val MSG_RECORD_STOP = 3
    private val MSG_RECORD_HIDE_VIEW = 4
    private val MSG_SHOW_WAITING_DIALOG = 5
    internal val MSG_DELAY_CLOSE_WAITING_DIALOG = 6
    var mIsHaveVoicePermission: Boolean = false
    /**
     * Touch y at ACTION_DOWN; move and up events measure against it, so with a start of 500 a
     * current y of 380 gives -120, past the -100 cancel line.
     */
    var mStartRecordY: Float = 0f
    /**
     * Seconds shown while recording, bumped by each MSG_UPDATE_TIME and printed with %02d, so 7
     * shows as 07 and 125 stays 125.
     */
    private var mRecordTime: Int = 0
    /**
     * True only after the prepared callback; the play toggle refuses to act until then.
     */
    private var mIsAudioPrepare: Boolean = false
    /**
     * Filled from the report's applet data, empty string when missing; shareReport does nothing
     * while the cover is empty.
     */
    var shareCover : String? = null
    var shareTitle : String? = null
    var sharePath : String? = null
    var mVoiceDuration: String? = null
    var mAudioUrl: String? = null
    /**
     * Set once the first page finishes; after that initWebView returns early, so later loadData
     * calls, such as after a delete, keep the current page instead of loading it again.
     */
    var webViewHasLoad = false
    /**
     * Animation on the recording panel icon, restarted by startAnimal and stopped on stop or
     * abnormal end; mVolumeAnim1 belongs to the play-state image and is started once in initView.
     */
    private var mVolumeAnim: AnimationDrawable? = null
    private var mVolumeAnim1: AnimationDrawable? = null
    var mHuaweiPermissionsDialog: HuaweiPermissionsDialog? = null
    private var mDialogWaiting: CenteredDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_detail)
        // initView runs first because it creates mHandler and the permission dialog that the
        // listeners and the permission check use.
        initView()
        initEvent()
        initData()
    }

    private fun initView() {
        mHandler = RecordHandler(this)
        // The play-state image starts animating here, once; it is only visible while
        // showPlayState(true) has hidden the text item.
        findViewById<ImageView>(R.id.img_record_content).setImageResource(R.drawable.recording_volume)
        mVolumeAnim1 = findViewById<ImageView>(R.id.img_record_content).drawable as AnimationDrawable
        mVolumeAnim1?.start()
        // Built once with the record title and description; checkPermission shows it, and it is
        // hidden on grant or from the follow-up dialog's buttons.
        mHuaweiPermissionsDialog = HuaweiPermissionsDialog(this)
        mHuaweiPermissionsDialog?.setTitle(getString(R.string.permission_record_dialog_title))
        mHuaweiPermissionsDialog?.setDesc(getString(R.string.permission_record_storage_dialog_desc))
    }

    private fun initEvent() {
        findViewById<ImageView>(R.id.img_title_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.img_title_help).setOnClickListener { shareReport() }
        findViewById<ImageView>(R.id.tv_delete_record).setOnClickListener { doDeleteEvent() }
        findViewById<TextView>(R.id.tv_to_record).setOnTouchListener(RecordTouchListener())
        findViewById<TextView>(R.id.tv_record_content).setOnClickListener {
            // Tapping the text item toggles playback only once prepared; starting swaps in the
            // animated image, and a tap on that image pauses and swaps back. Before preparation,
            // or with no player, the tap only shows a toast.
            if (mIsAudioPrepare && mMediaPlayer != null) {
                val player: MediaPlayer  = mMediaPlayer!!
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.start()
                    showPlayState(true)
                }
            } else {
                ToastUtils.showLong("正在准备语音")
            }
        }
        findViewById<ImageView>(R.id.img_record_content).setOnClickListener {
            if(mMediaPlayer != null && mMediaPlayer!!.isPlaying){
                mMediaPlayer?.pause()
            }
            showPlayState(false)
        }
    }

    private fun shareReport() {
        // Downloads the cover bytes in a BitmapDownloadTask and shares path, title and cover only
        // when the download returned bytes.
        if(!TextUtils.isEmpty(shareCover)){
            BitmapDownloadTask(object :BitmapDownloadTask.OnFinishListener{
                override fun finish(bs: ByteArray?) {
                    if(bs != null){
                        ShareUtils.shareDayDayMiniProgram(this@ReportDetailActivity, sharePath, shareTitle, "", shareCover, bs);
                    }
                }
            }).execute(shareCover)
        }
    }

    private fun showPlayState(playing: Boolean) {
        // Posted to the UI thread because it is also reached from the player's completion
        // listener.
        com.common.business.ui.AppExecutors.getInstance().runOnUiThread(object : java.lang.Runnable{
            override fun run() {
                if(playing){
                    findViewById<TextView>(R.id.tv_record_content).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_record_content).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_record_content).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_record_content).visibility = View.GONE
                }
            }

        })

    }

    private fun doDeleteEvent() {
        // Confirming in the bottom sheet runs DeleteConfirmListener, which calls the delete API.
        val deleteBottomDialog = DeleteBottomDialog(this)
        deleteBottomDialog.setOnDialogClickListener(DeleteConfirmListener())
        deleteBottomDialog.show()
    }

    private fun initData() {
        // A permission granted earlier lets the first press record at once; otherwise that first
        // ACTION_DOWN asks for it instead.
        if(PermissionManager.checkHasPermission(this, Manifest.permission.RECORD_AUDIO)){
            mIsHaveVoicePermission = true
        }
        roomId = intent.getIntExtra("roomId", 0);
        loadData()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape switches the window to full screen and portrait restores the non-fullscreen
        // flag; each branch clears the opposite flag first so the two are not left set together.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping pending messages stops the once-a-second tick and the delayed dialog close from
        // running after destroy; the null also tells UploadSuccessRunnable not to build a player.
        if (mHandler != null) {
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }
        releasePlayer()
    }

    private fun releasePlayer() {
        // Clearing the field after release lets initAudio and onDestroy both call this without
        // releasing the same player twice.
        if(mMediaPlayer != null){
            try {
                mMediaPlayer!!.release();
                mMediaPlayer = null
            } catch (e: Exception) {
                return
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so queued delayed messages do not keep a finished
     * activity alive; once it is collected, messages are dropped. Handler() binds to the creating
     * thread, the main thread in initView, so every branch touches views there.
     */
    class RecordHandler(activity: ReportDetailActivity) : Handler() {
        private val activityWeakReference: WeakReference<ReportDetailActivity>

        init {
            activityWeakReference = WeakReference<ReportDetailActivity>(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: ReportDetailActivity? = activityWeakReference.get()
            if (activity != null) {
                // MSG_RECORD_START starts the icon animation and the first tick one second later;
                // each MSG_UPDATE_TIME adds a second and schedules the next, so the counter runs
                // until removeRecordMsg removes the pending tick.
                if (msg.what == activity.MSG_RECORD_START) {
                    activity.startAnimal()
                    sendEmptyMessageDelayed(activity.MSG_UPDATE_TIME, 1000)
                } else if (msg.what == activity.MSG_UPDATE_TIME) {
                    activity.updateRecordTime()
                    sendEmptyMessageDelayed(activity.MSG_UPDATE_TIME, 1000)
                } else if (msg.what == activity.MSG_RECORD_STOP) {
                    activity.stopRecording()
                } else if (msg.what == activity.MSG_RECORD_HIDE_VIEW) {
                    activity.findViewById<LinearLayout>(R.id.voice_recording_view).visibility = View.GONE
                } else if (msg.what == activity.MSG_SHOW_WAITING_DIALOG) {
                    activity.showWaitingDialog()
                } else if (msg.what == activity.MSG_DELAY_CLOSE_WAITING_DIALOG) {
                    activity.hideWaitingDialog()
                }
            }
        }
    }

    /**
     * Dismisses any dialog already shown and replaces the auto-close timer, so repeated calls
     * leave one dialog that closes itself 10000 ms after the last call unless the upload ends
     * first.
     */
    override fun showWaitingDialog() {
        hideWaitingDialog()
        mHandler?.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG)
        mHandler?.sendEmptyMessageDelayed(MSG_DELAY_CLOSE_WAITING_DIALOG, 10000)
        val viewProgress: View = View.inflate(this, R.layout.dialog_waiting, null)
        mDialogWaiting = CenteredDialog(this, viewProgress, R.style.CustomDialogRoundDialog)
        mDialogWaiting?.show()
        // The user cannot dismiss it; only hideWaitingDialog or the timer closes it.
        mDialogWaiting?.setCancelable(false)
    }

    override fun hideWaitingDialog() {
        mDialogWaiting?.dismiss()
        mDialogWaiting = null
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 记录时间 开始
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun startRecording(){
        // Status 1, sent on ACTION_DOWN and on each move that stays within 100 px; it stops any
        // AudioRecorder playback and restores the grey recording look, undoing the red look set by
        // cancelRecording.
        AppExecutors.getInstance().runOnUiThread(object : java.lang.Runnable{
            override fun run() {
                AudioRecorder.getInstance().stopPlay()
                findViewById<LinearLayout>(R.id.voice_recording_view).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.voice_recording_view).setBackgroundResource(R.drawable.bg_878f99_r15_shape)
                findViewById<TextView>(R.id.recording_tips).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.recording_tips).setText(getString(R.string.down_cancle_send))

            }

        })
    }

    /**
     * Status 4 means shorter than 3 seconds and shows the short tip plus a toast; status 5, a
     * failed or zero-length take, shows the failure tip. Either way the panel hides one second
     * later through MSG_RECORD_HIDE_VIEW.
     */
    private fun stopAbnormally(status: Int) {
        AppExecutors.getInstance().runOnUiThread(object : Runnable {
            override fun run() {
                mVolumeAnim?.stop()
                findViewById<ImageView>(R.id.recording_icon).setImageResource(R.mipmap.ic_volume_dialog_length_short)
                findViewById<TextView>(R.id.recording_tips).setTextColor(Color.WHITE)
                if (status == 4) {
                    findViewById<TextView>(R.id.recording_tips).setText(getString(R.string.say_time_short))
                    ToastUtils.showShort(getString(R.string.say_time_short))
                } else {
                    findViewById<TextView>(R.id.recording_tips).setText(getString(R.string.record_fail))
                }
            }
        })
        mHandler!!.sendEmptyMessageDelayed(MSG_RECORD_HIDE_VIEW, 1000)
    }

    private fun stopRecording() {
        // Reached only through MSG_RECORD_STOP, so it runs on the handler's thread.
        mVolumeAnim?.stop()
        findViewById<LinearLayout>(R.id.voice_recording_view).visibility = View.GONE
    }

    private fun cancelRecording() {
        // Status 3: the finger is more than 100 px up, so the panel turns red and the tip warns
        // that lifting cancels; the recorder keeps running until the finger lifts.
        com.common.business.ui.AppExecutors.getInstance().runOnUiThread(object : Runnable{
            override fun run() {
                findViewById<TextView>(R.id.recording_tips).setText(getString(R.string.up_cancle_send))
                findViewById<LinearLayout>(R.id.voice_recording_view).setBackgroundResource(R.drawable.bg_f06d69_r15_shape)
            }

        })
    }

    /**
     * Maps codes to panel states: 1 recording, 2 stop, 3 cancel pending, 4 too short, 5 failure;
     * other values are only logged. Touch events and recordComplete both call it, so one gesture
     * can deliver the same code twice.
     */
    fun onRecordStatusChanged(status: Int) {
        LogUtils.i(BaseActivity.TAG, "onRecordStatusChanged: $status")
        when (status) {
            1 -> startRecording()
            2 -> mHandler!!.sendEmptyMessage(MSG_RECORD_STOP)
            3 -> cancelRecording()
            4, 5 -> stopAbnormally(status)
            else -> {
            }
        }
    }

    private fun startAnimal() {
        findViewById<ImageView>(R.id.recording_icon).setImageResource(R.drawable.recording_volume)
        mVolumeAnim = findViewById<ImageView>(R.id.recording_icon).drawable as AnimationDrawable
        mVolumeAnim?.start()

    }


    /**
     * The zero reset is posted as a Runnable, which removeMessages by code does not touch, while
     * pending start and tick messages go at once; ACTION_DOWN calls this before sending a new
     * MSG_RECORD_START, since the reverse order would remove the new start.
     */
    internal fun resetRecordsetTime() {
        mHandler!!.post(object : Runnable{
            override fun run() {
                mRecordTime = 0
                findViewById<TextView>(R.id.recording_time).text = String.format("%02d", mRecordTime)
            }

        })
        removeRecordMsg()
    }

    private fun updateRecordTime() {
        // Runs only from MSG_UPDATE_TIME, once per second after the start message.
        mRecordTime++
        findViewById<TextView>(R.id.recording_time).text = String.format("%02d", mRecordTime)
    }

    private fun removeRecordMsg() {
        mHandler?.removeMessages(MSG_RECORD_START)
        mHandler?.removeMessages(MSG_UPDATE_TIME)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 记录时间 结束
    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 录音处理 开始
    ////////////////////////////////////////////////////////////////////////////////////////////////
    inner class RecordTouchListener : View.OnTouchListener {
        /**
         * Returns true for every event so this view keeps the whole gesture. Without permission
         * each event is swallowed, and ACTION_DOWN starts the permission request instead of
         * recording.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!mIsHaveVoicePermission) {
                        checkPermission()
                        return true
                    }
                    mStartRecordY = event.y
                    v.parent.requestDisallowInterceptTouchEvent(true) // 请求父控件不进行事件拦截
                    // The panel goes to recording, the counter resets, the tick chain starts, and
                    // only then does AudioRecorder start with a listener that leads to
                    // recordComplete.
                    onRecordStatusChanged(1)
                    resetRecordsetTime()
                    mHandler?.sendEmptyMessage(MSG_RECORD_START)
                    AudioRecorder.getInstance().startRecord(RecordCompletionListener())
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (!mIsHaveVoicePermission) {
                        return true
                    }
                    // Only the lift position decides: sliding up and back below the line still
                    // sends. From a start of 500, lifting at 420 gives -80 and sends; lifting at
                    // 350 gives -150 and cancels.
                    mAudioCancel = event.y - mStartRecordY < -100
                    onRecordStatusChanged(2)
                    AudioRecorder.getInstance().stopRecord()
                    // Gives the parent back the right to intercept once the gesture ends.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!mIsHaveVoicePermission) {
                        return true
                    }
                    // Each move flips between the cancel look and the recording look as the finger
                    // crosses 100 px above the start.
                    if ((event.y - mStartRecordY) < -100) {
                        onRecordStatusChanged(3)
                    } else {
                        onRecordStatusChanged(1)
                    }
                }
                else -> if (!mIsHaveVoicePermission) {
                    return true
                } else {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return true
        }

        inner class RecordCompletionListener : AudioRecorder.AudioCompletionListener {

            override
            fun onCompletion(aBoolean: Boolean?) {
                // A null result from the recorder is ignored, so recordComplete never runs for
                // that take.
                if(aBoolean != null) {
                    recordComplete(aBoolean)
                }
            }
        }
    }

    fun recordComplete(success: Boolean) {
        // Removes the tick messages so the counter freezes, then checks in order: failure or zero
        // length gives status 5, a cancel gives status 3, under 3000 ms gives status 4, otherwise
        // status 2 and upload of the recorder's file. For example 2500 ms is too short, while 3400
        // ms uploads.
        removeRecordMsg()
        val duration = AudioRecorder.getInstance().duration
        // This holds the recorder's length in whole seconds until initAudio replaces it with whole
        // seconds from the uploaded file.
        mVoiceDuration = (duration / 1000).toString()
        LogUtils.i(BaseActivity.TAG, "recordComplete duration:$duration")
        if (success && duration != 0) {
            // Cancel is checked before length, so a cancelled one-second take shows the cancel
            // look, not the short tip.
            if (mAudioCancel) {
                onRecordStatusChanged(3)
                return
            }
            if (duration < 3 * 1000) {
                onRecordStatusChanged(4)
                return
            }
            onRecordStatusChanged(2)
            val path = AudioRecorder.getInstance().path
            uploadAudio(path)
            return
        } else {
            onRecordStatusChanged(5)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 录音处理 结束
    ////////////////////////////////////////////////////////////////////////////////////////////////

    inner class RecordPermissionListener : PermissionManager.PermissionResultCallback {
        override fun onDenied(list: MutableList<String>) {
            // On API 30 and up the permission is checked again before treating this as a denial;
            // if held, it is accepted as in onGranted. Otherwise the flag stays false and a dialog
            // offers settings or cancel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val hasStorage = PermissionManager.checkHasPermission(this@ReportDetailActivity,
                    Manifest.permission.RECORD_AUDIO)
                if (hasStorage) {
                    mHuaweiPermissionsDialog?.hide()
                    mIsHaveVoicePermission = true
                    return
                }
            }
            mIsHaveVoicePermission = false
            showDialog(
                getString(R.string.permission_record_storage_remind_title),
                "",
                "去开启",
                "取消",
                false,
                RecordPermissionDialogListener()
            )
        }

        /**
         * Granting only sets the flag; the press that asked for permission was swallowed, so the
         * user presses again to record.
         */
        override fun onGranted(list: MutableList<String>) {
            mHuaweiPermissionsDialog?.hide()
            mIsHaveVoicePermission = true
        }

        inner class RecordPermissionDialogListener: ConfirmListener {
            override fun onCancel() {
                mHuaweiPermissionsDialog?.hide()
            }

            /**
             * Both buttons hide the permission dialog; confirm also opens the app's system detail
             * page through DeviceUtils.
             */
            override fun onConfirm() {
                mHuaweiPermissionsDialog?.hide()
                DeviceUtils.jumpToAppDetail(this@ReportDetailActivity)
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 远程请求 开始
    //////////////////////////////////////////////////////////////////////////////////////////////////
    inner class DeleteConfirmListener: DeleteBottomDialog.OnDeleteConfirmListener {
        override fun onConfirmListener() {
            // Pauses playback if running, then asks the server to delete the room's voice comment;
            // success reloads the report, which shows the record button when the url comes back
            // empty. Failure and error only run the base handling.
            val player: MediaPlayer = mMediaPlayer!!
            if(player.isPlaying){
                player.pause()
            }
            pend(HomeApi.deleteClassCoachVoiceComment(roomId.toString(),DeleteResponseCallback()))
        }

        inner class DeleteResponseCallback: ApiCallback<BaseResponse>() {
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)

            }

            override fun onSuccess(res: BaseResponse) {
                if(res.isSuccess){
                    loadData()
                }
            }

            override fun onError(response: ApiResponse?) {
                super.onError(response)
            }

        }
    }

    /**
     * Fetches the report for roomId. A non-empty voice url shows the player item and builds the
     * player, an empty one shows the record button; the web page is set up only when h5Url exists.
     * A response whose isSuccess is false changes nothing.
     */
    fun loadData(){
        pend(HomeApi.appSportReport(roomId.toString(), object : ApiCallback<CoachSpeechRsp>() {
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
            }

            override fun onSuccess(coachSpeechRsp: CoachSpeechRsp) {
                if(coachSpeechRsp.isSuccess){
                    // The elvis makes url non-null, so isEmpty below only has to catch the empty
                    // case.
                    val url: String? = coachSpeechRsp.data?.coachSpeechModel?.url ?: ""
                    if(!TextUtils.isEmpty(url)){
                        mAudioUrl = url
                        findViewById<LinearLayout>(R.id.rl_record_item).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_to_record).visibility = View.GONE
                        initAudio()
                    } else {
                        findViewById<LinearLayout>(R.id.rl_record_item).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_to_record).visibility = View.VISIBLE
                    }

                    coachSpeechRsp.data?.h5Url?.let { initWebView(it) }
                    shareTitle = coachSpeechRsp.data?.appletModel?.title?:""
                    shareCover = coachSpeechRsp.data?.appletModel?.cover?:""
                    sharePath = coachSpeechRsp.data?.appletModel?.path?:""
                }

            }

            override fun onError(response: ApiResponse?) {
                super.onError(response)
            }


        }))
    }

    /**
     * Turns on JavaScript, DOM storage, file access, wide viewport with overview and zoom, then
     * loads the page. The version is joined with '&', so the url carries a query already: one
     * ending in ?id=1 becomes ?id=1&appVersion= followed by the version name.
     */
    private fun initWebView(mWebUrl: String) {
        if(webViewHasLoad) return
        val settings = findViewById<WebView>(R.id.webView).settings
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = mWebViewClient
        val webUrl = "$mWebUrl&appVersion=${PackageUtils.appVersionName}"
        findViewById<WebView>(R.id.webView).loadUrl(webUrl)
    }

    /**
     * Marks the page loaded on finish and routes links: the report route opens the comment dialog,
     * web links stay in this WebView, other schemes go to the default handling and are reported as
     * handled.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            webViewHasLoad = true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // The route link is consumed whether or not it carries roomId, actionId and userId;
            // the dialog opens only when all three are present. This roomId is the link's own
            // value and shadows the activity field.
            if (url.contains("webview?routeCode=lantedor_mini_report")) {
                val uri = Uri.parse(url)
                var roomId = uri.getQueryParameter("roomId")
                var actionId = uri.getQueryParameter("actionId")
                var userId = uri.getQueryParameter("userId")
                if(roomId != null && actionId != null && userId != null){
                    showCommentDialog(roomId,actionId,userId)
                }
                return true
            }

            if (url.startsWith("http://") || url.startsWith("https://")) {
                view.loadUrl(url)
                return false
            } else {
                super.shouldOverrideUrlLoading(view, url)
                return true
            }
        }
    }

    private fun showCommentDialog(roomId: String?, actionId: String?, userId: String?) {
        // Confirming a comment reloads the WebView so the page shows it; back closes the dialog
        // without reloading.
        var commentDialog = TeacherCommentDialog(this, roomId, actionId, userId)
        commentDialog.setCancelable(true)
        commentDialog.setListener(object : TeacherCommentDialog.OnCommentConfirmListener {
            override fun onConfirmComment() {
               findViewById<WebView>(R.id.webView).reload()
            }
        })
        commentDialog.show()
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 远程请求 结束
    //////////////////////////////////////////////////////////////////////////////////////////////////
    private fun checkPermission() {
        // Sets the flag when already granted; otherwise shows the explanation dialog and starts
        // the request, whose outcome arrives in RecordPermissionListener.
        if (PermissionManager.checkHasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            mIsHaveVoicePermission = true
        } else {
            mHuaweiPermissionsDialog?.show();
            PermissionManager.requestPermission(this, RecordPermissionListener(), Manifest.permission.RECORD_AUDIO)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 音视频处理 开始
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private fun uploadAudio(audioPath: String) {
        // The waiting dialog goes through the handler, which also arms its 10-second auto close.
        mHandler!!.sendEmptyMessage(MSG_SHOW_WAITING_DIALOG)
        MediaUploader.getInstance().uploadAudioMedia(this, audioPath, UploadListener())
    }

    /**
     * Both callbacks hop to the UI thread before touching fields or views.
     */
    internal inner class UploadListener : MediaUploader.UploadListener {
        override fun onUploadError(errorMsg: String?) {
            AppExecutors.getInstance().runOnUiThread(UploadErrorRunnable())
        }

        override fun onUploadSuccess(mediaUrl: String?) {
            AppExecutors.getInstance().runOnUiThread(UploadSuccessRunnable(mediaUrl))
        }

        internal inner class UploadSuccessRunnable(private val mediaUrl: String?) : Runnable {
            override fun run() {
                // initAudio prepares the player in the background, so the saved duration is the
                // recorder's length in whole seconds. The player is not built once the activity is
                // destroyed.
                mAudioUrl = mediaUrl
                if (mHandler != null) initAudio()
                // The save runs whether or not the player was built; missing values fall back to
                // an empty url and a duration of 0.
                saveVolume(mAudioUrl?:"",mVoiceDuration?:"0")
                mHandler?.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG)
                hideWaitingDialog()
            }
        }

        /**
         * Clears the url, shows a retry toast and closes the dialog; nothing is saved to the
         * server.
         */
        internal inner class UploadErrorRunnable : Runnable {
            override fun run() {
                mAudioUrl = ""
                ToastUtils.showLong("上传失败，请重新录制")
                mHandler?.removeMessages(MSG_DELAY_CLOSE_WAITING_DIALOG)
                hideWaitingDialog()
            }
        }

    }

    internal fun initAudio() {
        // Does nothing for an empty url; otherwise frees the old player before building a new one,
        // so only one player exists at a time.
        if (TextUtils.isEmpty(mAudioUrl)) {
            return
        }
        releasePlayer()
        try {
            mIsAudioPrepare = false
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.setDataSource(mAudioUrl)
            // prepareAsync() returns at once and the listener below finishes the setup when the url
            // can be played. Any failure leaves mIsAudioPrepare false and hides the item.
            mMediaPlayer?.setOnPreparedListener(MediaPlayer.OnPreparedListener { player ->
                mIsAudioPrepare = true
                // Clips under one second count as empty: 800 ms becomes 0 and hides the item,
                // while 65432 ms shows the item and stores 65.
                var mDuration: Int = player.duration
                if(mDuration < 1000) mDuration = 0
                if(mDuration <= 0){
                    hideRecordContent()
                } else {
                    mVoiceDuration = (mDuration/1000).toString()
                    showRecordContent(mVoiceDuration?:"0")
                }
            })
            // Errors after preparation leave the item visible; returning false makes the player
            // also call the completion listener, which resets the play state.
            mMediaPlayer?.setOnErrorListener(MediaPlayer.OnErrorListener { _, _, _ ->
                if (!mIsAudioPrepare) hideRecordContent()
                false
            })
            mMediaPlayer?.setOnCompletionListener(MediaPlayer.OnCompletionListener { showPlayState(false) })
            mMediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            // setDataSource can throw for a bad url; the item is hidden and the record button
            // shown.
            mIsAudioPrepare = false
            hideRecordContent()
        }
    }

    private fun showRecordContent(time: String) {
        // Shows the player item and hides the record button; hideRecordContent does the reverse.
        findViewById<RelativeLayout>(R.id.rl_to_record).visibility = View.GONE
        findViewById<LinearLayout>(R.id.rl_record_item).visibility = View.VISIBLE
    }

    private fun hideRecordContent() {
        findViewById<RelativeLayout>(R.id.rl_to_record).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.rl_record_item).visibility = View.GONE
    }

    internal fun saveVolume(url: String, duration: String) {
        // Sends roomId, url and the seconds string; SaveVoiceCallback reports failure with a retry
        // toast.
        pend(HomeApi.saveClassCoachVoiceComment(roomId.toString(), url,duration, SaveVoiceCallback()))
    }

    /**
     * Nested, not inner, so it holds no activity reference; failure and error show the same toast
     * and success changes no UI.
     */
    class SaveVoiceCallback: ApiCallback<BaseResponse>() {
        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
            super.onFailure(request, callback, response)
            ToastUtils.showLong("保存失败，请重新录制")
        }

        override fun onSuccess(res: BaseResponse) {
            res.isSuccess
        }

        override fun onError(response: ApiResponse?) {
            super.onError(response)
            ToastUtils.showLong("保存失败，请重新录制")
        }

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// 音视频处理 结束
    //////////////////////////////////////////////////////////////////////////////////////////////////

    private class FullscreenChromeClient(var relayout: RelativeLayout?, var webView: WebView?): android.webkit.WebChromeClient() {
        /**
         * Tracks the one full-screen view a page asked to show; relayout hosts it while webView is
         * hidden.
         */
        private var mCustomView: View? = null
        private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
        /**
         * Hiding always shows the WebView again, then removes the custom view and tells the page
         * through the saved callback.
         */
        override fun onHideCustomView() {
            webView?.visibility = View.VISIBLE
            if (mCustomView == null) {
                return
            } else {
                mCustomView!!.visibility = View.GONE
                relayout?.removeView(mCustomView)
                mCustomViewCallback?.onCustomViewHidden()
                mCustomView = null
            }
            super.onHideCustomView()
        }

        override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            // A second request while one is shown is refused at once through its callback, so at
            // most one custom view is attached.
            if (mCustomView != null) {
                callback.onCustomViewHidden()
                return
            }

            mCustomView = view
            relayout?.addView(mCustomView)
            mCustomViewCallback = callback
            webView?.visibility = View.GONE
        }
    }

}
