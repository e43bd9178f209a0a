/*
 * Response body for a coach task detail request: BaseResponse fields plus a data object holding a
 * page description, a title and the list of subtasks. It holds only getters and setters, with no
 * logic of its own.
 */
package com.lantedor.littacoach.ui.model;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;

import java.util.List;

public class CoachTaskDetailRsp extends BaseResponse {

    private CoachTaskDetail data;

    public CoachTaskDetail getData() {
        return data;
    }

    public void setData(CoachTaskDetail data) {
        this.data = data;
    }

    public static class CoachTaskDetail {

        private String pageDesc;
        private String title;
        /**
         * Subtasks reuse the task page's CoachTaskModel type, so a field change there alters both
         * this response and the page response.
         */
        private List<CoachTaskPageRsp.CoachTaskModel> subtaskModels;

        public String getPageDesc() {
            return pageDesc;
        }

        public List<CoachTaskPageRsp.CoachTaskModel> getSubtaskModels() {
            return subtaskModels;
        }

        public String getTitle() {
            return title;
        }

        public void setPageDesc(String pageDesc) {
            this.pageDesc = pageDesc;
        }

        public void setSubtaskModels(List<CoachTaskPageRsp.CoachTaskModel> subtaskModels) {
            this.subtaskModels = subtaskModels;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
