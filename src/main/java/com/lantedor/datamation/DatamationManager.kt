/*
 * Collects behaviour records in local storage and uploads them in batches on one background
 * thread. Each send method builds a record through DatamationRecordFactory and stores it under its
 * id. UploadTask pulls up to PULL_COUNT records every uploadIntervalMillis and sends them with the
 * current userId. Its callback deletes exactly those keys once the request succeeds. enterRoom
 * sets the room and user fields that later records and uploads read.
 */
package com.lantedor.datamation

import android.util.Log
import com.common.business.manager.UserInfoManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.lantedor.datamation.api.EventUploader
import com.lantedor.datamation.storage.DatamationStorage
import com.lantedor.sensordata.BusinessLogger
import okhttp3.Request
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 数智化相关Manager
 */
object DatamationManager {

    private val TAG = DatamationManager::class.java.simpleName

    /**
     * 用户id
     */
    var userId: String = ""

    /**
     * 房间id
     */
    var roomId: String = ""

    /**
     * 房间号
     */
    var roomNo: String = ""

    /**
     * 上传间隔 毫秒
     */
    private const val uploadIntervalMillis = 5000

    /**
     * 拉取日志到上传任务使用的集合 数量
     */
    private const val PULL_COUNT = 50

    private var uploadScheduler: ScheduledThreadPoolExecutor? = null

    /**
     * Runs on first access of the object, so uploading starts the first time any member is used.
     * The first run is immediate, and each later run starts 5000 ms after the previous one has
     * finished.
     */
    init {
        if (uploadScheduler == null) {
            uploadScheduler = ScheduledThreadPoolExecutor(1)
            uploadScheduler?.scheduleWithFixedDelay(UploadTask, 0, uploadIntervalMillis.toLong(), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 定时上传的Task
     */
    private object UploadTask : Runnable {
        override fun run() {
            // Takes at most 50 entries keyed by record id; nothing is sent when storage is empty.
            val logs = DatamationStorage.pullLog(PULL_COUNT)
            if (logs.isNotEmpty()) {
                EventUploader.trackEvent(userId, logs, UploadCallback(logs))
            }
        }

        /**
         * Keeps the batch it was created for, so records stored meanwhile are not deleted on
         * success. On error or failure the batch stays in storage and only a business log is
         * written.
         */
        class UploadCallback(private val logs: Map<String, *>) : ApiCallback<String>() {
            override fun onError(response: ApiResponse?) {
                BusinessLogger.logBusiness("datamation_upload", "e", "", "网络请求onError")
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                BusinessLogger.logBusiness("datamation_upload", "e", "", "网络请求onFailure")
            }

            override fun onSuccess(result: String?) {
                Log.i(TAG, "onSuccess: 日志上传成功:$result")
                DatamationStorage.removeLogs(logs.keys.toTypedArray())
                BusinessLogger.logBusiness("datamation_upload", "i", result)
            }
        }
    }

    /**
     * 进房间
     */
    fun enterRoom(roomId: String, roomNo: String, userId: String) {
        // These fields are shared with the upload thread. userId is also read by each upload run,
        // so a batch goes out under whichever user is set at that moment.
        this.userId = userId
        this.roomId = roomId
        this.roomNo = roomNo
    }

    /**
     * 同步发送行为数据，当前为空实现
     *
     * @param actionType 行为类型
     * @param argsMap 行为参数
     */
    fun sendMessageSync(actionType: ActionType, argsMap: Map<String, Any>) {
    }

    /**
     * 异步发送行为数据：生成记录并存入本地，由定时任务上传
     */
    fun sendMessageAsync(actionType: ActionType, argsMap: Map<String, Any?>?) {
        Log.i(TAG, "sendMessageAsync: $argsMap")
        // A null group or element id becomes an empty string, and a null tag becomes "i".
        val createBaseRecord = DatamationRecordFactory.createBaseRecord(roomId, roomNo, userId, actionType.groupId ?: "", actionType.elementId ?: "", argsMap, actionType.tag ?: "i")
        DatamationStorage.putLog(createBaseRecord.id, createBaseRecord)
    }

    /**
     * 作业详情使用的同步Manager
     */
    fun sendHomeworkMessageAsync(actionType: ActionType, orderId: String?, argsMap: Map<String, Any?>?) {
        Log.i(TAG, "sendHomeworkMessageAsync: $argsMap")
        // The order id fills both the room id and room number slots, falling back to "0". The user
        // id is the logged-in coach id, which may be null along the chain.
        val createBaseRecord = DatamationRecordFactory.createBaseRecord(orderId ?: "0", orderId
                ?: "0", UserInfoManager.getInstance()?.getUserInfo()?.userInfoDetail?.coach_id?.toString(), actionType.groupId ?: "", actionType.elementId
                ?: "", argsMap, actionType.tag
                ?: "i")
        DatamationStorage.putLog(createBaseRecord.id, createBaseRecord)
    }

    /**
     * 作业
     */
    fun sendHomeworkNewMessageAsync(actionType: HomeworkActionType, orderId: String?, argsMap: Map<String, Any?>?) {
        // Same steps as sendHomeworkMessageAsync, but it takes a HomeworkActionType.
        Log.i(TAG, "sendHomeworkMessageAsync: $argsMap")
        val createBaseRecord = DatamationRecordFactory.createBaseRecord(orderId ?: "0", orderId
                ?: "0", UserInfoManager.getInstance()?.getUserInfo()?.userInfoDetail?.coach_id?.toString(), actionType.groupId ?: "", actionType.elementId
                ?: "", argsMap, actionType.tag
                ?: "i")
        DatamationStorage.putLog(createBaseRecord.id, createBaseRecord)
    }


    fun exitRoom() {

    }
}
