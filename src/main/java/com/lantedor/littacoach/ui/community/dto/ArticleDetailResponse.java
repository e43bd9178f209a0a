/*
 * Wraps a single ArticleListResponse.ArticleItem as the payload of an article detail response, so
 * a detail and a list entry share one shape.
 */
package com.lantedor.littacoach.ui.community.dto;

import com.lantedor.littacoach.model.bean.BaseResponse;

/**
 * <p>描述：获取动态详情返回 </p>
 */
public class ArticleDetailResponse extends BaseResponse {
    private ArticleListResponse.ArticleItem data;

    public ArticleListResponse.ArticleItem getData() {
        return data;
    }

    public void setData(ArticleListResponse.ArticleItem data) {
        this.data = data;
    }
}
