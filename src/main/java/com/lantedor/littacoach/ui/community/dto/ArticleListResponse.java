/*
 * Models the payload of an article list response: a list of ArticleItem entries plus a PageInfo
 * block, added to whatever fields BaseResponse supplies. Each ArticleItem carries its own counts,
 * flags, author display fields, three lists of ContentItem and a list of CommentItem, and
 * ArticleDetailResponse reuses the same ArticleItem type for a single article. All nested classes
 * are static plain holders with getters and setters and no logic, so no value is checked or
 * derived here.
 */
package com.lantedor.littacoach.ui.community.dto;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

/**
 * <p>描述：获取动态列表返回 </p>
 */
public class ArticleListResponse extends BaseResponse {
    /**
     * Stays null until setData is called, so callers walking the list must handle null as well as
     * an empty list.
     */
    private List<ArticleItem> data;
    /**
     * Paging block kept apart from the entries; it is null when never set.
     */
    private PageInfo page;

    /**
     * One comment shown under an article, carrying the text and the commenter's avatar and
     * nickname as raw strings.
     */
    public static class CommentItem {
        private String commentContent;
        private String headImg;
        private String nickName;

        public String getCommentContent() {
            return commentContent;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    /**
     * One piece of article body; type is a free string that this class never checks, so how
     * content is read is up to the caller.
     */
    public static class ContentItem {
        private String content;
        private String type;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One article as listed; the same class also serves as the single payload of the detail
     * response.
     */
    public static class ArticleItem {
        /**
         * Primitive int fields default to 0 when never set, so an absent value cannot be told
         * apart from an explicit 0.
         */
        private int articleAuditState;
        private int articleCommentCount;
        private String articleContent;
        private int articleLikeCount;
        private String articleTitle;
        private String coachUserId;
        /**
         * Null when not set; the class never creates an empty list on its own.
         */
        private List<CommentItem> comments;

        public int getArticleAuditState() {
            return articleAuditState;
        }

        public int getArticleCommentCount() {
            return articleCommentCount;
        }

        public String getArticleContent() {
            return articleContent;
        }

        public int getArticleLikeCount() {
            return articleLikeCount;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getCoachUserId() {
            return coachUserId;
        }

        public List<CommentItem> getComments() {
            return comments;
        }

        public List<ContentItem> getContent() {
            return content;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getId() {
            return id;
        }

        public int getIfHandpick() {
            return ifHandpick;
        }

        /**
         * The getter is named getIfLike rather than isIfLike even though the field is a boolean,
         * and getVipFlag follows the same pattern.
         */
        public boolean getIfLike() {
            return ifLike;
        }

        public int getIfTop() {
            return ifTop;
        }

        public List<ContentItem> getImageContent() {
            return imageContent;
        }

        public String getNickName() {
            return nickName;
        }

        public List<ContentItem> getTextContent() {
            return textContent;
        }

        public boolean getVipFlag() {
            return vipFlag;
        }

        public void setArticleAuditState(int articleAuditState) {
            this.articleAuditState = articleAuditState;
        }

        public void setArticleCommentCount(int articleCommentCount) {
            this.articleCommentCount = articleCommentCount;
        }

        public void setArticleContent(String articleContent) {
            this.articleContent = articleContent;
        }

        public void setArticleLikeCount(int articleLikeCount) {
            this.articleLikeCount = articleLikeCount;
        }

        public void setArticleTitle(String articleTitle) {
            this.articleTitle = articleTitle;
        }

        public void setCoachUserId(String coachUserId) {
            this.coachUserId = coachUserId;
        }

        public void setComments(List<CommentItem> comments) {
            this.comments = comments;
        }

        public void setContent(List<ContentItem> content) {
            this.content = content;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIfHandpick(int ifHandpick) {
            this.ifHandpick = ifHandpick;
        }

        public void setIfLike(boolean ifLike) {
            this.ifLike = ifLike;
        }

        public void setIfTop(int ifTop) {
            this.ifTop = ifTop;
        }

        public void setImageContent(List<ContentItem> imageContent) {
            this.imageContent = imageContent;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setTextContent(List<ContentItem> textContent) {
            this.textContent = textContent;
        }

        public void setVipFlag(boolean vipFlag) {
            this.vipFlag = vipFlag;
        }

        /**
         * These fields, declared after the accessors, still belong to ArticleItem; content,
         * imageContent and textContent are three separate lists of the same ContentItem type, and
         * nothing here keeps them consistent with each other or with articleContent.
         */
        private List<ContentItem> content;
        private String h5Url;
        private String headImg;
        private String id;
        /**
         * 是否精选
         */
        private int ifHandpick;
        /**
         * 当前用户是否已经点过赞
         */
        private boolean ifLike;
        /**
         * An int flag like ifHandpick, while ifLike and vipFlag are booleans; a flag that is never
         * set reads as 0 or false.
         */
        private int ifTop;

        private List<ContentItem> imageContent;
        private String nickName;
        private List<ContentItem> textContent;
        private boolean vipFlag;
    }

    /**
     * Paging values for the list; the five ints are stored as given, with no check that, for
     * example, currentPage stays within pages.
     */
    public static class PageInfo {

        public void setCount(int count) {
            this.count = count;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * Each field defaults to 0 when absent.
         */
        private int count;
        private int currentPage;
        private int index;
        private int pageSize;
        private int pages;
        public int getCount() {
            return count;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public int getIndex() {
            return index;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }
    }

    public List<ArticleItem> getData() {
        return data;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setData(List<ArticleItem> data) {
        this.data = data;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
