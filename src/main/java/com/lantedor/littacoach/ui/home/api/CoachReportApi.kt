/*
 * Wraps a set of remote calls for class reviews, highlights, comment templates, fitness-report
 * comments and fitness targets, each sent as a POST through ApiFactory. Every method builds a
 * PlatformApiInfo from a fully qualified service class name, a method name and the version "v2".
 * It then fills a requestData map from its arguments, nests that map under an outer map that also
 * carries a top-level userId, and hands both, with the caller's callback, to post. The methods
 * share no state and may be called in any order. Results reach the caller only through the
 * ApiCallback, which is typed to each call's response bean, while the okhttp Call is returned at
 * once.
 */
package com.lantedor.littacoach.ui.home.api

import com.common.business.manager.UserInfoManager
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.CountDownRsp
import com.lantedor.littacoach.model.response.CoachCommentResponse
import com.lantedor.littacoach.model.response.CoachMatchResponse
import com.lantedor.littacoach.model.response.FitnessReportResponse
import com.lantedor.littacoach.model.response.HighlightsResponse
import com.lantedor.littacoach.model.response.PreviewCommentRsp
import com.lantedor.littacoach.model.response.TemplateListResponse
import com.lantedor.littacoach.ui.course.bean.ClassReviewRsp
import com.lantedor.littacoach.ui.course.bean.CommentAction
import com.lantedor.littacoach.ui.course.bean.UpdateClassCommentResult
import com.lantedor.live.repository.PlatformApiInfo
import okhttp3.Call

/**
 * A stateless singleton: each call creates fresh maps, so concurrent calls never share request
 * data.
 */
object CoachReportApi {

    /**
     * 获取体测报告评语
     * 接口名：FitnessReportApi.generateFitnessReportPreview
     * 功能描述：获取体测报告评语
     */
    fun generateFitnessReportPreview(
        roomId: String?,
        coachId: String?,
        userId: String?,
        heartLung: String?,
        coordinate: String?,
        coachComments: String?,
        surpassPeers: String?,
        flexibleUpperlimb: String?,
        flexibleLowerlimb: String?,
        flexibleThoracic: String?,
        stableUpperlimb: String?,
        stableLowerlimb: String?,
        powerUpperlimb: String?,
        powerLowerlimb: String?,
        stableTrunk: String?,
        callBack: ApiCallback<PreviewCommentRsp>?
    ): Call {
        // The three strings name the remote service class, its method and the version. They are
        // passed exactly as written, so a typo here changes which endpoint is requested.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.FitnessReportApi",
            "generateFitnessReportPreview",
            "v2"
        )
        // The outer map is the request envelope: requestData holds this call's fields, and userId
        // sits beside it at the top level.
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()

