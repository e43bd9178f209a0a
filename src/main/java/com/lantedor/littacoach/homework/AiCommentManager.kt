/*
 * Runs an automatic homework-review loop. A single-thread scheduler polls every 3 seconds and,
 * once the timeout window since the last grab has passed, asks the server for an order. The
 * order's replay video is decoded into pose key points and sent for AI analysis; a key-frame image
 * may be uploaded, and a comment is then submitted. After a successful grab, failed or empty steps
 * still lead to a submit, using analysisResult "0" where no analysis exists. grabTime is shared
 * between the polling thread and network callbacks, and start must run before any grab so that
 * videoDecoder exists.
 */
package com.lantedor.littacoach.homework

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.common.business.ui.AppExecutors
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.datamation.DatamationManager
import com.lantedor.datamation.HomeworkActionType
import com.lantedor.littacoach.LantedorApplication
import com.lantedor.littacoach.api.CommentApi
import com.lantedor.littacoach.tensorflow.data.AiAnalysisRsp
import com.lantedor.littacoach.tensorflow.data.KeyPointsModel
import com.lantedor.littacoach.tensorflow.util.VideoDecoder
import com.lantedor.littacoach.ui.comment.bean.CommentGrabOrderRsp
import com.lantedor.littacoach.ui.comment.bean.CommentSubmitOrderRsp
import com.lantedor.littacoach.utils.StringUtils
import com.lantedor.live.task.BitmapUploader
import okhttp3.Request
import java.util.LinkedHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * AI点评管理器
 * 负责aijs调用，作业提交
 */
object AiCommentManager{
    private val TAG = AiCommentManager::class.java.simpleName
    /**
     * Delay between GrabOrderTask runs, in milliseconds; scheduleWithFixedDelay counts it from the
     * end of one run to the start of the next.
     */
    private const val uploadIntervalMillis = 3000
    private var uploadScheduler: ScheduledThreadPoolExecutor? = null
    /**
     * Compared against millisecond differences in GrabOrderTask, so the default is 60000 ms. A
     * grabbed order can replace it with its timeoutSeconds plus 30000, e.g. "90000" gives 120000.
     */
    private var timeoutSeconds = 60 * 1000
    /**
     * Created and initialised by start; GrabOrderCallback dereferences it with !!, so start must
     * have run before a grab returns an .mp4 URL.
     */
    var videoDecoder: VideoDecoder? = null
    /**
     * Written on the scheduler thread and reset from submit callbacks, hence volatile. A value of
     * 0 lets the next poll grab at once, because now minus 0 exceeds any timeout.
     */
    @Volatile
    var grabTime: Long = 0


    /**
     * Stops further polls, while a task already running may finish. videoDecoder is kept, so a
     * later start reuses it.
     */
    fun destroy() {
        uploadScheduler?.shutdown()
        uploadScheduler = null
    }

    /**
     * Calling start again keeps the existing scheduler but calls init again on the existing
     * decoder.
     */
    fun start(context: Context) {
        //抢单审核线程
        if (uploadScheduler == null) {
            uploadScheduler = ScheduledThreadPoolExecutor(1)
            // An initial delay of 0 runs the first check immediately; with grabTime still 0 the
            // first grab happens at once.
            uploadScheduler!!.scheduleWithFixedDelay(GrabOrderTask, 0, uploadIntervalMillis.toLong(), TimeUnit.MILLISECONDS)
        }
        //视频帧提取线程
        if (videoDecoder == null) {
            videoDecoder = VideoDecoder()
        }
        videoDecoder!!.init(context)
    }

    /**
     * Grabs at most once per timeout window. grabTime is stamped before the request, so while an
     * order is being processed later polls skip until timeoutSeconds elapses or a successful
     * submit clears grabTime.
     */
    private object GrabOrderTask : Runnable {
        override fun run() {
            if (System.currentTimeMillis() - grabTime > timeoutSeconds) {
                grabTime = System.currentTimeMillis()
                grabOrder()
            }
        }
    }


    /**
     * Keeps the first, middle and last entries, e.g. size 10 gives indices 0, 5 and 9; a list of 3
     * or fewer is returned whole, and an empty list gives an empty result.
     */
    private fun getThreeFrames(personList: List<KeyPointsModel>): List<KeyPointsModel> {
        val threeList = ArrayList<KeyPointsModel>()
        if (personList.size > 3) {
            threeList.add(personList[0])
            threeList.add(personList[personList.size / 2])
            threeList.add(personList[personList.size - 1])
        } else {
            threeList.addAll(personList)
        }
        return threeList
    }

