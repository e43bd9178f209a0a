/*
 * Carries one page of HomeworkOrderItem rows with its PageInfo. Both fields stay null until set,
 * so check them before iterating or reading paging values.
 */
package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.PageInfo;

import java.util.List;

public class HomeworkOrderPageResponse extends BaseResponse {
    private List<HomeworkOrderItem> data;
    private PageInfo page;

    public List<HomeworkOrderItem> getData() {
        return data;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setData(List<HomeworkOrderItem> data) {
        this.data = data;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