        // Every nullable argument falls back to an empty string, so each key is always present in
        // requestData. A null roomId is sent as "" rather than being left out.
        requestData["roomId"] = roomId ?: ""
        // 这里默认是source = 1
        requestData["source"] = "1"
        requestData["coachId"] = coachId ?: ""
        requestData["userId"] = userId ?: ""
        requestData["heartLung"] = heartLung ?: ""
        requestData["coordinate"] = coordinate ?: ""
        requestData["coachComments"] = coachComments ?: ""
        requestData["surpassPeers"] = surpassPeers ?: ""
        requestData["flexibleUpperlimb"] = flexibleUpperlimb ?: ""
        requestData["flexibleLowerlimb"] = flexibleLowerlimb ?: ""
        requestData["flexibleThoracic"] = flexibleThoracic ?: ""
        requestData["stableUpperlimb"] = stableUpperlimb ?: ""
        requestData["stableLowerlimb"] = stableLowerlimb ?: ""
        requestData["powerUpperlimb"] = powerUpperlimb ?: ""
        requestData["powerLowerlimb"] = powerLowerlimb ?: ""
        requestData["stableTrunk"] = stableTrunk ?: ""
        map["requestData"] = requestData
        // The top-level userId is set to an empty string here; the student's id for this call
        // travels inside requestData instead.
        map["userId"] = ""
        // post takes the envelope and the callback, and a null callBack is passed on unchanged.
        // The caller can keep the returned okhttp Call to cancel the request.
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }


    /**
     * 获取上课评论
     * 接口名：AdviseApi.getAdvise
     * 功能描述：获取上课评论
     */
    fun getClassComment(
        roomId: String?,
        callBack: ApiCallback<ClassReviewRsp>?
    ): Call {
        // Reads the review for one room. Unlike the other AdviseApi call, saveAdvise, this call
        // puts only roomId into requestData.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.AdviseApi",
            "getAdvise",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        // 登录的情况下
        if (UserInfoManager.isLogin()) {
            val uid = UserInfoManager.getInstance().userInfo.user_id
            map["userId"] = uid
        }
        // A null roomId is still sent, as an empty string, so the request never lacks the key.
        requestData["roomId"] = roomId ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }

    /**
     * 获取教练评论
     * 接口名：ClassRoomCoachApi.getComment
     * 功能描述：获取教练评论
     */
    fun getComment(
        roomId: String?,
        callBack: ApiCallback<CoachCommentResponse>?
    ): Call {
        // Uses the same envelope as getClassComment and getHighlights but targets
        // ClassRoomCoachApi; only roomId is carried in requestData.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
            "getComment",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        // 登录的情况下
        if (UserInfoManager.isLogin()) {
            val uid = UserInfoManager.getInstance().userInfo.user_id
            map["userId"] = uid
        }
        requestData["roomId"] = roomId ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }

    /**
     * 获取模版列表
     * */
    fun getCommentTemplateList(templateType: String?, callBack: ApiCallback<TemplateListResponse>?): Call {
        // This class name starts with com.lefit.lantedor while FitnessReportApi, AdviseApi and
        // ClassRoomCoachApi use com.lantedor. Copy each one exactly as it is and do not make them
        // uniform.
        val apiInfo = PlatformApiInfo(
            "com.lefit.lantedor.ptrainer.api.front.PtrainerConfigApi",
            "getCommentTemplateList",
            "v2"
        )
        // Built the same way as the other calls, with no login check; templateType is the only
        // field sent.
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        // templateType is passed through as given; a null type becomes "" rather than an absent
        // key.
        requestData["templateType"] = templateType ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiInfo, map, callBack)
    }

    /**
     * 获取健身标签
     * 接口名：PtrainerConfigApi.getFitnessTargetAndStyle
     * 功能描述：获取健身目标和风格
     */
    fun getFitnessTargetAndStyle(callBack: ApiCallback<CoachMatchResponse>?): Call {
        val apiinfo = PlatformApiInfo(
            "com.lefit.lantedor.ptrainer.api.front.PtrainerConfigApi",
            "getFitnessTargetAndStyle",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        // No arguments are needed, yet an empty requestData map is still nested, so the envelope
        // keeps the same shape as every other call here.
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }

    /**
     * 获取漂亮回合数据
     * 接口名：ClassRoomCoachApi.getHighlights
     * 功能描述：获取漂亮回合数据
     */
    fun getHighlights(
        roomId: String?,
        callBack: ApiCallback<HighlightsResponse>?
    ): Call {
        // HighlightsResponse.HighlightsModel is the same item type that submitHighlightsAndComment
        // takes, so highlights read through this call can be passed straight to it.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
            "getHighlights",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        // 登录的情况下
        if (UserInfoManager.isLogin()) {
            val uid = UserInfoManager.getInstance().userInfo.user_id
            map["userId"] = uid
        }
        requestData["roomId"] = roomId ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }


    /**
     * 获取体测报告实体
     * 接口名：FitnessReportApi.getFitnessReportByUserAndRoomV2
     * 功能描述：按用户和房间获取体测报告
     */
    fun getUserNewestFitnessReportResponse(
        userId: String?,
        roomId: String?,
        callBack: ApiCallback<FitnessReportResponse>?
    ): Call {
        // Both ids go inside requestData; a missing userId or roomId is sent as "" rather than
        // skipped.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.FitnessReportApi",
            "getFitnessReportByUserAndRoomV2",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        requestData["userId"] = userId ?: ""
        requestData["roomId"] = roomId ?: ""
        map["requestData"] = requestData

        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }

    /**
     * 保存点评评语
     * 接口名：FitnessReportApi.saveUserFitnessReportV2
     * 功能描述：保存点评评语
     */
    fun saveFitnessReport(
        roomId: String?,
        coachId: String?,
        userId: String?,
        rpeScore: String?,
        heartLung: String?,
        coordinate: String?,
        coachComments: String?,
        surpassPeers: String?,
        flexibleUpperlimb: String?,
        flexibleLowerlimb: String?,
        flexibleThoracic: String?,
        stableUpperlimb: String?,
        stableLowerlimb: String?,
        stableTrunk: String?,
        powerUpperlimb: String?,
        powerLowerlimb: String?,
        callBack: ApiCallback<CountDownRsp>?
    ): Call {
        // Carries the same scoring fields as generateFitnessReportPreview plus rpeScore, and also
        // fixes source to "1"; the callback is typed to CountDownRsp.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.FitnessReportApi",
            "saveUserFitnessReportV2",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()

        requestData["roomId"] = roomId ?: ""
        requestData["source"] = "1"
        requestData["coachId"] = coachId ?: ""
        requestData["userId"] = userId ?: ""
        // No range is checked for rpeScore here; the text is forwarded as given, or as "" when it
        // is null.
        requestData["rpeScore"] = rpeScore ?: ""
        requestData["heartLung"] = heartLung ?: ""
        requestData["coordinate"] = coordinate ?: ""
        requestData["coachComments"] = coachComments ?: ""
        requestData["surpassPeers"] = surpassPeers ?: ""
        requestData["flexibleUpperlimb"] = flexibleUpperlimb ?: ""
        requestData["flexibleLowerlimb"] = flexibleLowerlimb ?: ""
        requestData["flexibleThoracic"] = flexibleThoracic ?: ""
        requestData["stableUpperlimb"] = stableUpperlimb ?: ""
        requestData["stableLowerlimb"] = stableLowerlimb ?: ""
        requestData["stableTrunk"] = stableTrunk ?: ""
        requestData["powerUpperlimb"] = powerUpperlimb ?: ""
        requestData["powerLowerlimb"] = powerLowerlimb ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }


    /**
     * 提交点评点评数据
     * 接口名：ClassRoomCoachApi.submitHighlightsAndComment
     * 功能描述：提交点评点评数据
     */
    fun submitHighlightsAndComment(
        roomId: String?,
        highlights: List<HighlightsResponse.HighlightsModel>?,
        comment: String?,
        callBack: ApiCallback<BaseResponse>?
    ): Call {
        // Sends the chosen highlights and the coach's written comment for one room in a single
        // request.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.ClassRoomCoachApi",
            "submitHighlightsAndComment",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        // 登录的情况下
        if (UserInfoManager.isLogin()) {
            val uid = UserInfoManager.getInstance().userInfo.user_id
            map["userId"] = uid
        }
        requestData["roomId"] = roomId ?: ""
        // The value's type depends on the input. Two highlights yield a list of their two
        // highlightEventRecordId values, an empty list yields an empty list, and null yields the
        // string "". This is why requestData must stay a map of Any.
        val ids = highlights?.map { it.highlightEventRecordId} ?: ""
        requestData["highlightEventRecordIds"] = ids
        requestData["comment"] = comment ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }

    /**
     * 提交点评——执行动作评语数据
     *
     * 接口名：AdviseApi.saveAdvise
     * 功能描述：提交点评点评数据
     */
    fun updateClassComment(
        roomId: String?,
        duration: String?,
        actionSum: String?,
        actionNum: String?,
        content: String?,
        voiceUrl: String?,
        voiceDuration: String?,
        goodActionList: List<CommentAction>?,
        badActionList: List<CommentAction>?,
        callBack: ApiCallback<UpdateClassCommentResult>?
    ): Call {
        // Saves the review through AdviseApi.saveAdvise. Duration, counts and voice length are all
        // strings here, so no number parsing or validation happens before sending.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.AdviseApi",
            "saveAdvise",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()

        if (UserInfoManager.isLogin()) {
            val uid = UserInfoManager.getInstance().userInfo.user_id
            map["userId"] = uid
        }
        requestData["roomId"] = roomId ?: ""
        requestData["duration"] = duration ?: ""
        requestData["actionSum"] = actionSum ?: ""
        requestData["actionNum"] = actionNum ?: ""
        requestData["content"] = content ?: ""
        requestData["voiceUrl"] = voiceUrl ?: ""
        requestData["voiceDuration"] = voiceDuration ?: ""
        // The CommentAction list goes in as objects rather than ids, so how it is serialized is up
        // to post. Null becomes "", while an empty list stays an empty list.
        requestData["goodActionList"] = goodActionList ?: ""

        requestData["badActionList"] = badActionList ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }

    /**
     * 更新体测报告
     * 接口名：FitnessReportApi.checkNeedGenPlan
     * 功能描述：用于检查是否满足生成计划的条件
     */
    fun updateFitnessReport(
        roomId: String?,
        coachId: String?,
        userId: String?,
        target: String?,
        style: String?,
        frequency: String?,
        heartLung: String?,
        coordinate: String?,
        flexibleUpperlimb: String?,
        flexibleLowerlimb: String?,
        flexibleThoracic: String?,
        stableUpperlimb: String?,
        stableLowerlimb: String?,
        stableTrunk: String?,
        powerUpperlimb: String?,
        powerLowerlimb: String?,
        callBack: ApiCallback<String>?
    ): Call {
        // Unlike the other calls here, this callback is typed to String rather than to a response
        // bean.
        val apiinfo = PlatformApiInfo(
            "com.lantedor.ptrainer.api.front.FitnessReportApi",
            "checkNeedGenPlan",
            "v2"
        )
        val map = HashMap<String, Any>()
        val requestData = HashMap<String, Any>()
        // As in the preview and save calls, source is fixed to "1" and does not depend on any
        // argument.
        requestData["roomId"] = roomId ?: ""
        requestData["source"] = "1"
        requestData["coachId"] = coachId ?: ""
        requestData["userId"] = userId ?: ""
        // target, style and frequency are this call's extra fields beside the scores.
        // coachComments and surpassPeers, which the preview and save calls send, are not included.
        requestData["target"] = target ?: ""
        requestData["style"] = style ?: ""
        requestData["frequency"] = frequency ?: ""
        requestData["heartLung"] = heartLung ?: ""
        requestData["coordinate"] = coordinate ?: ""
        requestData["flexibleUpperlimb"] = flexibleUpperlimb ?: ""
        requestData["flexibleLowerlimb"] = flexibleLowerlimb ?: ""
        requestData["flexibleThoracic"] = flexibleThoracic ?: ""
        requestData["stableUpperlimb"] = stableUpperlimb ?: ""
        requestData["stableLowerlimb"] = stableLowerlimb ?: ""
        requestData["stableTrunk"] = stableTrunk ?: ""
        requestData["powerUpperlimb"] = powerUpperlimb ?: ""
        requestData["powerLowerlimb"] = powerLowerlimb ?: ""
        map["requestData"] = requestData
        map["userId"] = ""
        return ApiFactory.getInstance().post(apiinfo, map, callBack)
    }
}
