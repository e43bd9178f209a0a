/*
 * Models a paged message-list response. The page field holds the paging details and data holds the
 * message items. Each item carries sender coach details, read and delete flags, interaction text
 * and time, and an optional nested article with content and type. Every field defaults to null
 * when absent.
 */
package com.lantedor.littacoach.ui.home.bean

import com.lantedor.littacoach.model.bean.BaseResponse
import com.lantedor.littacoach.model.bean.PageInfo

class MessageListResponse : BaseResponse() {
    var page: PageInfo? = null
    var data: List<MessageItem>? = null
    
    class MessageItem {
        var isDelete: String? = null
        var articleId: String? = null
        var optCoachNickName: String? = null
        var optCoachHeadImg: String? = null
        var messageTypePrefix: String? = null
        var ifRead: String? = null
        var interactContent: String? = null
        var articleModel: ArticleModel? = null
        var title: String? = null
        var interactTime: String? = null
        var messageType: String? = null
        var articleDelFlag: String? = null
        var coachUserId: String? = null
        var commentId: String? = null
        var articleH5Url: String? = null
    }
    
    class ArticleModel {
        var content: String? = null
        var type: String? = null
    }
}
