package com.lantedor.littacoach.ui.home.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.promotion.bean.OpenStoreTaskRsp;

import java.io.Serializable;
import java.util.List;

/**
 * data is null until set, and every section inside it can also be null, so each section needs its
 * own check.
 */
public class HomeTaskCombineRsp extends BaseResponse {
    private HomeTaskCombineModel data;

    public HomeTaskCombineModel getData() {
        return data;
    }

    public void setData(HomeTaskCombineModel data) {
        this.data = data;
    }

    public static class HomeTaskCombineModel implements Serializable {
        private static final long serialVersionUID = 3127380789243018865L;
        /**
         * A single task entry, not a list, reusing the CoachTaskModel shape from the task page.
         */
        private CoachTaskPageRsp.CoachTaskModel inspireTaskResponse;
        /**
         * Despite its list-like name, this field holds a HomeRecentMsgPageModel whose own list has
         * the same name. Reaching the entries therefore takes
         * getLatestNotifyMessageModelList().getLatestNotifyMessageModelList().
         */
        private HomeRecentMsgPageModel latestNotifyMessageModelList;
        private HomeProPopupModel proPopupModel;
        private HomeSceneTaskPageModel tenantSceneTaskV2;
        private HomeStoreInfoModel tenantStoreInfo;
        private HomeConfigResponse.HomeTabConfig tenantTabList;
        /**
         * The tips section holds a HomeTipPageModel, the same payload HomeTipListRsp carries on
         * its own, so both replies are read with the same code.
         */
        private ToDoTaskBean.ToDoSection toDoTasks;
        private HomeTipListRsp.HomeTipPageModel todoTipsV2Response;

        public CoachTaskPageRsp.CoachTaskModel getInspireTaskResponse() {
            return inspireTaskResponse;
        }

        public HomeRecentMsgPageModel getLatestNotifyMessageModelList() {
            return latestNotifyMessageModelList;
        }

        public HomeProPopupModel getProPopupModel() {
            return proPopupModel;
        }

        public HomeSceneTaskPageModel getTenantSceneTaskV2() {
            return tenantSceneTaskV2;
        }

        public HomeStoreInfoModel getTenantStoreInfo() {
            return tenantStoreInfo;
        }

        public HomeConfigResponse.HomeTabConfig getTenantTabList() {
            return tenantTabList;
        }

        public ToDoTaskBean.ToDoSection getToDoTasks() {
            return toDoTasks;
        }

        public HomeTipListRsp.HomeTipPageModel getTodoTipsV2Response() {
            return todoTipsV2Response;
        }

        public void setInspireTaskResponse(CoachTaskPageRsp.CoachTaskModel inspireTaskResponse) {
            this.inspireTaskResponse = inspireTaskResponse;
        }

        public void setLatestNotifyMessageModelList(HomeRecentMsgPageModel latestNotifyMessageModelList) {
            this.latestNotifyMessageModelList = latestNotifyMessageModelList;
        }

        public void setProPopupModel(HomeProPopupModel proPopupModel) {
            this.proPopupModel = proPopupModel;
        }

        public void setTenantSceneTaskV2(HomeSceneTaskPageModel tenantSceneTaskV2) {
            this.tenantSceneTaskV2 = tenantSceneTaskV2;
        }

        public void setTenantStoreInfo(HomeStoreInfoModel tenantStoreInfo) {
            this.tenantStoreInfo = tenantStoreInfo;
        }

        public void setTenantTabList(HomeConfigResponse.HomeTabConfig tenantTabList) {
            this.tenantTabList = tenantTabList;
        }

        public void setToDoTasks(ToDoTaskBean.ToDoSection toDoTasks) {
            this.toDoTasks = toDoTasks;
        }

        public void setTodoTipsV2Response(HomeTipListRsp.HomeTipPageModel todoTipsV2Response) {
            this.todoTipsV2Response = todoTipsV2Response;
        }
    }

    /**
     * storeStatus is a boxed Integer, so an unset status is null rather than 0. Unboxing null
     * throws NullPointerException, and == between two Integer objects compares references once
     * values leave the small cached range, so compare with equals or after a null check.
     */
    public static class HomeStoreInfoModel implements Serializable {
        private static final long serialVersionUID = 1175424130416878456L;
        private String headImg;
        private String nickName;
        private Integer storeStatus;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public Integer getStoreStatus() {
            return storeStatus;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setStoreStatus(Integer storeStatus) {
            this.storeStatus = storeStatus;
        }
    }

