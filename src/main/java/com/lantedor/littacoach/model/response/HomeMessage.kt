/*
 * Holds one message record in which every field is nullable and starts as null, except delayTime,
 * which starts at 0. The raw string fields jumpInfo and messageContent sit beside the typed fields
 * jumpInfoModel and messageContentModel, and nothing here keeps each pair in step.
 */
package com.lantedor.littacoach.model.response

class HomeMessage {
    var id: String? = null
    var coachId: String? = null
    var userId: String? = null

    var roomId: String? = null

    var title: String? = null

    var messageContent: String? = null

    var messageType: String? = null
    var jumpInfo: String? = null

    var status: String? = null

    var extendInfo: String? = null
    var ctime: String? = null
    var tag: String? = null
    var ifRead: String? = null
    var mtime: String? = null
    var timeOut: String? = null

    //计时时间
    var countdown: String? = null

    //定时发送时间
    var notifyTime: String? = null

    //发送多少毫秒之后开始发送通知
    var delayTime: Long = 0

    var jumpInfoModel: JumpInfoModel? = null

    var messageContentModel: MessageContentModel? = null

    var messageButton: String? = null

    //物料分享消息
    var materialInfo: HomeMsgListResponse.ShareInfoModel? = null

    /**
     * Because JumpInfoModel and the two classes below it are declared inner, an instance can only
     * be created through an existing HomeMessage, and it keeps a reference to that HomeMessage.
     */
    inner class JumpInfoModel {
        var type: String? = null
        var prefix: String? = null
        var path: String? = null
    }

    inner class MessageContentModel {
        var title: String? = null
        var content: List<MessageContentEntry>? = null
        var remarkText: List<String>? = null
        var firstText: List<String>? = null
    }

    inner class MessageContentEntry {
        var key: String? = null
        var keyColor: String? = null
        var value: String? = null
        var valueColor: String? = null
    }
}
