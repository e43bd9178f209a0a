/*
 * Holds a titled, described group of CoachTaskPageRsp.CoachTaskModel entries as the data of a
 * BaseResponse subclass. SceneTaskData pairs the title and desc strings with that list, reusing an
 * existing task model type instead of declaring its own.
 */
package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import java.util.List;

public class SceneTaskResponse extends BaseResponse {
    /**
     * Null until setData is called.
     */
    private SceneTaskData data;

    public SceneTaskData getData() {
        return this.data;
    }

    public void setData(SceneTaskData sceneTaskData) {
        this.data = sceneTaskData;
    }

    public static class SceneTaskData {
        private String desc;
        /**
         * Entries reuse CoachTaskPageRsp.CoachTaskModel; the list may be null when never set.
         */
        private List<CoachTaskPageRsp.CoachTaskModel> sceneTaskModels;
        private String title;

        public String getDesc() {
            return this.desc;
        }

        public List<CoachTaskPageRsp.CoachTaskModel> getSceneTaskModels() {
            return this.sceneTaskModels;
        }

        public String getTitle() {
            return this.title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Stores the passed list reference, so the caller and this object share one list.
         */
        public void setSceneTaskModels(List<CoachTaskPageRsp.CoachTaskModel> list) {
            this.sceneTaskModels = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