    /**
     * Mixes primitive and boxed flags: clickSceneTaskPopup defaults to false, while ifAllCompleted
     * and ifEnter are Boolean and stay null when unset, giving three states. A plain if on
     * getIfEnter() unboxes and throws on null, whereas Boolean.TRUE.equals(getIfEnter()) treats
     * null as false.
     */
    public static class HomeSceneTaskPageModel implements Serializable {
        private static final long serialVersionUID = 8711766041050206994L;
        private boolean clickSceneTaskPopup;
        private Boolean ifAllCompleted;
        private Boolean ifEnter;
        private List<OpenStoreTaskRsp.TaskGroupModel> sceneTaskModels;

        public Boolean getIfAllCompleted() {
            return ifAllCompleted;
        }

        public Boolean getIfEnter() {
            return ifEnter;
        }

        /**
         * The accessors carry an Is prefix that the field lacks, so the bean property is
         * isClickSceneTaskPopup while the field is clickSceneTaskPopup. Mapping by field name and
         * mapping by accessor name therefore see different keys.
         */
        public boolean getIsClickSceneTaskPopup() {
            return clickSceneTaskPopup;
        }

        public List<OpenStoreTaskRsp.TaskGroupModel> getSceneTaskModels() {
            return sceneTaskModels;
        }

        public void setIfAllCompleted(Boolean ifAllCompleted) {
            this.ifAllCompleted = ifAllCompleted;
        }

        public void setIfEnter(Boolean ifEnter) {
            this.ifEnter = ifEnter;
        }

        public void setIsClickSceneTaskPopup(boolean clickSceneTaskPopup) {
            this.clickSceneTaskPopup = clickSceneTaskPopup;
        }

        public void setSceneTaskModels(List<OpenStoreTaskRsp.TaskGroupModel> sceneTaskModels) {
            this.sceneTaskModels = sceneTaskModels;
        }
    }

    /**
     * popup is a boxed Boolean, so null, false and true are three distinct states. picUrls may be
     * null or empty.
     */
    public static class HomeProPopupModel implements Serializable {
        private static final long serialVersionUID = -6837445983877812927L;
        private String button;
        private List<String> picUrls;
        private Boolean popup;
        private String taskCode;

        public String getButton() {
            return button;
        }

        public List<String> getPicUrls() {
            return picUrls;
        }

        public Boolean getPopup() {
            return popup;
        }

        public String getTaskCode() {
            return taskCode;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setPicUrls(List<String> picUrls) {
            this.picUrls = picUrls;
        }

        public void setPopup(Boolean popup) {
            this.popup = popup;
        }

        public void setTaskCode(String taskCode) {
            this.taskCode = taskCode;
        }
    }

    /**
     * unReadNum is a primitive int that reads 0 when unset, and nothing ties it to the list's
     * size. An empty list with unReadNum 3 is therefore a valid state.
     */
    public static class HomeRecentMsgPageModel implements Serializable {
        private static final long serialVersionUID = 7691813577197534421L;
        private List<HomeRecentMsgModel> latestNotifyMessageModelList;
        private int unReadNum;

        public List<HomeRecentMsgModel> getLatestNotifyMessageModelList() {
            return latestNotifyMessageModelList;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public void setLatestNotifyMessageModelList(List<HomeRecentMsgModel> latestNotifyMessageModelList) {
            this.latestNotifyMessageModelList = latestNotifyMessageModelList;
        }

        public void setUnReadNum(int unReadNum) {
            this.unReadNum = unReadNum;
        }
    }

    /**
     * ctime and timeStr are both kept as Strings, with no parsing and no check that they agree.
     * Ordering by ctime compares text unless it is converted first.
     */
    public static class HomeRecentMsgModel implements Serializable {
        private static final long serialVersionUID = -7196592917297462538L;
        private String ctime;
        private String timeStr;
        private String title;

        public String getCtime() {
            return ctime;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public String getTitle() {
            return title;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
