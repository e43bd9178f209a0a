/*
 * Wraps a response whose data is a list of CourseSelectModel entries; the list stays null until
 * set.
 */
package com.lantedor.littacoach.ui.course.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.util.List;

public class ItemListRsp extends BaseResponse {
    private List<CourseSelectModel> data;

    public List<CourseSelectModel> getData() {
        return data;
    }

    public void setData(List<CourseSelectModel> data) {
        this.data = data;
    }
}