    /**
     * 抢单
     */
    internal fun grabOrder() {
        // The response is handled by GrabOrderCallback, which starts video decoding.
        CommentApi.grabOrderByAI(GrabOrderCallback())
    }

    /**
     * Sends the full key-point list; CommentByAiCallback keeps the grab response so the later
     * submit can read the order and action ids.
     */
    internal fun commentByAi(actionId: String?, orderId: String?, personList: List<KeyPointsModel>, rsp : CommentGrabOrderRsp){
        CommentApi.commentByAi2(actionId,orderId,personList,CommentByAiCallback(rsp))
    }

    /**
     * 抢单回调
     */
    class GrabOrderCallback : ApiCallback<CommentGrabOrderRsp>() {
        /**
         * A null, unsuccessful or data-less grab response submits nothing, and grabTime stays set,
         * so the next grab waits out the timeout window.
         */
        override fun onSuccess(commentGrabOrderRsp: CommentGrabOrderRsp?) {
            if (commentGrabOrderRsp != null && commentGrabOrderRsp.isSuccess && commentGrabOrderRsp.data != null) {
                val data = commentGrabOrderRsp.data
                val videoUrl: String = data?.commentActionModel?.actionReplayUrlModel?.url?:""
                // The check ignores case, so "clip.MP4" passes; a missing URL becomes "" and
                // fails, and the order is submitted with result "0" without decoding.
                if (!videoUrl.endsWith(".mp4", true)) {
                    //返回的链接无效，直接讲分析结果置成0
                    val analysisData = AiAnalysisRsp.DataBean()
                    analysisData.analysisResult = "0"
                    submitCommentByAI(commentGrabOrderRsp, analysisData, "")
                } else {
                    // The parsed step and maxAnalysisTime are set on the decoder before
                    // startCoder, and the decoded key points come back through
                    // FrameDecodeCallback.
                    videoDecoder!!.setDecodeTime(
                        StringUtils.parseIntByString(data?.step), StringUtils.parseIntByString(
                                data?.maxAnalysisTime))
                    videoDecoder!!.startCoder(videoUrl, FrameDecodeCallback(commentGrabOrderRsp))
                    val time = data?.timeoutSeconds
                    // A missing, empty or "0" value keeps the previous timeout.
                    if (time != null && !TextUtils.isEmpty(time) && !TextUtils.equals("0", time)) {
                        // Adds a 30000 ms margin to the server value.
                        timeoutSeconds = time.toInt()+30*1000
                    }
                    //操作记录
                    val map: MutableMap<String, Any?> = LinkedHashMap()
                    map["roomId"] = data?.roomId
                    map["classType"] = data?.classType
                    map["response"] = data
                    DatamationManager.sendHomeworkNewMessageAsync(
                        HomeworkActionType.ai_rob_order_success, data?.orderId, map
                    )
                }
            }
        }

        /**
         * Called by the decoder when decoding ends and forwards the key points, action id and
         * order id to the AI analysis request.
         */
        class FrameDecodeCallback(private val commentGrabOrderRsp: CommentGrabOrderRsp): VideoDecoder.DecodeFinishListener {
            override fun onFinish(personList: List<KeyPointsModel>) {
                Log.i(TAG, "onFinish: ${personList.size}")
                val actionModel = commentGrabOrderRsp.data?.commentActionModel
                val actionId = actionModel?.actionId
                val orderId = commentGrabOrderRsp.data?.orderId
                commentByAi(actionId, orderId, personList, commentGrabOrderRsp)
            }
        }
    }

    /**
     * AI识别接口的回调
     */
    class CommentByAiCallback(private val commentGrabOrderRsp: CommentGrabOrderRsp) : ApiCallback<AiAnalysisRsp>() {
        override fun onSuccess(rsp: AiAnalysisRsp?) {
            //使用AI评分
            if (rsp != null && rsp.isSuccess && rsp.data != null) {
                // Only result "3" goes through key-frame extraction; every other result is
                // submitted as is with an empty image URL.
                if (TextUtils.equals("3", rsp.data?.analysisResult)) {
                    //提取关键帧
                    if (rsp.data?.keyFrame != null) {
                        // Every path in getBitmapAndUpload ends in a submit.
                        getBitmapAndUpload(commentGrabOrderRsp, rsp.data)
                    } else {
                        submitCommentByAI(commentGrabOrderRsp, rsp.data, "")
                    }
                } else {
                    //无需关键帧,直接点评
                    submitCommentByAI(commentGrabOrderRsp, rsp.data, "")
                }
            } else {
                // A null or unsuccessful analysis response is treated as result "0", with no
                // reason or problem list.
                val analysisData = AiAnalysisRsp.DataBean()
                analysisData.analysisResult = "0"
                submitCommentByAI(commentGrabOrderRsp, analysisData, "")
            }
            // This tracking message is sent for every analysis response, after the submit has been
            // started.
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["classType"] = commentGrabOrderRsp.data?.classType
            map["roomId"] = commentGrabOrderRsp.data?.roomId
            map["response"] = rsp
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.comment_by_ai, commentGrabOrderRsp.data?.orderId, map
            )
        }

