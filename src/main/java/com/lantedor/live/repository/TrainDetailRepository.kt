package com.lantedor.live.repository

import com.lantedor.core.config.RtcConfigResp
import com.lantedor.live.bean.response.CoachLiveInfoRsp
import com.lantedor.live.bean.response.UserWeekPlanAndPeriodRsp
import com.lantedor.live2.bean.CourseSelectionResponse
import com.lantedor.live2.bean.TrainingDay
import com.lantedor.live2.bean.WeekPlanResult
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import okhttp3.Call

/**
 * Backend calls of the live class: the RTC settings, the class's phases and actions, a member's
 * training detail and the weekly plan.
 * Each posts {"userId", "requestData"} to the platform RPC path and returns the call so the page can
 * cancel it.
 */
object TrainDetailRepository {
    private const val LIVE_API = "com.lantedor.ptrainer.api.front.LiveClassRoomApi"
    private const val TRAIN_API = "com.lantedor.ptrainer.api.front.TrainPlanApi"
    private const val VERSION = "v2"

    private fun post(service: String, method: String, userId: String?, requestData: Map<String, Any?>, callback: ApiCallback<*>): Call {
        val params = hashMapOf<String, Any?>("userId" to (userId ?: ""), "requestData" to requestData)
        return ApiFactory.getInstance().post(PlatformApiInfo(service, method, VERSION), params, callback)
    }

    /** RTC and IM settings of the live class (RtcConfigManager reads them). */
    fun getRtcConf(callback: ApiCallback<RtcConfigResp>): Call {
        return post(LIVE_API, "getRtcConf", null, emptyMap(), callback)
    }

    /** The live class of the room: its phases and actions, where the class stands, the score choices. */
    fun getCoachLiveInfo(roomId: Int?, coachId: String?, callback: ApiCallback<CoachLiveInfoRsp>): Call {
        return post(LIVE_API, "getCoachLiveInfo", coachId, mapOf("roomId" to roomId, "coachId" to coachId), callback)
    }

    /** The member's current course selection (training mode and parts). */
    fun getTrainDetail(userId: String?, callback: ApiCallback<CourseSelectionResponse>): Call {
        return post(TRAIN_API, "getTrainDetail", userId, mapOf("userId" to userId), callback)
    }

    /** Saves the week's training days that are not guide classes. */
    fun setUserWeekPlanV2(userId: String?, days: List<TrainingDay>, coachName: String?, callback: ApiCallback<WeekPlanResult>): Call {
        val dayInfos = days.map {
            mapOf(
                "daySeq" to it.daySeq,
                "dayTitle" to it.dayTitle,
                "dayModeId" to it.selectedTrainingMode,
                "dayModeName" to it.modeName,
                "dayDesc" to it.classDuration,
                "type" to it.selectedTrainingModeType
            )
        }
        return post(TRAIN_API, "setUserWeekPlanV2", userId,
            mapOf("userId" to userId, "coachName" to coachName, "dayInfos" to dayInfos), callback)
    }

    /** Books the weekly guide class with the coach at remindTime on the given days. */
    fun setUserPeriodAppoint(
        coachName: String?,
        userId: String?,
        daySeqs: List<String?>,
        coachId: String?,
        remindTime: String,
        operatorName: String?,
        guideClasses: ArrayList<TrainingDay>,
        callback: ApiCallback<String?>
    ): Call {
        return post(TRAIN_API, "setUserPeriodAppoint", userId, mapOf(
            "userId" to userId,
            "coachId" to coachId,
            "coachName" to coachName,
            "operatorName" to operatorName,
            "daySeqs" to daySeqs,
            "remindTime" to remindTime,
            "dayTitles" to guideClasses.map { it.dayTitle }
        ), callback)
    }

    /** The member's week plan and guide-class period as set so far. */
    fun getUserWeekPlanAndPeriod(coachId: String?, userId: String?, roomId: String?, callback: ApiCallback<UserWeekPlanAndPeriodRsp?>): Call {
        return post(TRAIN_API, "getUserWeekPlanAndPeriod", userId,
            mapOf("coachId" to coachId, "userId" to userId, "roomId" to roomId), callback)
    }
}
