/*
 * Models the response that carries a coaching comment's action list. This BaseResponse subclass
 * holds a data object with the comment header, the user, the full action list, body-part scores,
 * the reasons an action could not be completed, and the actions grouped into good, bad and
 * unfinished lists. clearActionScreenshot resets the screenshot state on the full action list.
 * getCopyData produces a new data object that carries only the header fields and the user. Each
 * type here is Serializable with a fixed version id.
 */
package com.lantedor.littacoach.ui.comment.bean;

import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.BodyPartScoreBean;
import com.lantedor.littacoach.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 点评动作列表的响应
 */
public class CommentActionListRsp extends BaseResponse implements Serializable {
    private static final long serialVersionUID = -4275834688125994894L;

    /**
     * Null until setData assigns it, so getData can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * User profile held in DataBean.userInfoModel; getCopyData hands the same instance to the copy
     * instead of duplicating it.
     */
    public static class UserModel implements Serializable {
        private static final long serialVersionUID = 8407839851452181268L;

        private String headImg;  // 用户头像
        private String phone;  //用户手机号
        private String userId;  //用户id
        private String userName;  //用户名

        public String getHeadImg() {
            return headImg;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * commentActionModelList is the only list that clearActionScreenshot walks. highList, lowList
     * and nullList are stored exactly as their setters receive them, with nothing here keeping
     * them in step with the full list.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 7881513557722437183L;

        private String roomId;   //房间ID
        private String title;   //点评标题
        private String endTime;  //点评时间
        private String frequency;  //第几次服务
        private String commentContent;  //点评内容
        private UserModel userInfoModel;  //用户信息
        private List<ActionBaseBean> commentActionModelList;  //动作列表
        private List<BodyPartScoreBean> dimensionModelList;  //身体部位评分列表
        private String commentCode;  //点评类型

        private String commentName;  //点评名称
        private List<String> unableReasonList;  //无法完成动作的原因列表
        private List<ActionBaseBean> highList;  //优秀的动作列表
        private List<ActionBaseBean> lowList;  //不合格的动作列表
        private List<ActionBaseBean> nullList;  //未完成的动作列表

        public void clearActionScreenshot() {
            // Does nothing when StringUtils.isNotNullOrZeroSize rejects the list; otherwise it
            // visits each entry by index and skips null entries. A bean that appears only in
            // highList, lowList or nullList keeps its screenshot flag and urls.
            if (StringUtils.isNotNullOrZeroSize(commentActionModelList)) {
                for (int i = 0; i < commentActionModelList.size(); i++) {
                    ActionBaseBean bean = commentActionModelList.get(i);
                    if (bean != null) {
                        // The flag and the url list are cleared together, so a bean that no longer
                        // needs a screenshot does not keep urls from an earlier capture.
                        bean.setNeedScreenshot(false);
                        bean.setUrls(null);
                    }
                }
            }
        }

        public List<ActionBaseBean> getCommentActionModelList() {
            return commentActionModelList;
        }

        public String getCommentCode() {
            return commentCode;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public String getCommentName() {
            return commentName;
        }

        public DataBean getCopyData() {
            // Builds a new DataBean with only roomId, title, endTime, frequency, commentContent
            // and userInfoModel. On the copy, commentCode, commentName, unableReasonList,
            // commentActionModelList, dimensionModelList and the three grouped lists stay null.
            DataBean bean = new DataBean();
            bean.roomId = roomId;
            bean.title = title;
            bean.endTime = endTime;
            bean.frequency = frequency;
            bean.commentContent = commentContent;
            // Assigns the same UserModel reference, so a change made through the copy's user shows
            // on the original and the reverse. The copied Strings are immutable, so sharing them
            // does not link the two objects.
            bean.userInfoModel = userInfoModel;
            return bean;
        }

        public List<BodyPartScoreBean> getDimensionModelList() {
            return dimensionModelList;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFrequency() {
            return frequency;
        }

        public List<ActionBaseBean> getHighList() {
            return highList;
        }

        public List<ActionBaseBean> getLowList() {
            return lowList;
        }

        public List<ActionBaseBean> getNullList() {
            return nullList;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getUnableReasonList() {
            return unableReasonList;
        }

        public UserModel getUserInfoModel() {
            return userInfoModel;
        }

        public void setCommentActionModelList(List<ActionBaseBean> commentActionModelList) {
            this.commentActionModelList = commentActionModelList;
        }

        public void setCommentCode(String commentCode) {
            this.commentCode = commentCode;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public void setCommentName(String commentName) {
            this.commentName = commentName;
        }

        public void setDimensionModelList(List<BodyPartScoreBean> dimensionModelList) {
            this.dimensionModelList = dimensionModelList;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setHighList(List<ActionBaseBean> highList) {
            this.highList = highList;
        }

        public void setLowList(List<ActionBaseBean> lowList) {
            this.lowList = lowList;
        }

        public void setNullList(List<ActionBaseBean> nullList) {
            this.nullList = nullList;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnableReasonList(List<String> unableReasonList) {
            this.unableReasonList = unableReasonList;
        }

        public void setUserInfoModel(UserModel userInfoModel) {
            this.userInfoModel = userInfoModel;
        }
    }
}