        /**
         * The error is logged, then the order is still submitted with result "0".
         */
        override fun onError(response: ApiResponse?) {
            super.onError(response)
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["classType"] = commentGrabOrderRsp.data?.classType
            map["roomId"] = commentGrabOrderRsp.data?.roomId
            map["response"] = response
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.comment_by_ai_error, commentGrabOrderRsp.data?.orderId, map
            )
            //接口失败，正常结果返回
            val analysisData = AiAnalysisRsp.DataBean()
            analysisData.analysisResult = "0"
            submitCommentByAI(commentGrabOrderRsp, analysisData, "")
        }

        /**
         * Transport failure: there is no response object, so the literal "onFailure" is logged
         * before submitting result "0".
         */
        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, payload: Request?) {
            super.onFailure(request, callback, payload)
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["classType"] = commentGrabOrderRsp.data?.classType
            map["roomId"] = commentGrabOrderRsp.data?.roomId
            map["response"] = "onFailure"
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.comment_by_ai_error, commentGrabOrderRsp.data?.orderId, map
            )
            val analysisData = AiAnalysisRsp.DataBean()
            analysisData.analysisResult = "0"
            submitCommentByAI(commentGrabOrderRsp, analysisData, "")
        }
    }

    /**
     * ai提交评论
     */
    internal fun submitCommentByAI(
        commentGrabOrderRsp: CommentGrabOrderRsp, analysisData: AiAnalysisRsp.DataBean?, keyPointUrl: String
    ) {
        // The submit request takes a list, which here always holds exactly one entry; it is ""
        // when no key frame was uploaded.
        val keyPointUrls: MutableList<String?> = ArrayList()
        keyPointUrls.add(keyPointUrl)
        val actionModel = commentGrabOrderRsp.data?.commentActionModel
        CommentApi.submitCommentByAI2(
            commentGrabOrderRsp.data?.orderId,
            actionModel?.actionIdent,
            actionModel?.phaseId,
            actionModel?.actionId,
            actionModel?.actSeqId,
            analysisData?.analysisResult,
            analysisData?.unableReason,
            keyPointUrls,
            analysisData?.problemStringList,
            SubmitCommentCallback(commentGrabOrderRsp, analysisData)
        )
    }

    /**
     * Reads the frame at keyFrame.frameIndex from the replay video on a background executor,
     * uploads it, then submits with its URL. A missing path, a failed extraction or a failed
     * upload each fall back to submitting with "".
     */
    internal fun getBitmapAndUpload(commentGrabOrderRsp: CommentGrabOrderRsp,analysisData: AiAnalysisRsp.DataBean?) {
        val path = commentGrabOrderRsp.data?.commentActionModel?.actionReplayUrlModel?.url
        if (path.isNullOrEmpty()) {
            submitCommentByAI(commentGrabOrderRsp, analysisData, "")
            return
        }
        // Created on the calling thread but used and released only inside the executor task.
        val mmr = MediaMetadataRetriever()
        AppExecutors.getInstance().executorService().execute {
            var frameAtTime: Bitmap? = null
            try {
                val headers: MutableMap<String?, String?> = HashMap()
                // A custom User-Agent header is sent with the request for the remote video.
                headers["User-Agent"] =
                    "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) " + "AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0" + ".001 U4/0.8.0 Mobile Safari/533.1"
                mmr.setDataSource(path, headers)
                mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT)
                // getFrameAtIndex exists only from API 28. On older devices frameAtTime stays null
                // and the key_frame_image_error branch runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // A missing key-frame index falls back to frame 0.
                    frameAtTime = mmr.getFrameAtIndex(analysisData?.keyFrame?.frameIndex ?: 0)
                }
            } catch (e: Exception) {
                // Any error from setDataSource or frame extraction leads to the error branch
                // below.
                frameAtTime = null
            }
            // Reached on both the success and exception paths, since the catch handles every
            // Exception.
            mmr.release()

            val param: MutableMap<String,Any?> = mutableMapOf()
            val information: MutableMap<String,Any?> = mutableMapOf()
           information["actionId"] = commentGrabOrderRsp.data?.commentActionModel?.actionId
            information["actionName"] = commentGrabOrderRsp.data?.commentActionModel?.actionName
            information["replayUrl"] = path
            information["frameIndex"] = analysisData?.keyFrame?.frameIndex
            param["classType"] = commentGrabOrderRsp.data?.classType
            param["roomId"] = commentGrabOrderRsp.data?.roomId
            param["data"] = information
            if (frameAtTime != null) {
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.key_frame_image, commentGrabOrderRsp.data?.orderId, param
                )
                val upLoadParams: MutableMap<String, Any?> = mutableMapOf()
                // Shadows the outer information map, so the upload message carries only the action
                // id and name plus the url, without replayUrl or frameIndex.
                val information: MutableMap<String, Any?> = mutableMapOf()
                information["actionId"] = commentGrabOrderRsp.data?.commentActionModel?.actionId
                information["actionName"] = commentGrabOrderRsp.data?.commentActionModel?.actionName
                upLoadParams["classType"] = commentGrabOrderRsp.data?.classType
                upLoadParams["roomId"] = commentGrabOrderRsp.data?.roomId
                //关键帧上传，成功后提交
                BitmapUploader.uploadBitmap(LantedorApplication.sAppContext, frameAtTime, { url ->
                    information["url"] = url
                    // The success lambda receives the uploaded URL, which goes into both the
                    // tracking message and the submit.
                    upLoadParams["data"] = information
                    DatamationManager.sendHomeworkNewMessageAsync(
                        HomeworkActionType.upload_image, commentGrabOrderRsp.data?.orderId, upLoadParams
                    )
                    submitCommentByAI(commentGrabOrderRsp, analysisData, url)
                }, {
                    // On upload failure an empty url is logged and the comment is submitted
                    // without an image.
                    information["url"] = ""
                    upLoadParams["data"] = information
                    DatamationManager.sendHomeworkNewMessageAsync(
                        HomeworkActionType.upload_image_error, commentGrabOrderRsp.data?.orderId, upLoadParams
                    )
                    submitCommentByAI(commentGrabOrderRsp, analysisData, "")
                })
            } else {
                DatamationManager.sendHomeworkNewMessageAsync(
                    HomeworkActionType.key_frame_image_error, commentGrabOrderRsp.data?.orderId, param
                )
                submitCommentByAI(commentGrabOrderRsp, analysisData, "")
            }
        }
    }

    /**
     * 提交接口的回调
     */
    class SubmitCommentCallback(
        private val commentGrabOrderRsp: CommentGrabOrderRsp,
        private val analysisData: AiAnalysisRsp.DataBean?
    ) : ApiCallback<CommentSubmitOrderRsp>() {
        /**
         * Only a successful submit with data clears grabTime. On error or failure the next grab
         * waits for the rest of the timeout window, counted from the last grab.
         */
        override fun onSuccess(rsp: CommentSubmitOrderRsp?) {
            //提交成功清空时间TIME，就能立刻抢下一单
            if (rsp != null && rsp.isSuccess && rsp.data != null) {
                grabTime = 0
            }
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["roomId"] = commentGrabOrderRsp.data?.roomId
            // markType records the analysisResult that was submitted, e.g. "0" on the fallback
            // paths.
            map["markType"] = analysisData?.analysisResult
            map["response"] = rsp
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.submit_comment_by_ai, commentGrabOrderRsp.data?.orderId, map
            )
        }

        /**
         * Nothing is retried here; the failed submit is only logged, and grabTime stays set.
         */
        override fun onError(response: ApiResponse?) {
            super.onError(response)
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["roomId"] = commentGrabOrderRsp.data?.roomId
            map["markType"] = analysisData?.analysisResult
            map["response"] = response
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.submit_comment_by_ai_error, commentGrabOrderRsp.data?.orderId, map
            )
        }

        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, payload: Request?) {
            super.onFailure(request, callback, payload)
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["roomId"] = commentGrabOrderRsp.data?.roomId
            map["markType"] = analysisData?.analysisResult
            map["response"] = "onFailure"
            DatamationManager.sendHomeworkNewMessageAsync(
                HomeworkActionType.submit_comment_by_ai_error, commentGrabOrderRsp.data?.orderId, map
            )
        }
    }

}
