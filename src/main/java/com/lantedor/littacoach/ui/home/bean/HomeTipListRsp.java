/*
 * Carries the home to-do tips reply: data holds a HomeTipPageModel whose list of HomeTipModel
 * entries each pair a taskAttribute with CoachTaskModel items. HomeTaskCombineRsp reuses
 * HomeTipPageModel for its own tips section.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeTipListRsp extends BaseResponse {
    private HomeTipPageModel data;

    public HomeTipPageModel getData() {
        return data;
    }

    public void setData(HomeTipPageModel data) {
        this.data = data;
    }

    public static class HomeTipPageModel implements Serializable {
        private static final long serialVersionUID = 3511360185907881335L;
        private List<HomeTipModel> todoTipsResponses;

        public List<HomeTipModel> getTodoTipsResponses() {
            return todoTipsResponses;
        }

        public void setTodoTipsResponses(List<HomeTipModel> todoTipsResponses) {
            this.todoTipsResponses = todoTipsResponses;
        }
    }

    /**
     * taskAttribute is a String here but an int in CoachTaskPageRsp's models, so matching tips to
     * task groups needs a conversion. For example, Integer.parseInt throws on null or non-numeric
     * text.
     */
    public static class HomeTipModel implements Serializable{
        private static final long serialVersionUID = 231601615847870039L;
        private String taskAttribute;
        private List<CoachTaskPageRsp.CoachTaskModel> todoTipsModels;

        public String getTaskAttribute() {
            return taskAttribute;
        }

        public List<CoachTaskPageRsp.CoachTaskModel> getTodoTipsModels() {
            return todoTipsModels;
        }

        public void setTaskAttribute(String taskAttribute) {
            this.taskAttribute = taskAttribute;
        }

        public void setTodoTipsModels(List<CoachTaskPageRsp.CoachTaskModel> todoTipsModels) {
            this.todoTipsModels = todoTipsModels;
        }
    }
}
